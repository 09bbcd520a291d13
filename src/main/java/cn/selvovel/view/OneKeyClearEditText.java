/*
 * Picks a clear icon once in init, then keeps it in the right compound slot only while the field
 * has focus and text. Focus changes and text changes both recompute this, sharing the
 * clearDrawable and hasFocus fields. A touch that ends inside the right drawable's column empties
 * the text, and that in turn hides the icon through onTextChanged.
 */
package cn.selvovel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear button at its right end, shown while it has focus and text; a tap on it
 * empties the field. The layout's own right drawable is used as the button when it has one.
 */
public class OneKeyClearEditText extends AppCompatEditText implements View.OnFocusChangeListener {
    /**
     * Kept while hidden, so the same drawable can be put back each time the icon becomes visible.
     */
    private Drawable clearDrawable;
    private boolean hasFocus;

    public OneKeyClearEditText(Context context) {
        super(context);
        init();
    }

    public OneKeyClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OneKeyClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Slot 2 is the end drawable of the relative set; the absolute right slot is checked next,
        // so either layout attribute is taken up.
        Drawable right = getCompoundDrawablesRelative()[2];
        if (right == null) {
            right = getCompoundDrawables()[2];
        }
        if (right == null) {
            right = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
            // The fallback icon is sized from the text: 16 px text gives 19.2, cast down to a 19
            // px square.
            int size = (int) (getTextSize() * 1.2f);
            right.setBounds(0, 0, size, size);
        } else if (right.getBounds().isEmpty()) {
            right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        }
        clearDrawable = right;
        // Set before the listener is attached and before the first visibility check, both of which
        // read it.
        hasFocus = hasFocus();
        // A later setOnFocusChangeListener call on this view replaces this listener, and the icon
        // then stops following focus.
        setOnFocusChangeListener(this);
        setClearIconVisible(hasFocus && length() > 0);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the TextView constructor, before init() has run.
        if (clearDrawable != null) {
            setClearIconVisible(hasFocus && text.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right slot holds a drawable only while the icon is shown, so taps there are ignored
        // while it is hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            float x = event.getX();
            // The hit zone lies between the text area's right edge and the inner edge of the right
            // padding: width 300, total right padding 60 and right padding 10 accept x between 240
            // and 290.
            if (x > getWidth() - getTotalPaddingRight() && x < getWidth() - getPaddingRight()) {
                // Clearing fires onTextChanged, which hides the icon; returning true keeps the up
                // event from reaching the text view.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The other three slots are put back unchanged, and only the right one is swapped.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }
}
