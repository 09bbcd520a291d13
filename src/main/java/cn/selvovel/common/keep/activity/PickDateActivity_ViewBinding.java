/*
 * Connects PickDateActivity to its layout. It finds the DatePicker into dataPick and puts
 * debounced click listeners on the empty area and the submit button, which call onEmptyViewClicked
 * and onSubmitClicked. Both views are kept so unbind can detach their listeners.
 */
package cn.selvovel.common.keep.activity;

import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;

public class PickDateActivity_ViewBinding implements Unbinder {
  private PickDateActivity target;

  private View view2131296599;

  private View view2131297328;

  @UiThread
  public PickDateActivity_ViewBinding(PickDateActivity target) {
    // Defaults the lookup root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickDateActivity_ViewBinding(final PickDateActivity target, View source) {
    this.target = target;

    View view;
    // Throws, quoting the field name, when data_pick is absent or is not a DatePicker.
    target.dataPick = Utils.findRequiredViewAsType(source, R.id.data_pick, "field 'dataPick'", DatePicker.class);
    view = Utils.findRequiredView(source, R.id.empty_view, "method 'onEmptyViewClicked'");
    view2131296599 = view;
    // Each debounced listener ignores rapid repeat taps, so a fast double tap sets the result and
    // closes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClicked'");
    view2131297328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickDateActivity target = this.target;
    // Clearing target first makes any later unbind fail at once with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataPick = null;

    // Detaching both listeners releases their references to the activity.
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
    view2131297328.setOnClickListener(null);
    view2131297328 = null;
  }
}
