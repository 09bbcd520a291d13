/*
 * ButterKnife binder for ChangePhone2Activity. It assigns both text fields, the verify button and
 * the submit view from the root, and routes submit clicks to onViewClicked. unbind nulls those
 * fields and detaches the click listener. It may run only once, because the nulled target makes a
 * second call throw.
 */
package cn.lanvator.client.activity.my.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.lanvator.client.cv.VerifyGetBt;
import cn.lanvator.client.view.SubmitBtView;
import cn.selvovel.view.OneKeyClearEditText;

public class ChangePhone2Activity_ViewBinding implements Unbinder {
  private ChangePhone2Activity target;

  /**
   * The submit view is kept here so that unbind can still remove its listener after the activity's
   * own field has been nulled.
   */
  private View view2131297306;

  public ChangePhone2Activity_ViewBinding(ChangePhone2Activity target) {
    // This form binds against the activity's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhone2Activity_ViewBinding(final ChangePhone2Activity target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", OneKeyClearEditText.class);
    target.phonePd = Utils.findRequiredViewAsType(source, R.id.phone_pd, "field 'phonePd'", OneKeyClearEditText.class);
    target.verfyGet = Utils.findRequiredViewAsType(source, R.id.verfy_get, "field 'verfyGet'", VerifyGetBt.class);
    // Submit is both a field and a click target, so it is found once, cast for the field, and the
    // same view receives the listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", SubmitBtView.class);
    view2131297306 = view;
    // The debouncing listener collapses rapid repeat clicks into one call, so a double tap does
    // not post change-mobile twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhone2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.phonePd = null;
    target.verfyGet = null;
    target.submit = null;

    // Clearing the listener drops the view's reference to the listener, which holds the activity.
    view2131297306.setOnClickListener(null);
    view2131297306 = null;
  }
}
