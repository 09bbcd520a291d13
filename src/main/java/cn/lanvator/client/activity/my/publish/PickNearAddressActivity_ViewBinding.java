/*
 * Connects PickNearAddressActivity's list view and refresh layout fields to views in its layout.
 * No click handlers are bound, so unbind only clears the two fields.
 */
package cn.lanvator.client.activity.my.publish;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;

public class PickNearAddressActivity_ViewBinding implements Unbinder {
  private PickNearAddressActivity target;

  public PickNearAddressActivity_ViewBinding(PickNearAddressActivity target) {
    // Uses the window's decor view as the search root, which requires the content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public PickNearAddressActivity_ViewBinding(PickNearAddressActivity target, View source) {
    this.target = target;

    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PickNearAddressActivity target = this.target;
    // Unbinding twice throws because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
  }
}
