package cn.selvovel.common.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.user.UserBeanInfo;
import cn.selvovel.common.keep.http.HttpX_;
import cn.selvovel.common.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class UserBeanUtilsTest {

    /** The process ends and the app starts again: what was in memory is gone, the preferences stay. */
    private static void restartApp() throws Exception {
        // Clears the static field (null target), so getUserBean has to read the preferences again.
        Field inMemory = UserBeanUtils.class.getDeclaredField("userBean");
        inMemory.setAccessible(true);
        inMemory.set(null, null);
        RuntimeEnvironment.getApplication().onCreate();
    }

    private static String stored(Application app) {
        // Mode 0 is MODE_PRIVATE. "data" holds the user as JSON, or null once cleared.
        return app.getSharedPreferences("UserBeanUtils", 0).getString("data", null);
    }

    @Test
    public void keepsTheLoggedInUserAcrossARestartUntilLogout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before login so the check at the end shows that logout leaves the consent in place.
        SPUtils.putBoolean(app, "is_privacy_accept", true);
        // logged in as the login screen does with the server's answer
        JSONObject data = JSON.parseObject(HttpX_.postData("api/user/login").params("account", "13800000001")
                .params("password", "123456").execute().body().string()).getJSONObject("data");
        UserBeanInfo info = data.getObject("userinfo", UserBeanInfo.class);
        info.setRongToken(data.getString("rongtoken"));
        UserBeanUtils.setUserBean(app, info);
        assertEquals(info.getToken(), JSON.parseObject(stored(app)).getString("token"));

        restartApp();
        UserBeanInfo kept = UserBeanUtils.getUserBean();
        assertEquals(info.getToken(), kept.getToken());
        assertEquals("13800000001", kept.getMobile());
        assertEquals(info.getRongToken(), kept.getRongToken());
        // requests after the restart still carry the token
        assertEquals(1, JSON.parseObject(HttpX.getMethod("api/user/index").execute().body().string()).getIntValue("code"));

        // logging out as the settings screen does: gone after a restart too, the privacy consent stays
        UserBeanUtils.clearUserBean(app, false);
        restartApp();
        assertNull(UserBeanUtils.getUserBean());
        assertNull(stored(app));
        assertTrue(SPUtils.getBoolean(app, "is_privacy_accept", false));
    }
}
