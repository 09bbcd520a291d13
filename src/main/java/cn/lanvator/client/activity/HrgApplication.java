/*
 * Application class that points the HTTP layer at its host and sets how response bodies are
 * parsed, then holds back all other startup until the user has accepted the privacy terms.
 * onAppStart runs that deferred startup: location tracking, user bean loading, the WeChat app id
 * and Rong setup. It also receives AMap location fixes, keeps the latest one in memory and saves
 * it to SPUtils. getLocation uses the saved values when no usable in-memory fix exists.
 * initLocation, reStartLocation and onTerminate all share mLocationClient, and each one that tears
 * it down clears the listener before stopping and destroying it.
 */
package cn.lanvator.client.activity;

import android.app.Activity;
import android.location.Location;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import cn.lanvator.client.activity.login.LoginOrRegiterActivity;
import cn.lanvator.client.rong.RongUtils;
import cn.lanvator.client.user.UserBeanInfo;
import cn.selvovel.common.keep.app.BaseApplication;
import cn.selvovel.common.keep.http.HttpDataParse;
import cn.selvovel.common.keep.http.HttpX_;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.common.utils.SPUtils;
import cn.selvovel.libandroidpaysocial.share.Constant;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * Serves as the AMap listener for its own client, so each fix arrives in onLocationChanged below.
 */
public class HrgApplication extends BaseApplication implements AMapLocationListener {
    AMapLocationClient mLocationClient;
    private AMapLocation aMapLocation;

    public void setaMapLocation(AMapLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
    }

    /**
     * 获取当前的位置信息
     */
    public AMapLocation getLocation() {
        // A fix counts as usable only if at least one coordinate is positive: (31.2, 121.5) is
        // returned as is, while (0, 0), or a fix with both values negative, falls through to the
        // saved values.
        if (aMapLocation != null && (aMapLocation.getLongitude() > 0 || aMapLocation.getLatitude() > 0)) {
            return aMapLocation;
        } else {
            String city = SPUtils.getString(getApplicationContext(), "location_city");
            // The coordinates are saved as floats and default to 0 when absent, so a missing value
            // reads as unusable in the check below.
            double lat = SPUtils.getFloat(getApplicationContext(), "location_latitude", 0);
            double lng = SPUtils.getFloat(getApplicationContext(), "location_longitude", 0);
            // With no saved city and no positive saved coordinate, the field is returned
            // unchanged, which may be null or the unusable fix.
            if (TextUtils.isEmpty(city) && !(lat > 0) && !(lng > 0)) {
                return aMapLocation;
            }
            // Builds a new fix from the saved latitude, longitude and city; "passive" only labels
            // the Location's provider.
            Location location = new Location("passive");  //  使用上次保存的坐标
            location.setLatitude(lat);
            location.setLongitude(lng);
            AMapLocation aMapLocation = new AMapLocation(location);
            aMapLocation.setCity(city);
            return aMapLocation;
        }
    }
    @Override
    protected boolean isDebug() {
        return false;
    }

    @Override
    protected String getApplicationId() {
        return "cn.lanvator.client";
    }

    @Override
    protected String getCrashId() {
        return "YOUR_CRASH_APP_ID";
    }
    @Override
    protected void initCreate() {
        log("initCreate() called");
        // The api.host system property, if set, replaces the default host.
        HttpX_.Api_Host = System.getProperty("api.host", "https://api.example/");
        HttpX_.dataParseClass = new HttpDataParse() {
            @Override
            public String getBodyJsonMsg(JSONObject bodyJson) {
                return bodyJson.getString("msg");
            }

            @Override
            public JSONObject amendBodyJson(boolean isRequestAll, String json) {
                JSONObject data = JSONObject.parseObject(json);
                // Passes through getCode, so a body whose code is 1 is rewritten to carry 200 and
                // later checks see a single success code.
                if(getCode(data)==200){
                    data.put("code",200);
                }
                return data;
            }

            @Override
            public int getCode(JSONObject bodyJson) {
                Integer code = bodyJson.getInteger("code");
                // Maps 1 to 200 and returns every other code unchanged, e.g. 500 stays 500.
                if(code==1){
                    return 200;
                }
                return code;
            }
        };
        // Without prior acceptance nothing further starts here; StartActivity calls onAppStart
        // once the user accepts the dialog.
        if(SPUtils.getBoolean(getApplicationContext(), "is_privacy_accept",false)){
            onAppStart();
        }
    }

    public void onAppStart() {
        initLocation();
        UserBeanUtils.userLoginClass = LoginOrRegiterActivity.class;
        UserBeanUtils.getUserBean(this,UserBeanInfo.class);
        initSocial();
        RongUtils.getInstance().initApp(this);
    }

    @Override
    public void onTerminate() {
        // Clearing the listener first stops any late fix from reaching this object while the
        // client is destroyed.
        if(mLocationClient!=null){
            mLocationClient.setLocationListener(null);
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient=null;
        }
        RongUtils.getInstance().exitApp(this);
        super.onTerminate();
    }

    private void initLocation(){
        // The client and its options are built only once; later calls reuse the client and just
        // restart it.
        if(mLocationClient==null){
            mLocationClient = new AMapLocationClient(this);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);//设置定位场景为签到
            // Interval in milliseconds, so fixes keep arriving about every 2 s while the client
            // runs.
            mLocationOption.setInterval(2000);//设置定位间隔为2秒
            mLocationOption.setMockEnable(true);//允许模拟位置
            mLocationOption.setWifiActiveScan(true);//开启wifi扫描
            mLocationOption.setNeedAddress(true);//返回逆地理地址信息
            mLocationClient.setLocationOption(mLocationOption);
        }
        mLocationClient.setLocationListener(HrgApplication.this);
        // Stopping before starting turns a repeat call into a restart rather than a second start.
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    public void reStartLocation(Activity activity){
        // The old client is destroyed even before permission is known, so initLocation builds a
        // fresh one; if permission is denied, no client exists until the next call.
        if(mLocationClient!=null){
            mLocationClient.setLocationListener(null);
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient=null;
        }
        AndPermission.with(activity)
                .runtime()
                .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // 权限申请成功回调。
                        initLocation();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // 权限申请失败回调。
                    }
                }).start();
    }

    private void initSocial() {
        Constant.WX_AppID = "YOUR_WX_APP_ID";
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        System.out.println("doLocation -> " + amapLocation);
        // Fixes without a city are ignored entirely, so neither memory nor the saved values
        // change.
        if(amapLocation != null && !TextUtils.isEmpty(amapLocation.getCity())){
            setaMapLocation(amapLocation);
            SPUtils.putFloat(HrgApplication.this,"location_latitude", (float) amapLocation.getLatitude());
            SPUtils.putFloat(HrgApplication.this,"location_longitude", (float) amapLocation.getLongitude());
            // Once location_city_id holds any value, new fixes no longer overwrite location_city,
            // although latitude and longitude are still updated.
            if(TextUtils.isEmpty(SPUtils.getString(HrgApplication.this,"location_city_id"))){
                SPUtils.put(HrgApplication.this,"location_city",amapLocation.getCity());
            }
        }
    }
}
