/*
 * Binds MyCareActivity's recycler view and refresh layout from the given root, or from the
 * window's decor view by default, and releases both on unbind. A second unbind throws
 * IllegalStateException, and a missing or wrongly typed view fails when binding.
 */
package com.km.xin.lanvator.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.km.xin.lanvator.R;
import com.selvovel.view.ListRecycleView;
import com.selvovel.view.ListRefreshLayout;

public class MyCareActivity_ViewBinding implements Unbinder {
  private MyCareActivity target;

  public MyCareActivity_ViewBinding(MyCareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCareActivity_ViewBinding(MyCareActivity target, View source) {
    this.target = target;

    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local first, so the null check and the clearing both act on the same value.
    MyCareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
  }
}
