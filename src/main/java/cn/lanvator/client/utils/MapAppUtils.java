package cn.lanvator.client.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class MapAppUtils {
    public static boolean goNativeApp(Activity activity, double lat, double lng) {

        if (!goBmap(activity,lat,lng)) {
            return goAmap(activity, lat,lng);
        }
        return true;
    }

    private static boolean goBmap(Activity activity,double lat,double lng) {
        try {
            // Coordinates are sent with coord_type=gcj02, so lat and lng must already be in that
            // system; the origin and destination names are fixed text.
            String target = "baidumap://map/direction?origin=我的位置&destination=车的位置|latlng:"+lat+","+lng+"&coord_type=gcj02&target=1&src=andr.baidu.openAPIdemo";
            System.out.println("MapAppUtils:->"+target);
            Uri uri = Uri.parse(target);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // If no app handles the URI, startActivity throws ActivityNotFoundException, which the
            // catch turns into false.
            activity.startActivity(it);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean goAmap(Activity activity,double lat,double lng) {
        try {
            String target = "amapuri://route/plan/?dlat="+lat+"&dlon="+lng+"&dev=0&t=0&sourceApplication=com.amap";
            System.out.println("MapAppUtils:->"+target);
            Uri uri = Uri.parse(target);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(it);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
