/*
 * Runs a single high-accuracy AMap location fix that also asks for the address. Each result is
 * stored on the HrgApplication instance and then passed to an optional caller listener. A new
 * client is built on every call. The result callback stops and destroys that client once a
 * non-null location arrives.
 */
package cn.lanvator.client.utils;

import android.content.Context;

import cn.lanvator.client.activity.HrgApplication;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class BmapUtils {

    public static void doLocation(Context context, AMapLocationListener listener) {
        // The cast requires the application object to be HrgApplication; any other Application
        // class throws ClassCastException here.
        HrgApplication application = (HrgApplication)context.getApplicationContext();
        //声明定位客户端对象
        AMapLocationClient mLocationClient = new AMapLocationClient(context);
        //声明AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位。
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位结果监听者
        mLocationClient.setLocationListener(location -> {
            System.out.println("doLocation -> " + location);
            // The result is saved on the application before the listener runs, so the listener can
            // already read it from there.
            application.setaMapLocation(location);
            if (listener!=null) {
                listener.onLocationChanged(location);
            }
            //关闭定位
            if (location!=null&&mLocationClient!=null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
        });
        //启动定位
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }
}
