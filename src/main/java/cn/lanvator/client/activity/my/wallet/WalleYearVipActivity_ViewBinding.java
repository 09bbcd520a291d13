/*
 * Binds WalleYearVipActivity's list and refresh layout for ButterKnife. The constructor looks both
 * views up by id into the activity's fields, and unbind nulls them again.
 */
package cn.lanvator.client.activity.my.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;

public class WalleYearVipActivity_ViewBinding implements Unbinder {
  private WalleYearVipActivity target;

  public WalleYearVipActivity_ViewBinding(WalleYearVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both views are required, so a layout missing either id fails here rather than later in
   * initView.
   */
  public WalleYearVipActivity_ViewBinding(WalleYearVipActivity target, View source) {
    this.target = target;

    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WalleYearVipActivity target = this.target;
    // target is cleared just below, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
  }
}
