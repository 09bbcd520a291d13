/*
 * Binds the fragment's list view and refresh layout from the inflated view, and clears them again.
 * The constructor looks up both views by id and type, and fails if either is missing or has the
 * wrong class. unbind sets them to null along with its target, so a second unbind throws
 * IllegalStateException.
 */
package cn.lanvator.client.activity.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;

public class LanvaTorTab1Child1NearFragment_ViewBinding implements Unbinder {
  private LanvaTorTab1Child1NearFragment target;

  @UiThread
  public LanvaTorTab1Child1NearFragment_ViewBinding(LanvaTorTab1Child1NearFragment target,
      View source) {
    this.target = target;

    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LanvaTorTab1Child1NearFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
  }
}
