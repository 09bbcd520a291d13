/*
 * Makes its checkable children behave as a single-choice group. After inflation it collects each
 * direct child that is Checkable, has a positive id and accepts this layout as its checked-change
 * listener. When one of them reports being checked, every other collected child is unchecked. The
 * collected list is only created in onFinishInflate, so getCheckId and setEnabled depend on
 * inflation having finished.
 */
package cn.selvovel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个可以让多个单选按钮实现 多选一 功能的ViewGroup
 *
 */
public class CheckableSingleLayout extends LinearLayout implements OnCheckedChangeListener {

  private List<View> checkables;

  public CheckableSingleLayout(Context context) {
    super(context);
  }

  public CheckableSingleLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CheckableSingleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    checkables = new ArrayList<>();
    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      // Children without a positive id, such as View.NO_ID (-1), are skipped because the group
      // tells children apart only by id.
      if (child instanceof Checkable &&
          child.getId() > 0
          && checkAddListener((Checkable) child)) {
        checkables.add(child);
      }
    }
  }

  /**
   * 获取被选中的子View的id
   */
  public int getCheckId() {
    for (View v : checkables) {
      if (((Checkable)v).isChecked()) {
        return v.getId();
      }
    }
    // Collected ids are all positive, so 0 unambiguously means that nothing is checked.
    return 0;
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    for (int i = 0; i < checkables.size(); i++) {
      View c = checkables.get(i);
      // A child's state is only touched when it differs from the requested one.
      if (c.isEnabled() != enabled) {
        c.setEnabled(enabled);
      }
    }
  }

  /**
   * 把当前的监听器设置给checkable
   */
  private boolean checkAddListener(Checkable c) {
    try {
      // getMethod finds public methods, including inherited ones; if the lookup or the invoke
      // throws, the child is left out of the group.
      Method m = c.getClass().getMethod("setOnCheckedChangeListener", OnCheckedChangeListener.class);
      m.setAccessible(true); //解除限制
      m.invoke(c, this);
      return true;
    } catch (Exception e) {

    }
    try {
      Method m = c.getClass().getMethod("setOnCheckedChangeListener", OnCheckedChangeListener.class);
      m.setAccessible(true); //解除限制
      m.invoke(c, this);
      return true;
    }
    catch (Exception e) {
    }
    return false;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Unchecking the others calls back here with isChecked false, which is ignored, so the calls
    // do not recurse.
    if (isChecked) {
      for (View v : checkables) {
        // Children are matched by id, so a child sharing the clicked button's id is not unchecked.
        if (v.getId() != buttonView.getId()) {
          ((Checkable)v).setChecked(false);
        }
      }
    }
  }
}
