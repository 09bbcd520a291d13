/*
 * Binds lrv and lrl from the inflated view onto the fragment, and fails if either is missing or of
 * the wrong type. unbind nulls both fields and works once.
 */
package cn.lanvator.client.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;

public class LanvaTorTab1Child2CareFragment_ViewBinding implements Unbinder {
  private LanvaTorTab1Child2CareFragment target;

  public LanvaTorTab1Child2CareFragment_ViewBinding(LanvaTorTab1Child2CareFragment target,
      View source) {
    this.target = target;

    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LanvaTorTab1Child2CareFragment target = this.target;
    // Clearing target first makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
  }
}
