/*
 * Binds the three detail views and the pay button to WalletCouponActivity, and routes button
 * clicks to onViewClicked through a debouncing listener. unbind clears those fields and the
 * listener, and a second unbind throws.
 */
package cn.lanvator.client.activity.my.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import com.selvovel.libhtmlcontent.tv.TextViewHtmlContent;

public class WalletCouponActivity_ViewBinding implements Unbinder {
    private WalletCouponActivity target;

    private View btView;

    public WalletCouponActivity_ViewBinding(WalletCouponActivity activity) {
        // Uses the window's decor view as the root in which the views are looked up.
        this(activity, activity.getWindow().getDecorView());
    }

    public WalletCouponActivity_ViewBinding(final WalletCouponActivity target, View source) {
        this.target = target;

        target.parice = Utils.findRequiredViewAsType(source, R.id.parice, "field 'parice'", TextView.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
        target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextViewHtmlContent.class);
        // The button is kept in a field so that unbind can remove its listener.
        btView = Utils.findRequiredView(source, R.id.bt, "method 'onViewClicked'");
        // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession,
        // which keeps the popup handler from running twice for one tap.
        btView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WalletCouponActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.parice = null;
        target.number = null;
        target.detail = null;

        btView.setOnClickListener(null);
        btView = null;
    }
}
