/*
 * Wires WalletActivity's views and clicks for ButterKnife. The constructor looks up money,
 * customer_url and pay_outline into the activity's fields. It attaches debouncing listeners that
 * route taps on online, outline, close_out_line, view_coupon, view_yearvip and pay_outline to
 * their handlers. Each clicked view is also kept here so unbind can detach its listener and null
 * the fields.
 */
package cn.lanvator.client.activity.my.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * These views are kept only so unbind can remove their listeners.
   */
  private View payOutlineView;

  private View onlineView;

  private View outlineView;

  private View closeOutlineView;

  private View viewCouponView;

  private View viewYearVipView;

  public WalletActivity_ViewBinding(WalletActivity target) {
    // Searches from the window's decor view, which covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.customer_url = Utils.findRequiredViewAsType(source, R.id.customer_url, "field 'customer_url'", ImageView.class);
    // pay_outline is both a field and a click target, so one lookup serves both and the error text
    // names each use.
    view = Utils.findRequiredView(source, R.id.pay_outline, "field 'pay_outline' and method 'onViewpayOutlineClicked'");
    target.pay_outline = view;
    payOutlineView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewpayOutlineClicked();
      }
    });
    // Views that only take clicks are not stored on the activity, just in this binding.
    view = Utils.findRequiredView(source, R.id.online, "method 'onOnlineClicked'");
    onlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnlineClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.outline, "method 'onOutlineClicked'");
    outlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutlineClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_out_line, "method 'onOutlineCloseClicked'");
    closeOutlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutlineCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_coupon, "method 'onViewCouponClicked'");
    viewCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCouponClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_yearvip, "method 'onViewYearVipClicked'");
    viewYearVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewYearVipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws.
    this.target = null;

    target.money = null;
    target.customer_url = null;
    target.pay_outline = null;

    // Each listener is removed so these views stop calling into the activity after unbinding.
    payOutlineView.setOnClickListener(null);
    payOutlineView = null;
    onlineView.setOnClickListener(null);
    onlineView = null;
    outlineView.setOnClickListener(null);
    outlineView = null;
    closeOutlineView.setOnClickListener(null);
    closeOutlineView = null;
    viewCouponView.setOnClickListener(null);
    viewCouponView = null;
    viewYearVipView.setOnClickListener(null);
    viewYearVipView = null;
  }
}
