/*
 * Connects AuthCenterActivity's annotated fields and click handlers to its layout. The constructor
 * finds each required view under a root view and casts it into the matching field. For the six
 * clickable views it installs a debouncing listener and keeps the view in its own field. unbind
 * nulls the activity's fields and detaches those listeners, and it may run only once.
 */
package cn.lanvator.client.activity.my.auth;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.lanvator.client.view.TagEditView3;
import cn.lanvator.client.view.TagTextView3;

import com.flyco.roundview.RoundTextView;

public class AuthCenterActivity_ViewBinding implements Unbinder {
  private AuthCenterActivity target;

  private View view7f090076;

  private View view7f0901a2;

  private View view7f0904fc;

  private View view7f090501;

  private View view7f0900a7;

  private View view7f0903ab;

  /**
   * Uses the window's decor view as the root, so the lookups cover the whole activity window.
   */
  public AuthCenterActivity_ViewBinding(AuthCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthCenterActivity_ViewBinding(final AuthCenterActivity target, View source) {
    this.target = target;

    View view;
    // The four picker views share one handler, which receives the clicked view and tells them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.hangye, "field 'hangye' and method 'onViewClicked'");
    // castView fails, with a message naming the field, if the view found is not a TagTextView3, so
    // the layout and the field types must agree.
    target.hangye = Utils.castView(view, R.id.hangye, "field 'hangye'", TagTextView3.class);
    view7f0901a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhiye, "field 'zhiye' and method 'onViewClicked'");
    target.zhiye = Utils.castView(view, R.id.zhiye, "field 'zhiye'", TagTextView3.class);
    view7f090501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xueli, "field 'xueli' and method 'onViewClicked'");
    target.xueli = Utils.castView(view, R.id.xueli, "field 'xueli'", TagTextView3.class);
    view7f0904fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onViewClicked'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TagTextView3.class);
    view7f090076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // phone and wx are bound without listeners, so unbind only nulls their fields.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TagEditView3.class);
    target.wx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'wx'", TagEditView3.class);
    // basic_name_bt and real_name_bt call no-argument handlers, unlike the picker views.
    view = Utils.findRequiredView(source, R.id.basic_name_bt, "field 'basicNameBt' and method 'onBasicNameBtClicked'");
    target.basicNameBt = Utils.castView(view, R.id.basic_name_bt, "field 'basicNameBt'", RoundTextView.class);
    view7f0900a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBasicNameBtClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.real_name_bt, "field 'realNameBt' and method 'onRealNameBtClicked'");
    target.realNameBt = Utils.castView(view, R.id.real_name_bt, "field 'realNameBt'", RoundTextView.class);
    view7f0903ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRealNameBtClicked();
      }
    });
    target.temp1 = Utils.findRequiredViewAsType(source, R.id.temp1, "field 'temp1'", TextView.class);
    target.baseLayout = Utils.findRequiredViewAsType(source, R.id.base_layout, "field 'baseLayout'", LinearLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.failReason = Utils.findRequiredViewAsType(source, R.id.fail_reason, "field 'failReason'", TextView.class);
    target.baseState = Utils.findRequiredViewAsType(source, R.id.base_state, "field 'baseState'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local so the field can be cleared first; a repeated call then finds
    // null and throws.
    AuthCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hangye = null;
    target.zhiye = null;
    target.xueli = null;
    target.address = null;
    target.phone = null;
    target.wx = null;
    target.basicNameBt = null;
    target.realNameBt = null;
    target.temp1 = null;
    target.baseLayout = null;
    target.tv = null;
    target.failReason = null;
    target.baseState = null;

    // Listeners are removed through the kept view references, because the activity's fields were
    // already nulled above.
    view7f0901a2.setOnClickListener(null);
    view7f0901a2 = null;
    view7f090501.setOnClickListener(null);
    view7f090501 = null;
    view7f0904fc.setOnClickListener(null);
    view7f0904fc = null;
    view7f090076.setOnClickListener(null);
    view7f090076 = null;
    view7f0900a7.setOnClickListener(null);
    view7f0900a7 = null;
    view7f0903ab.setOnClickListener(null);
    view7f0903ab = null;
  }
}
