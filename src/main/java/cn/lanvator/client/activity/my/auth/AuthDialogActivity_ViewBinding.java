/*
 * Connects AuthDialogActivity's go_auth, close2 and close views to its click methods through
 * debouncing listeners, and keeps each view so unbind can remove its listener. Views are looked up
 * under the given root, or under the window's decor view when the one-argument constructor is
 * used.
 */
package cn.lanvator.client.activity.my.auth;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;

public class AuthDialogActivity_ViewBinding implements Unbinder {
  private AuthDialogActivity target;

  /**
   * Kept only so unbind can detach the go_auth listener; the next two fields do the same for
   * close2 and close.
   */
  private View view7f090195;

  private View view7f0900ee;

  private View view7f0900ed;

  public AuthDialogActivity_ViewBinding(AuthDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthDialogActivity_ViewBinding(final AuthDialogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing; the string names the target method in that
    // failure message.
    view = Utils.findRequiredView(source, R.id.go_auth, "method 'onGoAuthClicked'");
    view7f090195 = view;
    // DebouncingOnClickListener suppresses a repeat click that arrives in quick succession after
    // the first.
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
    view = Utils.findRequiredView(source, R.id.close, "method 'onClose2Clicked'");
    view7f0900ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose2Clicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090195.setOnClickListener(null);
    view7f090195 = null;
    view7f0900ee.setOnClickListener(null);
    view7f0900ee = null;
    view7f0900ed.setOnClickListener(null);
    view7f0900ed = null;
  }
}
