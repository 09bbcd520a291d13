/*
 * Binds the count text and the QR image view to WalletPayCoffeeActivity, and nulls them again in
 * unbind.
 */
package cn.lanvator.client.activity.my.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.selvovel.view.SquareImageView;

public class WalletPayCoffeeActivity_ViewBinding implements Unbinder {
  private WalletPayCoffeeActivity target;

  public WalletPayCoffeeActivity_ViewBinding(WalletPayCoffeeActivity activity) {
    // Uses the window's decor view as the root in which the views are looked up.
    this(activity, activity.getWindow().getDecorView());
  }

  public WalletPayCoffeeActivity_ViewBinding(WalletPayCoffeeActivity target, View source) {
    this.target = target;

    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", SquareImageView.class);
  }

  @Override
  public void unbind() {
    WalletPayCoffeeActivity target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.number = null;
    target.iv = null;
  }
}
