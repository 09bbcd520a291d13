package cn.lanvator.client.activity;

import cn.lanvator.client.user.UserBeanUtils2;
import cn.selvovel.common.user.UserBeanUtils;

/**
 * Robolectric uses this in place of HrgApplication in every test (its "Test" + application name rule):
 * it starts the API replacement and points api.host at it before the application is created. Static fields
 * outlive Robolectric's per-test reset, so an earlier test's logged-in user is dropped when storage holds none,
 * ButterKnife's click debouncing, left off when a test ends right after a click, is switched back on, and
 * PictureSelector's double-tap guard forgets an earlier test's last tap, which may stand within its 0.8 s,
 * and an earlier test's requests still under way are cancelled, so that their answers don't reach this one.
 */
public class TestHrgApplication extends HrgApplication {
    @Override
    public void onCreate() {
        // Must run before super.onCreate so the application starts with api.host already pointing
        // at the replacement server.
        System.setProperty("api.host", apiserver.ApiServer.start());
        // Cancelled before this test queues anything, so only earlier requests are dropped.
        com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        // A user is cleared only when storage holds none. A test that stored a user keeps it.
        if (!getSharedPreferences("UserBeanUtils", MODE_PRIVATE).contains("data")) {
            UserBeanUtils.setUserBean(this, null);
            UserBeanUtils2.setUserBeanInfo2(null);
        }
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Static field, hence the null receiver.
            enabled.setBoolean(null, true);
            java.lang.reflect.Field lastClick = com.luck.picture.lib.tools.DoubleUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            // Half of Long.MIN_VALUE keeps "now minus last tap" from overflowing. Long.MIN_VALUE
            // itself would wrap to a negative gap.
            lastClick.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            // A renamed library field fails every test at once rather than letting state leak
            // between them.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
