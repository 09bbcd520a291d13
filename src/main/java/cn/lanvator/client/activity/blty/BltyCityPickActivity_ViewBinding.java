/*
 * Connects the city picker activity's annotated fields and its back-button handler to the inflated
 * views, and undoes that on unbind. The one-argument constructor searches the window's decor view.
 * Each required lookup throws if the id is missing or the view has the wrong type.
 */
package cn.lanvator.client.activity.blty;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.lanvator.client.view.RulerWidget;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;
import cn.selvovel.view.OneKeyClearEditText;

public class BltyCityPickActivity_ViewBinding implements Unbinder {
  private BltyCityPickActivity target;

  private View baseNavBackView;

  public BltyCityPickActivity_ViewBinding(BltyCityPickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BltyCityPickActivity_ViewBinding(final BltyCityPickActivity target, View source) {
    this.target = target;

    View view;
    target.baseToolBar = Utils.findRequiredViewAsType(source, R.id.base_tool_bar, "field 'baseToolBar'", RelativeLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", OneKeyClearEditText.class);
    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
    target.ruler = Utils.findRequiredViewAsType(source, R.id.ruler, "field 'ruler'", RulerWidget.class);
    view = Utils.findRequiredView(source, R.id.base_nav_back, "method 'onViewClicked'");
    baseNavBackView = view;
    // Debouncing keeps a quick double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clearing target first makes a second unbind throw. The fields are then nulled and the back
   * listener removed, so the views no longer reach the activity.
   */
  @Override
  public void unbind() {
    BltyCityPickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseToolBar = null;
    target.search = null;
    target.lrv = null;
    target.lrl = null;
    target.ruler = null;

    baseNavBackView.setOnClickListener(null);
    baseNavBackView = null;
  }
}
