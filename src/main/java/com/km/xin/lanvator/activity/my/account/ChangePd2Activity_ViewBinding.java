/*
 * ButterKnife binder for ChangePd2Activity. It assigns the submit view, the code input and the
 * phone text, and sends debounced submit clicks to onViewClicked. unbind clears all three fields
 * and the submit listener. A second call throws because target was nulled by the first.
 */
package com.km.xin.lanvator.activity.my.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.km.xin.lanvator.R;
import com.km.xin.lanvator.view.SubmitBtView;
import com.selvovel.view.PayPsdInputView;

public class ChangePd2Activity_ViewBinding implements Unbinder {
  private ChangePd2Activity target;

  /**
   * The submit view is kept so its listener can be removed during unbind.
   */
  private View view2131297306;

  public ChangePd2Activity_ViewBinding(ChangePd2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePd2Activity_ViewBinding(final ChangePd2Activity target, View source) {
    this.target = target;

    View view;
    // Submit is found once as a view, cast for the field and given the listener, so both refer to
    // the same view.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", SubmitBtView.class);
    view2131297306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The remaining views are field-only and need no stored reference, since no listener is
    // attached to them.
    target.piv = Utils.findRequiredViewAsType(source, R.id.piv, "field 'piv'", PayPsdInputView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePd2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submit = null;
    target.piv = null;
    target.phone = null;

    // Removing the listener drops the view's hold on the activity through the anonymous click
    // listener.
    view2131297306.setOnClickListener(null);
    view2131297306 = null;
  }
}
