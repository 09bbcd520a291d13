/*
 * Binds the activity's views for ButterKnife: the constructor finds the four required views by id
 * in the source view, the decor view by default, stores them in the activity's fields, and routes
 * send clicks through a debouncing listener to onViewSendClicked. unbind clears those fields and
 * the listener.
 */
package cn.lanvator.client.activity.jgm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;
import cn.selvovel.view.OneKeyClearEditText;

public class UserImageDetailActivity_ViewBinding implements Unbinder {
    private UserImageDetailActivity target;

    /**
     * Kept so unbind can remove the click listener from the send view.
     */
    private View view2131297275;

    public UserImageDetailActivity_ViewBinding(UserImageDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserImageDetailActivity_ViewBinding(final UserImageDetailActivity target, View source) {
        this.target = target;

        View view;
        target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
        view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewSendClicked'");
        target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
        view2131297275 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewSendClicked();
            }
        });
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", OneKeyClearEditText.class);
        target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
    }

    @Override
    public void unbind() {
        UserImageDetailActivity target = this.target;
        // Unbinding works once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lrv = null;
        target.send = null;
        target.et = null;
        target.lrl = null;

        view2131297275.setOnClickListener(null);
        view2131297275 = null;
    }
}
