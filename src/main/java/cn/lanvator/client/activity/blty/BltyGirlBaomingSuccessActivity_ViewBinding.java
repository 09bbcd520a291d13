/*
 * Connects BltyGirlBaomingSuccessActivity to its layout. The constructor finds the submit view,
 * stores it in the activity's field and attaches a click listener that calls onViewClicked, and
 * unbind undoes both steps. The one-argument constructor searches the window's decor view, so it
 * must run after setContentView.
 */
package cn.lanvator.client.activity.blty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;

import com.flyco.roundview.RoundTextView;

public class BltyGirlBaomingSuccessActivity_ViewBinding implements Unbinder {
    private BltyGirlBaomingSuccessActivity target;

    private View view2131297328;

    public BltyGirlBaomingSuccessActivity_ViewBinding(BltyGirlBaomingSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BltyGirlBaomingSuccessActivity_ViewBinding(final BltyGirlBaomingSuccessActivity target,
                                                      View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description in its message when the layout has no such
        // id, so a renamed view fails at bind time rather than as a null later.
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", RoundTextView.class);
        view2131297328 = view;
        // DebouncingOnClickListener drops a second tap that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BltyGirlBaomingSuccessActivity target = this.target;
        // A second call throws here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.submit = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        view2131297328.setOnClickListener(null);
        view2131297328 = null;
    }
}
