/*
 * Assigns AuthPickZhiyeActivity's lrv and lrl fields from views found by id under a root view, and
 * nulls them in unbind. The one-argument constructor uses the window's decor view as that root.
 */
package cn.lanvator.client.activity.my.auth;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;

public class AuthPickZhiyeActivity_ViewBinding implements Unbinder {
  private AuthPickZhiyeActivity target;

  public AuthPickZhiyeActivity_ViewBinding(AuthPickZhiyeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthPickZhiyeActivity_ViewBinding(AuthPickZhiyeActivity target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not of the given class.
    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AuthPickZhiyeActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
  }
}
