/*
 * Sets MyYaoyueActivity's lrv and lrl from the views laid out by list_layout and nulls them on
 * unbind. The one-argument constructor, reached from ButterKnife.bind(this), searches the window's
 * decor view.
 */
package com.km.xin.lanvator.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.km.xin.lanvator.R;
import com.selvovel.view.ListRecycleView;
import com.selvovel.view.ListRefreshLayout;

public class MyYaoyueActivity_ViewBinding implements Unbinder {
  private MyYaoyueActivity target;

  public MyYaoyueActivity_ViewBinding(MyYaoyueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyYaoyueActivity_ViewBinding(MyYaoyueActivity target, View source) {
    this.target = target;

    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyYaoyueActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
  }
}
