/*
 * Draws the 26 letters in equal-height cells stacked down the view and maps the y of a touch to
 * one of those cells. onTouchEvent keeps the last reported cell in touchedIndex, so the listener
 * fires only when the finger enters a different cell. Lifting or cancelling resets it to -1, so a
 * fresh touch on the same letter reports again. The view claims every touch event it receives by
 * returning true.
 */
package cn.lanvator.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A–Z index bar beside an alphabetic list: touching or sliding over a letter reports it, once per
 * change of letter.
 */
public class RulerWidget extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private int touchedIndex = -1;

    public RulerWidget(Context context) {
        this(context, null);
    }

    public RulerWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down far enough to centre the glyph vertically in its cell.
            float y = cellHeight * i + cellHeight / 2 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchedIndex = -1;
            return true;
        }
        int height = getHeight();
        // Before layout the height is 0, and dividing by it would give no usable index, so the
        // touch is taken but not reported.
        if (height <= 0) {
            return true;
        }
        // Example: a height of 520 px gives 20 px cells, and y = 45 gives 45 / 520 * 26 = 2.25,
        // which becomes index 2, "C".
        int index = (int) (event.getY() / height * LETTERS.length);
        // While sliding, the finger can leave the view above or below, so the index is clamped to
        // 0..25.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (index != touchedIndex) {
            touchedIndex = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
