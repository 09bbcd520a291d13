/*
 * Binds the four views of AuthRealNameActivity by id from a source view (the window's decor view
 * by default) into the activity's package-visible fields. It routes submit clicks through a
 * DebouncingOnClickListener to onViewClicked. unbind nulls those fields and removes the listener,
 * and a second unbind throws IllegalStateException.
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
import cn.lanvator.client.view.SubmitBtView;

import com.google.android.material.textfield.TextInputLayout;

public class AuthRealNameActivity_ViewBinding implements Unbinder {
  private AuthRealNameActivity target;

  /**
   * Kept separately so unbind can still remove the listener after target.submit has been nulled.
   */
  private View submitView;

  @UiThread
  public AuthRealNameActivity_ViewBinding(AuthRealNameActivity target) {
    // Falls back to the decor view, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthRealNameActivity_ViewBinding(final AuthRealNameActivity target, View source) {
    this.target = target;

    View view;
    target.usernameWrapper = Utils.findRequiredViewAsType(source, R.id.usernameWrapper, "field 'usernameWrapper'", TextInputLayout.class);
    target.idWrapper = Utils.findRequiredViewAsType(source, R.id.idWrapper, "field 'idWrapper'", TextInputLayout.class);
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", SubmitBtView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.temp1 = Utils.findRequiredViewAsType(source, R.id.temp1, "field 'temp1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be nulled first, so a repeated unbind hits the exception
    // instead of clearing fields again.
    AuthRealNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameWrapper = null;
    target.idWrapper = null;
    target.submit = null;
    target.temp1 = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
