package cn.lanvator.client.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar and screen size helpers.
 */
public class AppUtils {

    /**
     * The usual status bar of the screens with a title bar: white, with dark icons.
     */
    public static void setNormalStatusBarForWindow(Activity activity) {
        setColorStatusBarForWindow(activity, Color.WHITE);
    }

    /**
     * A status bar of the given colour above the content, with dark icons (from Android 6).
     */
    public static void setColorStatusBarForWindow(Activity activity, int color) {
        Window window = activity.getWindow();
        // A translucent status bar ignores setStatusBarColor, and the bar background is only drawn
        // with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        int flags = View.SYSTEM_UI_FLAG_VISIBLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Before Android 6 the icons keep the system's light colour.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces every earlier system UI flag, so a full-screen layout set by
        // setTransparentForWindow is undone here.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * A see-through status bar with the content drawn beneath it, over a window background of the
     * given colour.
     */
    public static void setTransparentForWindow(Activity activity, int windowColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Replacing the flags also drops the light-status-bar flag, so the icons go back to light.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setBackgroundDrawable(new ColorDrawable(windowColor));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel for positive values, e.g. 10dp at density 2.75 is
        // 27.5 + 0.5, which gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // For example, 42px at a scaledDensity of 3 gives 14 + 0.5, which truncates to 14sp.
        return (int) (pxValue / fontScale + 0.5f);
    }
}
