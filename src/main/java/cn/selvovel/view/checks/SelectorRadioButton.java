/*
 * A RadioButtonNum styled by a ChecksDelegate using the SelectorCheckTextView attributes.
 */
package cn.selvovel.view.checks;

import android.content.Context;
import android.util.AttributeSet;

import cn.selvovel.view.RadioButtonNum;

/**
 * 功能描述: 可选择的文本控件
 *  设置checked调用可选状态
 *  设置setEnabled调用不可选状态
 */
public class SelectorRadioButton extends RadioButtonNum {

    public SelectorRadioButton(Context context) {
        this(context, null);
    }

    public SelectorRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorRadioButton(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The delegate applies its drawables and colors in its own constructor. No reference is
        // kept, so they cannot be refreshed later.
        new ChecksDelegate(this, attrs, defStyleAttr);
    }



}
