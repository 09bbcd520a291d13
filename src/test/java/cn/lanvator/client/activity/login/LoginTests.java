package cn.lanvator.client.activity.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.lanvator.client.user.UserBeanInfo;
import cn.lanvator.client.user.UserBeanUtils2;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.libandroidpaysocial.login.LoginUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/** The start and login tests' one helper: a fresh start, a logged-in user, and waiting for the API replacement's answers. */
public final class LoginTests {

    /**
     * Fresh API data and nobody logged in (the app keeps the user and the WeChat listener in static fields);
     * location permission granted (the login screen asks for it).
     */
    public static void freshStart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        apiserver.ApiServer.reset();
        UserBeanUtils.clearUserBean(RuntimeEnvironment.getApplication(), false);
        UserBeanUtils2.setUserBeanInfo2(null);
        LoginUtils.setListener(null);
        // ButterKnife's click debounce re-arms itself by a post to the main looper; a test that ends right
        // after a click leaves it disarmed for the next test in this sandbox, which would lose its clicks.
        try {
            // The field is static, which is why setBoolean is given a null target.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails setup outright rather than letting later clicks go
            // missing without notice.
            throw new AssertionError(e);
        }
    }

    /** The seed user of this mobile logged in, as the app keeps a user after login (token and id). */
    public static ApiServer.User loggedIn(String mobile) {
        // The mobile must belong to a seed user; an unknown one gives null and fails on the next
        // line.
        ApiServer.User seed = ApiServer.db().userByMobile(mobile);
        UserBeanInfo saved = new UserBeanInfo();
        saved.setId(seed.id);
        // The id is kept twice: as a number and as its string in user_id.
        saved.setUser_id(String.valueOf(seed.id));
        // The token comes from the API replacement's own login, so its tokens table maps it back
        // to this user.
        saved.setToken(ApiServer.db().login(seed));
        UserBeanUtils.setUserBean(RuntimeEnvironment.getApplication(), saved);
        return seed;
    }

    /**
     * Idles the main looper until the condition holds (answers come back on it); fails after about 10 s.
     * The condition is asked once per round, so it may consume what it looks at (a started activity).
     */
    public static void waitFor(BooleanSupplier condition) {
        // The condition is checked before any idle, so one that already holds returns at once. 500
        // rounds of 20 ms come to about 10 s.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out waiting", i < 500);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Idling after the sleep lets answers that were posted from other threads run on the
            // main looper.
            shadowOf(getMainLooper()).idle();
        }
    }
}
