/*
 * A checked text view whose checked, disabled and normal looks come from a ChecksDelegate, with a
 * listener that is told when the view becomes checked.
 */
package cn.selvovel.view.checks;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatCheckedTextView;

/**
 * 功能描述: 可选择的文本控件
 * 设置checked调用可选状态
 * 设置setEnabled调用不可选状态
 */
public class SelectorCheckTextView extends AppCompatCheckedTextView {

    /**
     * Created after super so the delegate wraps a fully built view; restyle it through
     * getChecksDelegate followed by refreshView.
     */
    private final ChecksDelegate checksDelegate;
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

    public SelectorCheckTextView(Context context) {
        this(context, null);
    }

    public SelectorCheckTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorCheckTextView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        checksDelegate = new ChecksDelegate(this, attrs, defStyleAttr);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public ChecksDelegate getChecksDelegate() {
        return checksDelegate;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (mOnCheckedChangeListener != null && checked) {
            // The listener expects a CompoundButton, so it receives a new, unattached RadioButton
            // carrying only this view's id. It fires on every setChecked(true), including repeats,
            // and never on unchecking.
            RadioButton r = new RadioButton(getContext());
            r.setId(getId());
            mOnCheckedChangeListener.onCheckedChanged(r, checked);
        }
    }
}
