// Working replacement of the Android-PickerView library (com.bigkoo.pickerview), written from its callers in this app.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Told the chosen index of each wheel when the user submits (v is the view show() was given, here null). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
