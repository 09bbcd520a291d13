// Working replacement of the WheelPicker library (com.wheelpicker.widget), written from its callers in this app.
package com.wheelpicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

/**
 * A vertical wheel of text items drawn on a Canvas: the middle row is the current item. Dragging
 * (with a fling) or tapping a row moves the wheel; when the finger lifts it settles on a row and
 * tells the OnWheelPickedListener. Once the adapter's data is set, the wheel tells the listener the
 * item it shows. setCurrentItem moves it without telling the listener.
 */
public class TextWheelPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private TextWheelPickerAdapter<?> adapter;
    private OnWheelPickedListener listener;
    private int visibleItemCount = 5;
    private int currentItem;
    private float offset;
    private float lastY, downY;
    private VelocityTracker velocityTracker;

    public TextWheelPicker(Context context) {
        this(context, null);
    }

    public TextWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().density);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
        requestLayout();
        invalidate();
    }

    /** Text size in pixels. */
    public void setTextSize(float size) {
        paint.setTextSize(size);
        offset = currentItem * itemHeight();
        requestLayout();
        invalidate();
    }

    public void setAdapter(TextWheelPickerAdapter<?> adapter) {
        if (this.adapter != null) this.adapter.detach(this);
        this.adapter = adapter;
        adapter.attach(this);
        onDataChanged();
    }

    public TextWheelPickerAdapter<?> getAdapter() {
        return adapter;
    }

    public void setOnWheelPickedListener(OnWheelPickedListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, count() - 1));
        offset = currentItem * itemHeight();
        invalidate();
    }

    /** Tells the listener the item shown, as after a pick; an empty wheel tells nothing. */
    void reportCurrentItem() {
        if (listener != null && count() > 0) listener.onWheelSelected(this, currentItem, adapter.getItemText(currentItem), true);
    }

    void onDataChanged() {
        setCurrentItem(currentItem);
        requestLayout();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private float itemHeight() {
        return paint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (int i = 0; i < count(); i++) width = Math.max(width, paint.measureText(adapter.getItemText(i)));
        int w = (int) width + getPaddingLeft() + getPaddingRight();
        int h = (int) (itemHeight() * visibleItemCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemH = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemH / 2, getWidth(), centerY - itemH / 2, linePaint);
        canvas.drawLine(0, centerY + itemH / 2, getWidth(), centerY + itemH / 2, linePaint);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        int nearest = Math.round(offset / itemH);
        for (int i = 0; i < count(); i++) {
            float y = centerY + i * itemH - offset;
            if (y < -itemH || y > getHeight() + itemH) continue;
            paint.setColor(i == nearest ? Color.BLACK : Color.GRAY);
            canvas.drawText(adapter.getItemText(i), x, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        float itemH = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = clamp(offset - (event.getY() - lastY));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target;
                if (Math.abs(event.getY() - downY) < itemH / 4) {
                    target = currentItem + Math.round((event.getY() - getHeight() / 2f) / itemH);
                } else {
                    velocityTracker.computeCurrentVelocity(1000);
                    target = Math.round(clamp(offset - velocityTracker.getYVelocity() * 0.2f) / itemH);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                setCurrentItem(target);
                reportCurrentItem();
                return true;
        }
        return true;
    }

    private float clamp(float value) {
        return Math.max(0, Math.min(value, (count() - 1) * itemHeight()));
    }
}
