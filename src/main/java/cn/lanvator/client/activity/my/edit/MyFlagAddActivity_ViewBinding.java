/*
 * Connects MyFlagAddActivity's et and submit fields to views in its layout and routes submit
 * clicks to onViewClicked through a debouncing listener. unbind clears both fields and the
 * listener.
 */
package cn.lanvator.client.activity.my.edit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.lanvator.client.view.SubmitBtView;
import cn.selvovel.view.OneKeyClearEditText;

public class MyFlagAddActivity_ViewBinding implements Unbinder {
  private MyFlagAddActivity target;

  private View view7f090430;

  public MyFlagAddActivity_ViewBinding(MyFlagAddActivity target) {
    // Looks views up under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MyFlagAddActivity_ViewBinding(final MyFlagAddActivity target, View source) {
    this.target = target;

    View view;
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", OneKeyClearEditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", SubmitBtView.class);
    // The submit view is stored so unbind can remove its click listener later.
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
    MyFlagAddActivity target = this.target;
    // Calling unbind twice throws because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.submit = null;

    view7f090430.setOnClickListener(null);
    view7f090430 = null;
  }
}
