package cn.lanvator.client.activity.my.auth;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;
import cn.lanvator.client.user.UserBeanInfo;
import cn.selvovel.common.user.UserBeanUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the certification tests share: a fresh API replacement with a logged-in user, waiting, finding texts. */
final class AuthTesting {

    /** Reloads the seed and stores the session of seed user uid as the login screen does after user/login. */
    static ApiServer.User logIn(int uid) {
        // Each test starts from the same seed users, without changes left by earlier tests.
        ApiServer.reset();
        ApiServer.User user = ApiServer.db().users.get(uid);
        UserBeanInfo info = new UserBeanInfo();
        info.setId(uid);
        info.setUser_id(String.valueOf(uid));
        info.setMobile(user.mobile);
        // The token is one the replacement itself issued for this user, so the screens' requests
        // are answered as that user.
        info.setToken(ApiServer.db().login(user));
        UserBeanUtils.setUserBean(RuntimeEnvironment.getApplication(), info);
        return user;
    }

    /** Runs the main looper until the condition holds (answers of the API replacement come back on it). */
    static void waitFor(BooleanSupplier condition) {
        // At most 250 rounds of 20 ms, about 5 s, before the test fails.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed and cutting the wait
                // short.
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idle();
        }
        // The last check follows the last idle, so an answer handled in the final round still
        // counts.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Taps the view; the main looper then runs what the tap posted (ButterKnife takes further taps only after that). */
    static void click(View view) {
        // performClick returns false when no click listener ran, so a tap on a dead view fails
        // here instead of later.
        assertTrue("not clickable: " + view, view.performClick());
        shadowOf(getMainLooper()).idle();
    }

    /** The shown view under root whose text is exactly text, or null. */
    static TextView withText(View root, String text) {
        // isShown skips rows hidden directly or through a parent, so filtered-out rows are not
        // found; contentEquals compares with any CharSequence.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
