/*
 * Assigns the fragment's lrv and lrl from the inflated view, failing if either id is missing or
 * has the wrong type. unbind nulls both fields and can run only once.
 */
package com.km.xin.lanvator.activity.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.km.xin.lanvator.R;
import com.selvovel.view.ListRecycleView;
import com.selvovel.view.ListRefreshLayout;

public class LanvaTorTab1Child1NearFragment_ViewBinding implements Unbinder {
  private LanvaTorTab1Child1NearFragment target;

  @UiThread
  public LanvaTorTab1Child1NearFragment_ViewBinding(LanvaTorTab1Child1NearFragment target,
      View source) {
    this.target = target;

    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanvaTorTab1Child1NearFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
  }
}
