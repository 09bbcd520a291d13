/*
 * ButterKnife binder that finds the pd field of ChangePhone1Activity under the given root view and
 * nulls it again on unbind.
 */
package cn.lanvator.client.activity.my.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.selvovel.view.OneKeyClearEditText;

public class ChangePhone1Activity_ViewBinding implements Unbinder {
  private ChangePhone1Activity target;

  public ChangePhone1Activity_ViewBinding(ChangePhone1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhone1Activity_ViewBinding(ChangePhone1Activity target, View source) {
    this.target = target;

    target.pd = Utils.findRequiredViewAsType(source, R.id.pd, "field 'pd'", OneKeyClearEditText.class);
  }

  @Override
  public void unbind() {
    ChangePhone1Activity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of silently clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pd = null;
  }
}
