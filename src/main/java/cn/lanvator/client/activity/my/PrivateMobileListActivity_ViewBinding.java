/*
 * Connects PrivateMobileListActivity to its layout. The constructor looks up lrv and attaches
 * click listeners that call onButtonCancelClicked and onButtonSubmitClicked, and unbind undoes
 * this. The one-argument constructor uses the activity window's decor view as the root for every
 * lookup. Each lookup requires its id to exist, and the text passed with it names the field or
 * method in the error raised when it is missing. The listeners are debouncing, so a quick second
 * click on submit is dropped instead of posting twice.
 */
package cn.lanvator.client.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.selvovel.view.ListRecycleView;

public class PrivateMobileListActivity_ViewBinding implements Unbinder {
    private PrivateMobileListActivity target;
    /**
     * Kept so that unbind can remove the listener it set.
     */
    private View buttonCancelClickView;
    private View buttonSubmitClickView;

    public PrivateMobileListActivity_ViewBinding(PrivateMobileListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrivateMobileListActivity_ViewBinding(PrivateMobileListActivity target, View source) {
        this.target = target;

        target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onButtonCancelClicked'");
        buttonCancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_submit, "method 'onButtonSubmitClicked'");
        buttonSubmitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonSubmitClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PrivateMobileListActivity target = this.target;
        // target is nulled on the first call, so a second unbind fails instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lrv = null;

        // Removing the listeners drops their references to target, so the buttons no longer call
        // into the activity.
        buttonCancelClickView.setOnClickListener(null);
        buttonCancelClickView = null;
        buttonSubmitClickView.setOnClickListener(null);
        buttonSubmitClickView = null;
    }
}
