/*
 * Connects MyEditSignActivity's et and submit fields to views in its layout and sends submit
 * clicks to onViewClicked through a debouncing listener. unbind reverses both steps.
 */
package cn.lanvator.client.activity.my.edit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.lanvator.client.view.SubmitBtView;
import cn.selvovel.view.CountEditText;

public class MyEditSignActivity_ViewBinding implements Unbinder {
  private MyEditSignActivity target;

  private View view7f090430;

  public MyEditSignActivity_ViewBinding(MyEditSignActivity target) {
    // Searches the window's decor view, so the layout must already be set or the required-view
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MyEditSignActivity_ViewBinding(final MyEditSignActivity target, View source) {
    this.target = target;

    View view;
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", CountEditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", SubmitBtView.class);
    // The submit view is kept so unbind can detach the click listener after the target's fields
    // are cleared.
    view7f090430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyEditSignActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.submit = null;

    view7f090430.setOnClickListener(null);
    view7f090430 = null;
  }
}
