// Working replacement of the CityPicker library (com.zaaach.citypicker), written from its callers in this app.
package com.zaaach.citypicker.model;

/** The city the device was located in, shown at the top of the picker. */
public class LocatedCity extends City {
    public LocatedCity(String name, String province, String code) {
        super(name, province, code);
    }
}
