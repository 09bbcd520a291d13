/*
 * Binds ChangePd2Activity's two password fields and submit button, and routes submit clicks to
 * onViewClicked through a debouncing listener. The one-argument constructor searches from the
 * window's decor view. unbind nulls the three fields and removes the listener, and a second unbind
 * throws.
 */
package cn.lanvator.client.activity.my.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.lanvator.client.view.SubmitBtView;
import cn.selvovel.view.OneKeyClearEditText;

public class ChangePd2Activity_ViewBinding implements Unbinder {
    private ChangePd2Activity target;
    private View submitClickView;

    public ChangePd2Activity_ViewBinding(ChangePd2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePd2Activity_ViewBinding(ChangePd2Activity target, View source) {
        this.target = target;

        // These lookups fail, naming the field, if an id is missing or its view is not a
        // OneKeyClearEditText.
        target.pd1 = Utils.findRequiredViewAsType(source, R.id.pd1, "field 'pd1'", OneKeyClearEditText.class);
        target.pd2 = Utils.findRequiredViewAsType(source, R.id.pd2, "field 'pd2'", OneKeyClearEditText.class);
        View view;
        // One lookup serves both the submit field and its listener.
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", SubmitBtView.class);
        submitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePd2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled on the first call, which makes a repeated unbind throw.
        this.target = null;

        target.pd1 = null;
        target.pd2 = null;
        target.submit = null;

        submitClickView.setOnClickListener(null);
        submitClickView = null;
    }
}
