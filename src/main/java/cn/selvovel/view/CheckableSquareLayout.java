/*
 * A FrameLayout that is always measured square from its width and carries a checked flag.
 * setChecked and toggle change the flag and call refreshDrawableState, which makes the framework
 * rebuild the drawable state through onCreateDrawableState, where the checked state is merged in.
 */
package cn.selvovel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * Square FrameLayout (height follows width) that keeps a checked state, shown through the
 * android:state_checked state of its background and children.
 */
public class CheckableSquareLayout extends FrameLayout implements Checkable {
    /**
     * One-entry state set that is merged into the drawable state only while checked.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private boolean checked;

    public CheckableSquareLayout(Context context) {
        super(context);
    }

    public CheckableSquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableSquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec too, so the height gets the same mode and
        // size as the width: exactly 120 px wide gives exactly 120 px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void setChecked(boolean checked) {
        // An unchanged value skips the drawable-state refresh.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so mergeDrawableStates has room for the checked state;
        // without it the returned array could have no free slot for the merge.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
