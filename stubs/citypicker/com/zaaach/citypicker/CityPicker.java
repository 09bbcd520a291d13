// Working replacement of the CityPicker library (com.zaaach.citypicker), written from its callers in this app.
package com.zaaach.citypicker;

import androidx.fragment.app.FragmentManager;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.List;

/** Configures and shows the city picker screen (CityPickerDialogFragment). */
public class CityPicker {
    private static final CityPicker INSTANCE = new CityPicker();
    private FragmentManager fragmentManager;
    private boolean enableAnim;
    private List<HotCity> hotCities;
    private OnPickListener onPickListener;
    private CityPickerDialogFragment shown;

    public static CityPicker getInstance() {
        return INSTANCE;
    }

    public CityPicker setFragmentManager(FragmentManager fm) {
        this.fragmentManager = fm;
        return this;
    }

    public CityPicker enableAnimation(boolean enable) {
        this.enableAnim = enable;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> data) {
        this.hotCities = data;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.onPickListener = listener;
        return this;
    }

    public void show() {
        shown = new CityPickerDialogFragment();
        shown.setup(hotCities, onPickListener, enableAnim);
        shown.show(fragmentManager, "CityPicker");
    }

    /** Reports the located city; state 132 is success, any other value a failure. */
    public void locateComplete(LocatedCity location, int state) {
        if (shown != null) shown.locationChanged(location, state);
    }
}
