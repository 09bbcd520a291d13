/*
 * Binds the profile screen's three text views and wires taps on the nickname and birthday views to
 * the activity's handlers; sex is bound for display only. unbind nulls the fields, removes both
 * click listeners and drops the view references, and throws if called twice.
 */
package cn.lanvator.client.activity.my.edit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.selvovel.view.TagTextView;

public class MyEditMessageActivity_ViewBinding implements Unbinder {
  private MyEditMessageActivity target;

  /**
   * Kept so that unbind can detach the listeners from the same views.
   */
  private View nickNameClickView;
  private View birthdayClickView;

  public MyEditMessageActivity_ViewBinding(MyEditMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyEditMessageActivity_ViewBinding(final MyEditMessageActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler; castView then checks the class.
    view = Utils.findRequiredView(source, R.id.nick_name, "field 'nickName' and method 'onNickNameClicked'");
    target.nickName = Utils.castView(view, R.id.nick_name, "field 'nickName'", TagTextView.class);
    nickNameClickView = view;
    // DebouncingOnClickListener drops a tap that follows another handled tap too closely, so a
    // quick double tap opens the nickname editor only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNickNameClicked();
      }
    });
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TagTextView.class);
    view = Utils.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'onBirthdayClicked'");
    target.birthday = Utils.castView(view, R.id.birthday, "field 'birthday'", TagTextView.class);
    birthdayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdayClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyEditMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickName = null;
    target.sex = null;
    target.birthday = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    nickNameClickView.setOnClickListener(null);
    nickNameClickView = null;
    birthdayClickView.setOnClickListener(null);
    birthdayClickView = null;
  }
}
