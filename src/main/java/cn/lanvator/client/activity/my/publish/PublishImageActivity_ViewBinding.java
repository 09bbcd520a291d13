/*
 * Fills the activity's lrv and lrl fields by id from a source view, which defaults to the window's
 * decor view; a missing view or wrong type fails at lookup. unbind clears both fields and throws
 * if it runs a second time.
 */
package cn.lanvator.client.activity.my.publish;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;

public class PublishImageActivity_ViewBinding implements Unbinder {
  private PublishImageActivity target;

  public PublishImageActivity_ViewBinding(PublishImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishImageActivity_ViewBinding(PublishImageActivity target, View source) {
    this.target = target;

    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PublishImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
  }
}
