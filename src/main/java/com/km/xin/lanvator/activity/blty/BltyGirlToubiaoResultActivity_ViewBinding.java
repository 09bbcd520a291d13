/*
 * Connects the result screen's layout to its fields and click handlers. The two-argument
 * constructor finds each required view in the source tree, stores the four TextView and
 * custom-view fields on the activity and attaches debouncing click listeners. unbind undoes all of
 * this once. avatar_view and like_ta_avatar are both fields and click targets, while go_user_list
 * and go_yue_list only route clicks to the same two handlers. The one-argument constructor uses
 * the window's decor view, so it has to run after the content view is set.
 */
package com.km.xin.lanvator.activity.blty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.km.xin.lanvator.R;
import com.km.xin.lanvator.view.ImageBannerVideoLayout;
import com.km.xin.lanvator.view.PileAvertView;

public class BltyGirlToubiaoResultActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks that the bindings have been cleared.
     */
    private BltyGirlToubiaoResultActivity target;

    /**
     * These four fields keep the clicked views so that unbind can later remove their listeners.
     */
    private View view2131296408;
    private View view2131296750;
    private View view2131296647;
    private View view2131296648;

    public BltyGirlToubiaoResultActivity_ViewBinding(BltyGirlToubiaoResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BltyGirlToubiaoResultActivity_ViewBinding(final BltyGirlToubiaoResultActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.avatar_view, "field 'itemAvertView' and method 'onViewClicked'");
        target.itemAvertView = Utils.castView(view, R.id.avatar_view, "field 'itemAvertView'", PileAvertView.class);
        view2131296408 = view;
        // DebouncingOnClickListener drops a second click that arrives in quick succession, so a
        // double tap opens the list once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.like_ta_avatar, "field 'like_ta_avatar' and method 'onYueClicked'");
        target.like_ta_avatar = Utils.castView(view, R.id.like_ta_avatar, "field 'like_ta_avatar'", PileAvertView.class);
        view2131296750 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onYueClicked();
            }
        });
        target.numberTv = Utils.findRequiredViewAsType(source, R.id.number, "field 'numberTv'", TextView.class);
        target.number2Tv = Utils.findRequiredViewAsType(source, R.id.number2, "field 'number2Tv'", TextView.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ImageBannerVideoLayout.class);

        // This view triggers the same onViewClicked as avatar_view, which gives the like list two
        // entry points.
        view = Utils.findRequiredView(source, R.id.go_user_list, "method 'onViewClicked'");
        view2131296647 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        // Like like_ta_avatar, this view leads to onYueClicked.
        view = Utils.findRequiredView(source, R.id.go_yue_list, "method 'onYueClicked'");
        view2131296648 = view;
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
        // Calling unbind a second time fails here instead of clearing fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemAvertView = null;
        target.like_ta_avatar = null;
        target.numberTv = null;
        target.number2Tv = null;
        target.vp = null;

        // Removing the listeners stops the views from calling back into an activity whose fields
        // are now null.
        view2131296408.setOnClickListener(null);
        view2131296408 = null;
        view2131296750.setOnClickListener(null);
        view2131296750 = null;
        view2131296647.setOnClickListener(null);
        view2131296647 = null;
        view2131296648.setOnClickListener(null);
        view2131296648 = null;
    }
}
