/*
 * Binds sixteen views of the edit-info screen into fields of the activity, and unbind clears them
 * again. The one-argument constructor searches under the window's decor view, and the two-argument
 * one searches under any root it is given. Each lookup finds a view by id and checks its class in
 * the same step. unbind nulls the same sixteen fields and refuses a second call.
 */
package cn.lanvator.client.activity.my.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.lanvator.client.view.InterestLayout;
import cn.lanvator.client.view.TagTextView2;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.TagTextView;
import cn.selvovel.view.checks.SelectorCheckTextView;

public class MyEditInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null here is how a repeated unbind is
   * detected.
   */
  private MyEditInfoActivity target;

  public MyEditInfoActivity_ViewBinding(MyEditInfoActivity target) {
    // The decor view is the window's top view, so every id in the activity's content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A failed lookup stops binding, leaving the fields assigned after it null.
   */
  public MyEditInfoActivity_ViewBinding(MyEditInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error message.
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", ListRecycleView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", SelectorCheckTextView.class);
    target.lb = Utils.findRequiredViewAsType(source, R.id.lb, "field 'lb'", SelectorCheckTextView.class);
    target.editMessage = Utils.findRequiredViewAsType(source, R.id.edit_message, "field 'editMessage'", ImageView.class);
    // sign expects this app's TagTextView2, while age through marriage expect TagTextView from the
    // other view package, so a layout change must keep each view's class matching the one named
    // here.
    target.sign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'sign'", TagTextView2.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TagTextView.class);
    target.jiaXiang = Utils.findRequiredViewAsType(source, R.id.jia_xiang, "field 'jiaXiang'", TagTextView.class);
    target.workAddress = Utils.findRequiredViewAsType(source, R.id.work_address, "field 'workAddress'", TagTextView.class);
    target.shengGao = Utils.findRequiredViewAsType(source, R.id.shengao, "field 'shengGao'", TagTextView.class);
    target.user_id = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'user_id'", TagTextView.class);
    target.tizhong = Utils.findRequiredViewAsType(source, R.id.tizhong, "field 'tizhong'", TagTextView.class);
    target.shengcai = Utils.findRequiredViewAsType(source, R.id.shengcai, "field 'shengcai'", TagTextView.class);
    target.marriage = Utils.findRequiredViewAsType(source, R.id.marriage, "field 'marriage'", TagTextView.class);
    target.myFlag = Utils.findRequiredViewAsType(source, R.id.my_flag, "field 'myFlag'", InterestLayout.class);
    target.myInterestLrl = Utils.findRequiredViewAsType(source, R.id.my_interest_lrl, "field 'myInterestLrl'", ListRecycleView.class);
  }

  @Override
  public void unbind() {
    MyEditInfoActivity target = this.target;
    // A second unbind fails loudly instead of nulling fields on an activity that may already have
    // been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references. This list mirrors the
    // constructor's, so a field added there must also be cleared here.
    target.phoneLayout = null;
    target.name = null;
    target.sex = null;
    target.lb = null;
    target.editMessage = null;
    target.sign = null;
    target.age = null;
    target.jiaXiang = null;
    target.workAddress = null;
    target.shengGao = null;
    target.user_id = null;
    target.tizhong = null;
    target.shengcai = null;
    target.marriage = null;
    target.myFlag = null;
    target.myInterestLrl = null;
  }
}
