// Working replacement of the CityPicker library (com.zaaach.citypicker), written from its callers in this app.
package com.zaaach.citypicker.model;

/** A city offered by the picker. */
public class City {
    private final String name;
    private final String province;
    private final String code;

    public City(String name, String province, String code) {
        this.name = name;
        this.province = province;
        this.code = code;
    }

    public String getName() {
        return name;
    }
}
