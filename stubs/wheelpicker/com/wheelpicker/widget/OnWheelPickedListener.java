// Working replacement of the WheelPicker library (com.wheelpicker.widget), written from its callers in this app.
package com.wheelpicker.widget;

/** Told the item a wheel settled on after the user scrolled or tapped it, and the item it shows once its data is set. */
public interface OnWheelPickedListener {
    void onWheelSelected(TextWheelPicker picker, int index, String item, boolean finished);
}
