/*
 * Binds the nickname screen's edit text and submit button and sends submit taps through a
 * debouncing listener to onViewClicked. unbind nulls both fields, detaches the listener and throws
 * on a second call.
 */
package cn.lanvator.client.activity.my.edit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.lanvator.client.view.SubmitBtView;
import cn.selvovel.view.OneKeyClearEditText;

public class MyEditNickNameActivity_ViewBinding implements Unbinder {
  private MyEditNickNameActivity target;

  /**
   * Kept so that unbind can remove the listener from the submit view.
   */
  private View submitClickView;

  public MyEditNickNameActivity_ViewBinding(MyEditNickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyEditNickNameActivity_ViewBinding(final MyEditNickNameActivity target, View source) {
    this.target = target;

    View view;
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", OneKeyClearEditText.class);
    // The error text names both the field and the method, because one view serves both.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", SubmitBtView.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyEditNickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.submit = null;

    // The listener is detached before the reference is dropped, so the view no longer holds the
    // activity through it.
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
