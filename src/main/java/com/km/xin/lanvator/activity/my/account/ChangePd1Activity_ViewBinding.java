/*
 * ButterKnife binder for ChangePd1Activity. It assigns both password fields and the submit view,
 * and routes submit clicks through a debouncing listener to onViewClicked. unbind nulls the three
 * fields and detaches the listener. A second unbind throws because target is already null.
 */
package com.km.xin.lanvator.activity.my.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.km.xin.lanvator.R;
import com.km.xin.lanvator.view.SubmitBtView;
import com.selvovel.view.OneKeyClearEditText;

public class ChangePd1Activity_ViewBinding implements Unbinder {
  private ChangePd1Activity target;

  /**
   * The submit view is held so unbind can detach its listener after target.submit is cleared.
   */
  private View view2131297306;

  public ChangePd1Activity_ViewBinding(ChangePd1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePd1Activity_ViewBinding(final ChangePd1Activity target, View source) {
    this.target = target;

    View view;
    target.pd1 = Utils.findRequiredViewAsType(source, R.id.pd1, "field 'pd1'", OneKeyClearEditText.class);
    target.pd2 = Utils.findRequiredViewAsType(source, R.id.pd2, "field 'pd2'", OneKeyClearEditText.class);
    // Submit is looked up once as a plain view, then cast for the field and given the click
    // listener, so both refer to one view.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", SubmitBtView.class);
    view2131297306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePd1Activity target = this.target;
    // Nulling target first makes the binder single-use, and any later unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pd1 = null;
    target.pd2 = null;
    target.submit = null;

    // Detaching the listener drops the view's reference to the activity.
    view2131297306.setOnClickListener(null);
    view2131297306 = null;
  }
}
