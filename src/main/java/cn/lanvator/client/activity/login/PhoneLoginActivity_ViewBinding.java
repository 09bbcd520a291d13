/*
 * Connects PhoneLoginActivity to its layout: the two inputs, submit and go_register are assigned
 * to the activity's fields. Submit, go_register and forget_pd get debounced listeners that call
 * the activity's handlers. The clicked views are held so unbind can detach their listeners once; a
 * second unbind throws.
 */
package cn.lanvator.client.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.lanvator.client.view.PasswordLayout;
import cn.lanvator.client.view.SubmitBtView;
import cn.selvovel.view.OneKeyClearEditText;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  private View view7f090430;

  private View view7f090198;

  private View view7f090189;

  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", OneKeyClearEditText.class);
    target.pd = Utils.findRequiredViewAsType(source, R.id.pd, "field 'pd'", PasswordLayout.class);
    // One lookup serves both the field and the click binding; castView then throws if the view is
    // not a SubmitBtView.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewSubmitClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", SubmitBtView.class);
    view7f090430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSubmitClicked();
      }
    });
    // go_register gets this click listener and also a span from initView.
    view = Utils.findRequiredView(source, R.id.go_register, "field 'go_register' and method 'onViewGoRegisterClicked'");
    target.go_register = Utils.castView(view, R.id.go_register, "field 'go_register'", TextView.class);
    view7f090198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewGoRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pd, "method 'onViewForgetPdClicked'");
    view7f090189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewForgetPdClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first, then the three listeners are removed and their views
    // released.
    target.phoneEt = null;
    target.pd = null;
    target.submit = null;
    target.go_register = null;

    view7f090430.setOnClickListener(null);
    view7f090430 = null;
    view7f090198.setOnClickListener(null);
    view7f090198 = null;
    view7f090189.setOnClickListener(null);
    view7f090189 = null;
  }
}
