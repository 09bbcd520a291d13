/*
 * Binds ChangePd1Activity's submit button, code input piv and phone text. submit is also wired to
 * onViewClicked through a debouncing listener, so a quick double tap sends only one request.
 * unbind nulls all three fields and removes the listener, and a second unbind throws.
 */
package cn.lanvator.client.activity.my.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.lanvator.client.view.SubmitBtView;
import cn.selvovel.view.PayPsdInputView;

public class ChangePd1Activity_ViewBinding implements Unbinder {
    private ChangePd1Activity target;
    private View submitClickView;

    public ChangePd1Activity_ViewBinding(ChangePd1Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePd1Activity_ViewBinding(ChangePd1Activity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the submit field and its click listener.
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", SubmitBtView.class);
        submitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // piv and phone only become fields. Each lookup fails with the named field if the id is
        // missing or the view has the wrong type.
        target.piv = Utils.findRequiredViewAsType(source, R.id.piv, "field 'piv'", PayPsdInputView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    }

    @Override
    public void unbind() {
        ChangePd1Activity target = this.target;
        // target is nulled on the first call, which is what makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.submit = null;
        target.piv = null;
        target.phone = null;

        submitClickView.setOnClickListener(null);
        submitClickView = null;
    }
}
