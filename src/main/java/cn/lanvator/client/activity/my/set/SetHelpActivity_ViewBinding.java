/*
 * Binds SetHelpActivity's image grid for ButterKnife: the constructor looks up the required view
 * by id and stores it in the activity's lrv field, and unbind clears it again.
 */
package cn.lanvator.client.activity.my.set;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.selvovel.view.ListRecycleView;

public class SetHelpActivity_ViewBinding implements Unbinder {
  private SetHelpActivity target;

  public SetHelpActivity_ViewBinding(SetHelpActivity target) {
    // Searches from the window's decor view, so the whole content layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  public SetHelpActivity_ViewBinding(SetHelpActivity target, View source) {
    this.target = target;

    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
  }

  @Override
  public void unbind() {
    SetHelpActivity target = this.target;
    // Because target is cleared below, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
  }
}
