/*
 * Binds the activity's submit and cancel buttons, progress text and grid from its layout. It
 * routes the two buttons' taps to onSubmitViewClicked and onCancelSubmitViewClicked through
 * ButterKnife's DebouncingOnClickListener. unbind clears every bound field, detaches both
 * listeners and drops the activity reference.
 */
package cn.lanvator.client.activity.blty;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.lanvator.client.view.SubmitBtView;

public class BltyGirlBaomingActivity_ViewBinding implements Unbinder {
  private BltyGirlBaomingActivity target;

  private View view2131297328;

  private View view2131296459;

  public BltyGirlBaomingActivity_ViewBinding(BltyGirlBaomingActivity target) {
    // Uses the window's decor view as the root. findRequiredView throws when an id is absent, so
    // the layout must be set before binding, as the activity's onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public BltyGirlBaomingActivity_ViewBinding(final BltyGirlBaomingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitViewClicked'");
    // castView checks that the view found is a SubmitBtView before it is stored in the field.
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", SubmitBtView.class);
    view2131297328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelSubmit, "field 'cancelSubmit' and method 'onCancelSubmitViewClicked'");
    target.cancelSubmit = Utils.castView(view, R.id.cancelSubmit, "field 'cancelSubmit'", SubmitBtView.class);
    view2131296459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelSubmitViewClicked();
      }
    });
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", TextView.class);
    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BltyGirlBaomingActivity target = this.target;
    // The target is nulled on the first call, so unbinding twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submit = null;
    target.cancelSubmit = null;
    target.progressView = null;
    target.lrv = null;

    // Both listeners are detached so the buttons no longer reference the activity through the
    // anonymous listeners.
    view2131297328.setOnClickListener(null);
    view2131297328 = null;
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
  }
}
