/*
 * Password input row that pairs an edit text with an eye toggle. Tapping the eye flips the toggle
 * and switches the field between showing plain text and masking it. The nested
 * OneKeyClearEditTextXin keeps a reference to the eye, linked in initView, and sets the eye's
 * visibility on focus and text changes.
 */
package cn.lanvator.client.view;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.lanvator.client.R;
import cn.selvovel.view.OneKeyClearEditText;
import cn.selvovel.view.checks.SelectorCheckTextView;

public class PasswordLayout extends LinearLayout {
    OneKeyClearEditTextXin et;
    SelectorCheckTextView eye;

    public PasswordLayout(Context context) {
        this(context, null);
    }

    public PasswordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneKeyClearEditTextXin getEt() {
        return et;
    }

    public PasswordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout must contain views with ids eye and phone_pd2, and phone_pd2 must be a
     * OneKeyClearEditTextXin for the assignment. setView links the eye so the edit text's
     * callbacks can reach it.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_password_layout, this);
        eye = findViewById(R.id.eye);
        et = findViewById(R.id.phone_pd2);
        et.setView(eye);
        eye.setVisibility(VISIBLE);
        eye.setOnClickListener(view -> onEyeClick());
    }

    /**
     * Returns the raw text whether or not it is masked on screen.
     */
    public String getText() {
        return et.getText().toString();
    }

    /**
     * The focus and text callbacks check eye for null because they can fire before setView has
     * linked it.
     */
    public static class OneKeyClearEditTextXin extends OneKeyClearEditText {
        SelectorCheckTextView eye;

        public OneKeyClearEditTextXin(Context context) {
            super(context);
        }

        public OneKeyClearEditTextXin(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public OneKeyClearEditTextXin(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            if (eye != null) eye.setVisibility(hasFocus && getText().length() > 0 ? VISIBLE : VISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
            super.onTextChanged(s, start, lengthBefore, lengthAfter);
            if (eye != null) eye.setVisibility(isFocused() && getText().length() > 0 ? VISIBLE : VISIBLE);
        }

        public void setView(SelectorCheckTextView eye) {
            this.eye = eye;
        }
    }

    /**
     * The eye's checked state after the toggle decides the mode: checked shows the characters
     * through HideReturnsTransformationMethod, and unchecked masks them through
     * PasswordTransformationMethod.
     */
    private void onEyeClick() {
        eye.toggle();

        if (eye.isChecked()) {
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
