/*
 * Requests one high-accuracy location fix with address data, stores each result on the
 * HrgApplication instance and passes it to the optional listener. The context's application object
 * must be an HrgApplication, or the cast throws.
 */
package com.km.xin.lanvator.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.km.xin.lanvator.activity.HrgApplication;

public class BmapUtils {

    public static void doLocation(Context context, AMapLocationListener callBack) {
        HrgApplication hrgApplication = (HrgApplication) context.getApplicationContext();
        AMapLocationClient locationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
        // Called for each result the client delivers, null ones included. The application copy and
        // the listener see the result before the client is torn down.
        locationClient.setLocationListener(location -> {
            System.out.println("doLocation -> " + location);
            hrgApplication.setaMapLocation(location);
            if (callBack != null) {
                callBack.onLocationChanged(location);
            }
            // The client is stopped and destroyed only after a non-null result; a null result
            // leaves it running.
            if (location != null) {
                if (locationClient != null) {
                    locationClient.stopLocation();
                    locationClient.onDestroy();
                }
            }
        });
        locationClient.stopLocation();
        locationClient.startLocation();
    }
}
