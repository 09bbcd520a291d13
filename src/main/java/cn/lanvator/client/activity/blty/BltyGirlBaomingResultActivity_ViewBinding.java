/*
 * Binds the result screen's button and status text view from its layout, and sends taps on the
 * button to onViewClicked through ButterKnife's DebouncingOnClickListener. unbind nulls both
 * fields, detaches the listener and drops the activity reference.
 */
package cn.lanvator.client.activity.blty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;

import com.flyco.roundview.RoundTextView;

public class BltyGirlBaomingResultActivity_ViewBinding implements Unbinder {
  private BltyGirlBaomingResultActivity target;

  private View view2131297328;

  public BltyGirlBaomingResultActivity_ViewBinding(BltyGirlBaomingResultActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public BltyGirlBaomingResultActivity_ViewBinding(final BltyGirlBaomingResultActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", RoundTextView.class);
    view2131297328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    BltyGirlBaomingResultActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submit = null;
    target.tv = null;

    // Detaching the listener stops the button from holding the activity after unbind.
    view2131297328.setOnClickListener(null);
    view2131297328 = null;
  }
}
