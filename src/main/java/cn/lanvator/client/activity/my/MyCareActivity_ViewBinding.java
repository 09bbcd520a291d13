/*
 * Assigns MyCareActivity's list view and refresh layout from its layout, failing at bind time if
 * either id is missing or has another type. unbind nulls both and throws IllegalStateException on
 * a second call.
 */
package cn.lanvator.client.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;

public class MyCareActivity_ViewBinding implements Unbinder {
  private MyCareActivity target;

  public MyCareActivity_ViewBinding(MyCareActivity target) {
    // Without an explicit source the window's decor view is searched, so setContentView must come
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public MyCareActivity_ViewBinding(MyCareActivity target, View source) {
    this.target = target;

    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
  }
}
