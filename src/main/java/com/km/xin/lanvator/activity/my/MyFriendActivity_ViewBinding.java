/*
 * Sets and clears MyFriendActivity's lrv, lrl and ruler fields. ButterKnife.bind(this) finds this
 * class by name and calls the one-argument constructor, which searches the window's decor view.
 */
package com.km.xin.lanvator.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.km.xin.lanvator.R;
import com.km.xin.lanvator.view.RulerWidget;
import com.selvovel.view.ListRecycleView;
import com.selvovel.view.ListRefreshLayout;

public class MyFriendActivity_ViewBinding implements Unbinder {
  private MyFriendActivity target;

  public MyFriendActivity_ViewBinding(MyFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFriendActivity_ViewBinding(MyFriendActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
    target.ruler = Utils.findRequiredViewAsType(source, R.id.ruler, "field 'ruler'", RulerWidget.class);
  }

  @Override
  public void unbind() {
    MyFriendActivity target = this.target;
    // A second unbind throws, because target is cleared before the view fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
    target.ruler = null;
  }
}
