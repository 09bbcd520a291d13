/*
 * ButterKnife binder for AccountActivity. It assigns the changePhone field and attaches debounced
 * click listeners that call onSetClicked and onDataClicked. unbind nulls the field, detaches both
 * listeners and drops the stored views. After the first unbind, target is null, so a second call
 * throws.
 */
package com.km.xin.lanvator.activity.my.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.km.xin.lanvator.R;
import com.km.xin.lanvator.view.TagTextView2;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  private View view2131296471;

  private View view2131296470;

  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    // change_phone serves as both field and click target, so one lookup feeds the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.change_phone, "field 'changePhone' and method 'onSetClicked'");
    target.changePhone = Utils.castView(view, R.id.change_phone, "field 'changePhone'", TagTextView2.class);
    view2131296471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetClicked();
      }
    });
    // change_pd is bound only for its click, and the view is kept solely so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.change_pd, "method 'onDataClicked'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDataClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changePhone = null;

    // Each stored view loses its listener, so the views no longer reach the activity through the
    // anonymous listeners.
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
  }
}
