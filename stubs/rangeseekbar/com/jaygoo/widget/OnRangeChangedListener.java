// Working replacement of the RangeSeekBar library (com.jaygoo.widget), written from its callers in this app.
package com.jaygoo.widget;

/** Told the range whenever it changes, and when the user starts and stops dragging a thumb. */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
