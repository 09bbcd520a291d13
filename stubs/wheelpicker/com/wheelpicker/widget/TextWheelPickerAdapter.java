// Working replacement of the WheelPicker library (com.wheelpicker.widget), written from its callers in this app.
package com.wheelpicker.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a TextWheelPicker; setData and notifyDataSetChanged redraw the wheels showing it, and
 * after setData each wheel tells its listener the item it shows.
 */
public class TextWheelPickerAdapter<T> {
    private List<T> data = new ArrayList<>();
    private final List<TextWheelPicker> pickers = new ArrayList<>();

    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
        for (TextWheelPicker picker : pickers) picker.reportCurrentItem();
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public String getItemText(int position) {
        return String.valueOf(getItem(position));
    }

    public void notifyDataSetChanged() {
        for (TextWheelPicker picker : pickers) picker.onDataChanged();
    }

    void attach(TextWheelPicker picker) {
        if (!pickers.contains(picker)) pickers.add(picker);
    }

    void detach(TextWheelPicker picker) {
        pickers.remove(picker);
    }
}
