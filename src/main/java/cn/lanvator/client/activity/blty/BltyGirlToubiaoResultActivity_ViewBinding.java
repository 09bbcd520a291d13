/*
 * Binds BltyGirlToubiaoResultActivity's views and clicks. The two avatar piles, both count labels
 * and the banner are looked up and cast into the activity's fields. Four views get listeners: the
 * likes pile and the go_user_list link call onViewClicked, and the other pile and go_yue_list call
 * onYueClicked. Each clickable view is kept in its own field so that unbind can detach its
 * listener.
 */
package cn.lanvator.client.activity.blty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.lanvator.client.view.ImageBannerVideoLayout;
import cn.lanvator.client.view.PileAvertView;

public class BltyGirlToubiaoResultActivity_ViewBinding implements Unbinder {
    private BltyGirlToubiaoResultActivity target;

    /**
     * Holds the avatar_view pile so unbind can remove its listener; the other three view fields do
     * the same for their own views.
     */
    private View view2131296408;

    private View view2131296772;

    private View view2131296665;

    private View view2131296666;

    public BltyGirlToubiaoResultActivity_ViewBinding(BltyGirlToubiaoResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BltyGirlToubiaoResultActivity_ViewBinding(final BltyGirlToubiaoResultActivity target,
                                                     View source) {
        this.target = target;

        View view;
        // The description names both a field and a method because this view is both injected and
        // clickable; findRequiredView puts it in the exception message when the id is missing.
        view = Utils.findRequiredView(source, R.id.avatar_view, "field 'itemAvertView' and method"
                + " 'onViewClicked'");
        // castView throws if the view under avatar_view is not a PileAvertView, so changing the
        // widget type in the layout fails here.
        target.itemAvertView = Utils.castView(view, R.id.avatar_view, "field 'itemAvertView'", PileAvertView.class);
        view2131296408 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.like_ta_avatar, "field 'like_ta_avatar' and "
                + "method 'onYueClicked'");
        target.like_ta_avatar = Utils.castView(view, R.id.like_ta_avatar, "field 'like_ta_avatar'", PileAvertView.class);
        view2131296772 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onYueClicked();
            }
        });
        // These three views take no clicks, so they are found and cast in one call and need no
        // view field of their own.
        target.numberTv = Utils.findRequiredViewAsType(source, R.id.number, "field 'numberTv'",
                TextView.class);
        target.number2Tv = Utils.findRequiredViewAsType(source, R.id.number2, "field 'number2Tv'",
                TextView.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ImageBannerVideoLayout.class);
        // The link views are not injected; only their listeners are set, and these reuse the same
        // handlers as the piles.
        view = Utils.findRequiredView(source, R.id.go_user_list, "method 'onViewClicked'");
        view2131296665 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.go_yue_list, "method 'onYueClicked'");
        view2131296666 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onYueClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BltyGirlToubiaoResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later call throw at the check above.
        this.target = null;

        // Nulling the injected fields and removing the four listeners removes the references in
        // both directions between the activity and its views.
        target.itemAvertView = null;
        target.like_ta_avatar = null;
        target.numberTv = null;
        target.number2Tv = null;
        target.vp = null;

        view2131296408.setOnClickListener(null);
        view2131296408 = null;
        view2131296772.setOnClickListener(null);
        view2131296772 = null;
        view2131296665.setOnClickListener(null);
        view2131296665 = null;
        view2131296666.setOnClickListener(null);
        view2131296666 = null;
    }
}
