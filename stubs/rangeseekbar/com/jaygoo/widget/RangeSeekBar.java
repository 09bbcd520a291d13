// Working replacement of the RangeSeekBar library (com.jaygoo.widget), written from its callers in this app.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A track with two thumbs choosing a range between min and max (0 to 100, or the layout's
 * rsb_min / rsb_max). Dragging the thumb nearer the touch moves it (it cannot pass the other);
 * every change is reported to the OnRangeChangedListener.
 */
public class RangeSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float min = 0, max = 100;
    private float left = 0, right = 100;
    private OnRangeChangedListener listener;
    private Boolean draggingLeft;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                // Only rsb_min and rsb_max are read from the layout; the library's other
                // attributes, such as the progress colours, track height, thumb drawables and
                // steps, are ignored here.
                if ("rsb_min".equals(name)) min = attrs.getAttributeFloatValue(i, min);
                if ("rsb_max".equals(name)) max = attrs.getAttributeFloatValue(i, max);
            }
        }
        left = min;
        right = max;
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float leftValue, float rightValue) {
        left = Math.max(min, Math.min(leftValue, max));
        right = Math.max(left, Math.min(rightValue, max));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, right, false);
    }

    private float radius() {
        return 10 * density;
    }

    private float xOf(float value) {
        float start = getPaddingLeft() + radius();
        float width = getWidth() - getPaddingRight() - radius() - start;
        return start + (max > min ? (value - min) / (max - min) : 0) * width;
    }

    private float valueOf(float x) {
        float start = getPaddingLeft() + radius();
        float width = getWidth() - getPaddingRight() - radius() - start;
        float fraction = width > 0 ? (x - start) / width : 0;
        return min + Math.max(0, Math.min(1, fraction)) * (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at two thumb radii plus 4dp (24dp plus padding), whereas the library
        // works it out from its thumb, track and indicator settings.
        int h = (int) (radius() * 2 + 4 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float l = xOf(left), r = xOf(right);
        // These track colours are fixed, unlike the library, which takes them from the layout's
        // progress colour attributes.
        trackPaint.setColor(0xFFD7D7D7);
        canvas.drawLine(xOf(min), cy, xOf(max), cy, trackPaint);
        trackPaint.setColor(0xFFFF4A6E);
        canvas.drawLine(l, cy, r, cy, trackPaint);
        for (float x : new float[]{l, r}) {
            thumbPaint.setStyle(Paint.Style.FILL);
            thumbPaint.setColor(Color.WHITE);
            canvas.drawCircle(x, cy, radius(), thumbPaint);
            thumbPaint.setStyle(Paint.Style.STROKE);
            thumbPaint.setColor(0xFFD7D7D7);
            canvas.drawCircle(x, cy, radius(), thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dl = Math.abs(x - xOf(left)), dr = Math.abs(x - xOf(right));
                draggingLeft = dl < dr || (dl == dr && x < xOf(left));
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, draggingLeft);
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft != null) moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggingLeft != null) {
                    moveTo(x);
                    if (listener != null) listener.onStopTrackingTouch(this, draggingLeft);
                    draggingLeft = null;
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float x) {
        float value = valueOf(x);
        if (draggingLeft) left = Math.min(value, right);
        else right = Math.max(value, left);
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, right, true);
    }
}
