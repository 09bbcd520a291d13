// Working replacement of the CityPicker library (com.zaaach.citypicker), written from its callers in this app.
package com.zaaach.citypicker;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen list of cities: the located city (located through OnPickListener.onLocate when
 * it is not known yet), the hot cities and all cities. Tapping a city closes the screen and
 * reports it with its row position.
 */
public class CityPickerDialogFragment extends DialogFragment {
    private static final int SUCCESS = 132;
    /**
     * This stub lists only these twelve fixed cities, while the CityPicker library loads its full
     * list of cities from a database bundled with it.
     */
    private static final String[][] ALL_CITIES = {
            {"北京", "北京", "101010100"}, {"上海", "上海", "101020100"}, {"天津", "天津", "101030100"},
            {"重庆", "重庆", "101040100"}, {"广州", "广东", "101280101"}, {"深圳", "广东", "101280601"},
            {"杭州", "浙江", "101210101"}, {"南京", "江苏", "101190101"}, {"武汉", "湖北", "101200101"},
            {"成都", "四川", "101270101"}, {"西安", "陕西", "101110101"}, {"南昌", "江西", "101240101"},
    };

    private List<HotCity> hotCities = new ArrayList<>();
    private OnPickListener listener;
    private boolean enableAnim;
    private LocatedCity locatedCity;
    private TextView locationRow;

    void setup(List<HotCity> hotCities, OnPickListener listener, boolean enableAnim) {
        if (hotCities != null) this.hotCities = hotCities;
        this.listener = listener;
        this.enableAnim = enableAnim;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (enableAnim && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
        return dialog;
    }

    /**
     * The screen is built in code as plain text rows, with no search box or letter index bar,
     * unlike the CityPicker library's layout, which has both.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text("取消", 16, Color.DKGRAY);
        cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        bar.addView(cancel);
        TextView title = text("选择城市", 18, Color.BLACK);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.addView(section("当前定位城市"));
        locationRow = text("", 16, Color.BLACK);
        locationRow.setOnClickListener(v -> onLocationRowClick());
        list.addView(locationRow);
        int position = 1;
        list.addView(section("热门城市"));
        for (HotCity city : hotCities) list.addView(cityRow(city, position++));
        list.addView(section("全部城市"));
        for (String[] c : ALL_CITIES) list.addView(cityRow(new City(c[0], c[1], c[2]), position++));
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        if (locatedCity == null) startLocating();
        else locationRow.setText(locatedCity.getName());
        return root;
    }

    private void startLocating() {
        locationRow.setText("正在定位…");
        if (listener != null) listener.onLocate();
    }

    private void onLocationRowClick() {
        if (locatedCity != null) pick(0, locatedCity);
        else startLocating();
    }

    void locationChanged(LocatedCity location, int state) {
        if (state == SUCCESS) locatedCity = location;
        if (locationRow != null) locationRow.setText(locatedCity != null ? locatedCity.getName() : "定位失败，点击重试");
    }

    private void pick(int position, City city) {
        dismissAllowingStateLoss();
        if (listener != null) listener.onPick(position, city);
    }

    private View cityRow(City city, int position) {
        TextView row = text(city.getName(), 16, Color.BLACK);
        row.setOnClickListener(v -> pick(position, city));
        return row;
    }

    private View section(String title) {
        TextView t = text(title, 13, Color.GRAY);
        t.setBackgroundColor(0xFFF4F4F4);
        return t;
    }

    private TextView text(String s, int sp, int color) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(color);
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }
}
