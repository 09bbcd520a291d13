/*
 * Shows a third-party city picker dialog with five fixed hot cities and returns the chosen city's
 * name to the caller under the extra key city. The activity sets no layout of its own, because the
 * picker is attached through the support fragment manager. Before the picker opens, onCreate asks
 * the application to restart location when it has no usable fix.
 */
package cn.lanvator.client.activity.blty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import cn.lanvator.client.activity.HrgApplication;
import cn.selvovel.common.keep.base.BaseActivity;

import com.amap.api.location.AMapLocation;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class BltyCityPickActivity2 extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HrgApplication myApplication = (HrgApplication) getApplicationContext();
        AMapLocation mylocation = myApplication.getLocation();
        if (mylocation == null || (mylocation.getLongitude() <= 0 || mylocation.getLatitude() <= 0)) {
            myApplication.reStartLocation(this);
        }

        initcity();
    }

    void initcity() {

        List<HotCity> hotCities = new ArrayList<>();
        // The hot city entries are hard-coded here and are not loaded from the server.
        hotCities.add(new HotCity("北京", "北京", "101010100"));
        hotCities.add(new HotCity("上海", "上海", "101020100"));
        hotCities.add(new HotCity("广州", "广东", "101280101"));
        hotCities.add(new HotCity("深圳", "广东", "101280601"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101"));

        CityPicker.getInstance()
                .setFragmentManager(getSupportFragmentManager())
                .enableAnimation(true)
                .setHotCities(hotCities)

                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        Toast.makeText(getApplicationContext(), data.getName(), Toast.LENGTH_SHORT).show();

                        onPickSuccess(data);
                    }

                    @Override
                    public void onLocate() {

                        // A locate request is answered after a two-second delay with a fixed
                        // located city, not the application's fix. Handler() posts back to the
                        // looper of the thread that calls onLocate.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LocatedCity city = new LocatedCity("深圳", "广东", "101280601");
                                CityPicker.getInstance()
                                        .locateComplete(city, 132);
                            }
                        }, 2000);
                    }
                })
                .show();
    }

    /**
     * Only the name is returned to the caller, not the city code.
     */
    private void onPickSuccess(City data) {

        Intent intent = new Intent();

        intent.putExtra("city", data.getName());

        setResult(Activity.RESULT_OK, intent);

        close();
    }
}
