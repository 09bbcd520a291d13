package cn.lanvator.client.activity.blty;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.login.PhoneLoginActivity;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.user.UserBeanUtils2;
import cn.lanvator.client.view.PasswordLayout;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.common.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The events tests' one helper: fresh data, logging in through the login screen, waiting for answers. */
public final class BltyTests {

    /**
     * Fresh API data, then logs in with the seed password through PhoneLoginActivity and waits for the
     * profile (api/user/index). The user has allowed location, and the once-a-day "complete your profile"
     * reminder counts as shown today.
     */
    public static UserBeanInfo2 loginAs(String mobile) {
        // API data and both cached user records are reset, so one test's login and likes never
        // reach the next.
        ApiServer.reset();
        UserBeanUtils.clearUserBean(RuntimeEnvironment.getApplication(), true);
        UserBeanUtils2.setUserBeanInfo2(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // Kept in seconds: the current millisecond time divided by 1000, e.g. 5_000 ms stored as
        // 5.
        SPUtils.putLong(RuntimeEnvironment.getApplication(), "last_uncomplete_info_check", System.currentTimeMillis() / 1000);
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText(mobile);
        ((PasswordLayout) login.findViewById(R.id.pd)).getEt().setText("123456");
        login.findViewById(R.id.submit).performClick();
        // The login answer arrives on the main looper, so it must be run until the user record is
        // set.
        waitFor(() -> UserBeanUtils.getUserBean() != null);
        // A one-element array, because the callback cannot assign a local variable.
        UserBeanInfo2[] profile = {null};
        UserBeanUtils2.getUserBeanInfo2(login, false, new UserBeanUtils2.CallBack() {
            @Override
            public void onSuccess(UserBeanInfo2 info) {
                profile[0] = info;
            }

            @Override
            public void onError(int code) {
            }
        });
        waitFor(() -> profile[0] != null);
        // the login screen went on to MainActivity; tests look at what their own screens start
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return profile[0];
    }

    /** Puts a like of the user on the entry into the API replacement; status 1 = its owner confirmed a meeting. */
    public static ApiServer.Like like(int entryId, int uid, int status) {
        // The id comes from the replacement's own sequence, so it cannot collide with seeded
        // likes.
        ApiServer.Like like = new ApiServer.Like();
        like.id = ApiServer.db().nextId();
        like.aid = entryId;
        like.uid = uid;
        like.status = status;
        like.createtime = ApiServer.now();
        ApiServer.db().likes.add(like);
        // Returned so a test can read the status after a screen's request has changed it.
        return like;
    }

    /**
     * Runs the main looper, its clock moving with real time (so layout passes and delayed posts run too),
     * until the condition holds (answers come back on it); fails after about 5 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        // At most 250 rounds of 20 ms, about 5 s; the check before each round ends the wait as
        // soon as it holds.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                // The real sleep gives the HTTP thread time to answer; idleFor then moves the
                // looper clock by the same 20 ms, so delayed posts come due.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked once more so a timeout fails here rather than in a later assertion.
        assertTrue("timed out waiting", condition.getAsBoolean());
    }
}
