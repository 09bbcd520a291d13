/*
 * Hands a destination to an installed map app for route planning. Baidu Maps is tried first and
 * AMap second, and the result reports whether either launch succeeded.
 */
package com.km.xin.lanvator.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class MapAppUtils {
    /**
     * Returns true as soon as one intent starts, and false only when both launches threw.
     */
    public static boolean goNativeApp(Activity context, double lat, double lng) {
        if (goBmap(context, lat, lng)) {
            return true;
        }
        if (goAmap(context, lat, lng)) {
            return true;
        }
        return false;
    }

    /**
     * Builds a baidumap direction URI from the current position to lat,lng, marked as gcj02
     * coordinates. If no app handles it, startActivity throws and false is returned.
     */
    private static boolean goBmap(Activity context, double lat, double lng) {
        try {
            String url = "baidumap://map/direction?origin=我的位置&destination=车的位置|latlng:" + lat + "," + lng +
                    "&coord_type=gcj02&target=1&src=andr.baidu.openAPIdemo";
            System.out.println("MapAppUtils:->"+url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean goAmap(Activity context, double lat, double lng) {
        try {
            // The same latitude and longitude go into the URI as dlat and dlon.
            String url = "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng + "&dev=0&t=0&sourceApplication=com.amap";
            System.out.println("MapAppUtils:->"+url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
