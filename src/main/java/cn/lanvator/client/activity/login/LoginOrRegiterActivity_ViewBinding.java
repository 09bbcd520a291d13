/*
 * Connects LoginOrRegiterActivity to its layout: it looks up protocol and four clickable views by
 * ID, failing if any is absent, and routes each tap to the matching activity method. The clicked
 * views are kept in fields only so unbind can detach their listeners and release them. unbind
 * works once per binding.
 */
package cn.lanvator.client.activity.login;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;

public class LoginOrRegiterActivity_ViewBinding implements Unbinder {
  private LoginOrRegiterActivity target;

  private View view7f0900a1;

  private View view7f0904fa;

  private View view7f0902a0;

  private View view7f090450;

  public LoginOrRegiterActivity_ViewBinding(LoginOrRegiterActivity target) {
    // This form binds against the window's decor view, so setContentView must already have run, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public LoginOrRegiterActivity_ViewBinding(final LoginOrRegiterActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the ID is missing or the view is not a CheckBox; the quoted text names the field
    // in the error message.
    target.protocol = Utils.findRequiredViewAsType(source, R.id.protocol, "field 'protocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.base_nav_back, "method 'onBackViewClicked'");
    view7f0900a1 = view;
    // DebouncingOnClickListener drops rapid repeat taps; on the login buttons below, a double
    // tap does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login, "method 'onWxLoginClicked'");
    view7f0904fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWxLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_login, "method 'onPhoneLoginClicked'");
    view7f0902a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.test_pictureSelector, "method 'onTestPictureSelectorClicked'");
    view7f090450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTestPictureSelectorClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginOrRegiterActivity target = this.target;
    // A second call throws instead of silently clearing an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field and the listeners drops the references between the views and the activity.
    target.protocol = null;

    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
    view7f0904fa.setOnClickListener(null);
    view7f0904fa = null;
    view7f0902a0.setOnClickListener(null);
    view7f0902a0 = null;
    view7f090450.setOnClickListener(null);
    view7f090450 = null;
  }
}
