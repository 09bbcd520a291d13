/*
 * Binds the list view and the refresh layout to WalletListActivity's fields, and clears them again
 * in unbind.
 */
package cn.lanvator.client.activity.my.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;

public class WalletListActivity_ViewBinding implements Unbinder {
  private WalletListActivity target;

  public WalletListActivity_ViewBinding(WalletListActivity activity) {
    // Looks the views up under the window's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  public WalletListActivity_ViewBinding(WalletListActivity target, View source) {
    this.target = target;

    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WalletListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
  }
}
