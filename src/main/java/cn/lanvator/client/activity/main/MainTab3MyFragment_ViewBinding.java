/*
 * For each id in ROWS, the constructor finds the view, stores it at the same index of views, and
 * gives it a listener that passes the tapped view on. unbind removes the listeners, and a second
 * call throws.
 */
package cn.lanvator.client.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;

/**
 * Sends the clicks of the ten rows to the fragment's onViewClicked.
 */
public class MainTab3MyFragment_ViewBinding implements Unbinder {
  private static final int[] ROWS = {R.id.publish, R.id.edit_info, R.id.wallet, R.id.my_care,
      R.id.my_friend, R.id.my_yaoyue, R.id.notification, R.id.leader, R.id.set, R.id.share};

  private MainTab3MyFragment target;

  /**
   * Sized from ROWS, so each id has exactly one slot.
   */
  private final View[] views = new View[ROWS.length];

  public MainTab3MyFragment_ViewBinding(final MainTab3MyFragment target, View source) {
    this.target = target;

    for (int i = 0; i < ROWS.length; i++) {
      views[i] = Utils.findRequiredView(source, ROWS[i], "method 'onViewClicked'");
      views[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Passes the tapped view itself so onViewClicked can switch on its id.
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    for (int i = 0; i < views.length; i++) {
      views[i].setOnClickListener(null);
      views[i] = null;
    }
  }
}
