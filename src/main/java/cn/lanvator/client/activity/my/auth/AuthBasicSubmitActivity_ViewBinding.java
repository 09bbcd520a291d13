/*
 * Wires the clicks for an AuthBasicSubmitActivity. The constructor finds the go_auth and close2
 * views under a root view and sends their clicks to onGoAuthClicked and onClose2Clicked. It keeps
 * each view in its own field so unbind can later detach the listeners, and unbind may run only
 * once.
 */
package cn.lanvator.client.activity.my.auth;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;

public class AuthBasicSubmitActivity_ViewBinding implements Unbinder {
  private AuthBasicSubmitActivity target;

  private View view7f090195;

  private View view7f0900ee;

  /**
   * Uses the activity window's decor view as the root, so both ids must lie somewhere in that
   * window.
   */
  public AuthBasicSubmitActivity_ViewBinding(AuthBasicSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthBasicSubmitActivity_ViewBinding(final AuthBasicSubmitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.go_auth, "method 'onGoAuthClicked'");
    view7f090195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoAuthClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close2, "method 'onClose2Clicked'");
    view7f0900ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose2Clicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call fails here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090195.setOnClickListener(null);
    view7f090195 = null;
    view7f0900ee.setOnClickListener(null);
    view7f0900ee = null;
  }
}
