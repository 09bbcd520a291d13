/*
 * Binds the three views of AuthRealNameResultActivity by id into its fields and routes submit
 * clicks through a DebouncingOnClickListener to onViewClicked. unbind nulls the fields and
 * detaches the listener, throwing IllegalStateException if called a second time.
 */
package cn.lanvator.client.activity.my.auth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.selvovel.view.checks.SelectorCheckTextView;

public class AuthRealNameResultActivity_ViewBinding implements Unbinder {
  private AuthRealNameResultActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's submit field is cleared.
   */
  private View submitView;

  @UiThread
  public AuthRealNameResultActivity_ViewBinding(AuthRealNameResultActivity target) {
    // Uses the decor view, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthRealNameResultActivity_ViewBinding(final AuthRealNameResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.fail_reason = Utils.findRequiredViewAsType(source, R.id.fail_reason, "field 'fail_reason'", TextView.class);
    // Throws if the submit id is missing from the source, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", SelectorCheckTextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthRealNameResultActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.fail_reason = null;
    target.submit = null;

    // The listener is removed through the saved view because target.submit was nulled above.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
