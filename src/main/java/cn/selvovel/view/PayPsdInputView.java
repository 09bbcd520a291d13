package cn.selvovel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Password/PIN box: a row of cells, one dot per entered digit. When the last cell is filled the
 * listener hears inputFinished, or, with a compare password set, onEqual / onDifference.
 * The number of cells is android:maxLength, else the compare password's length, else 6.
 */
public class PayPsdInputView extends AppCompatEditText {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private int maxCount;
    private boolean maxCountFromLayout;
    private String comparePassword;
    private onPasswordListener listener;

    private Paint borderPaint;
    private Paint dotPaint;
    private final RectF rect = new RectF();

    public PayPsdInputView(Context context) {
        this(context, null);
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PayPsdInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Read straight from the attribute set. The result is 0 when android:maxLength is absent.
        int fromLayout = attrs == null ? 0 : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 0);
        // Remembered so that a later compare password cannot override a length given in the
        // layout.
        maxCountFromLayout = fromLayout > 0;
        setMaxCount(maxCountFromLayout ? fromLayout : 6);

        float density = getResources().getDisplayMetrics().density;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        // One dp wide, e.g. 3px at density 3.
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#333333"));

        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        // With no cursor and no long-press menu, the text cannot be selected, and pasting through
        // that menu is blocked.
        setLongClickable(false);
        // The cells replace EditText's own underline unless the layout gives a background.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "background") == null) {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void setMaxCount(int count) {
        maxCount = count;
        // Replaces all input filters. The length filter caps typed or set text at the cell count.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
    }

    /**
     * Every complete entry is then compared with comparePassword.
     */
    public void setComparePassword(String comparePassword, onPasswordListener listener) {
        this.comparePassword = comparePassword;
        this.listener = listener;
        // The layout's length wins. Otherwise the cells follow the password, so a 4-character
        // password gives 4 cells.
        if (!maxCountFromLayout && comparePassword != null && comparePassword.length() > 0) {
            setMaxCount(comparePassword.length());
        }
        // Redraws for the new cell count.
        invalidate();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the TextView constructor, before init() has run.
        if (borderPaint == null) {
            return;
        }
        invalidate();
        // Fires when an insertion fills the last cell. Deleting never fires it.
        if (listener != null && text.length() == maxCount && lengthAfter > 0) {
            String input = text.toString();
            // A null or empty compare password means plain entry mode.
            if (comparePassword == null || comparePassword.isEmpty()) {
                listener.inputFinished(input);
            } else if (comparePassword.equals(input)) {
                listener.onEqual(input);
            } else {
                listener.onDifference(comparePassword, input);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the typed digits are never drawn, only the cells and
        // dots.
        float stroke = borderPaint.getStrokeWidth();
        // One stroke width is subtracted, so the half-stroke on each side stays inside the view.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - stroke;
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - stroke;
        float left = getPaddingLeft() + stroke / 2;
        float top = getPaddingTop() + stroke / 2;
        // Example: view width 620, padding 10 on each side and stroke 2 give width 598. With 6
        // cells, each cell is about 99.67.
        float cell = width / maxCount;

        rect.set(left, top, left + width, top + height);
        canvas.drawRect(rect, borderPaint);
        // Draws maxCount - 1 dividers between the cells.
        for (int i = 1; i < maxCount; i++) {
            float x = left + cell * i;
            canvas.drawLine(x, top, x, top + height, borderPaint);
        }
        int length = getText() == null ? 0 : getText().length();
        // The radius is an eighth of the smaller of cell width and height. Example: cell 100 and
        // height 80 give 10.
        float radius = Math.min(cell, height) / 8;
        // The i < maxCount bound keeps dots inside the box if the text is longer than the cell
        // count.
        for (int i = 0; i < length && i < maxCount; i++) {
            canvas.drawCircle(left + cell * i + cell / 2, top + height / 2, radius, dotPaint);
        }
    }

    public interface onPasswordListener {
        /**
         * The complete entry differs from the compare password.
         */
        void onDifference(String oldPsd, String newPsd);

        /**
         * The complete entry equals the compare password.
         */
        void onEqual(String psd);

        /**
         * The last cell was filled and there is no compare password.
         */
        void inputFinished(String inputPsd);
    }
}
