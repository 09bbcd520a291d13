package cn.lanvator.client.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class MarketUtils {
    public static void launchAppDetail(final Activity activity, final String appId, String appPackageName) {
        try {
            // An empty appId returns without launching anything.
            if (TextUtils.isEmpty(appId)) return;
            Uri uri = Uri.parse("market://details?id=" + appId);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(appPackageName)) {
                intent.setPackage(appPackageName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

        } catch (Exception e) {
            // Any failure, such as no store handling the URI or the pinned package missing, is
            // printed and then swallowed.
            e.printStackTrace();
        }
    }
}
