/*
 * Binds the tag picker's list view and refresh layout into its lrv and lrl fields. unbind nulls
 * both fields and throws if called a second time.
 */
package cn.lanvator.client.activity.my.edit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;

public class MyEditInfoPickFlagActivity_ViewBinding implements Unbinder {
  private MyEditInfoPickFlagActivity target;

  public MyEditInfoPickFlagActivity_ViewBinding(MyEditInfoPickFlagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyEditInfoPickFlagActivity_ViewBinding(MyEditInfoPickFlagActivity target, View source) {
    this.target = target;

    // If the lrv lookup throws, lrl is never assigned.
    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyEditInfoPickFlagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
  }
}
