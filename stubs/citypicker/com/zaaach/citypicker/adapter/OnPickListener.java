// Working replacement of the CityPicker library (com.zaaach.citypicker), written from its callers in this app.
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

/** Told of the picked city, and asked to locate when the user taps the location row. */
public interface OnPickListener {
    void onPick(int position, City data);

    void onLocate();
}
