/*
 * Robolectric tests for the start screen. On a first start it shows a consent dialog. Accepting
 * stores "is_privacy_accept" and opens the login screen, while declining finishes without storing
 * anything, so the dialog comes back. A user who has consented and is logged in is sent to the
 * main screen, and their profile can then be read. freshStart runs before each case.
 */
package cn.lanvator.client.activity;

import static cn.lanvator.client.activity.login.LoginTests.freshStart;
import static cn.lanvator.client.activity.login.LoginTests.loggedIn;
import static cn.lanvator.client.activity.login.LoginTests.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.login.LoginOrRegiterActivity;
import cn.lanvator.client.activity.main.MainActivity;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.user.UserBeanUtils2;
import cn.selvovel.common.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() {
        freshStart();
    }

    @Test
    public void firstStartAsksForConsentAndAcceptingOpensLogin() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // setup() drives the activity through create, start and resume, so the dialog is already
        // shown; getLatestDialog returns the one shown most recently.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog body must name both the service agreement and the privacy policy.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_privacy_content)).getText().toString().contains("《服务协议》和《隐私政策》"));

        dialog.findViewById(R.id.btn_ok).performClick();

        assertFalse(dialog.isShowing());
        // The flag is read with a false default, so a missing key counts as not accepted.
        assertTrue(SPUtils.getBoolean(start, "is_privacy_accept", false));
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity can be read only once.
        assertEquals(LoginOrRegiterActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningClosesAndAsksAgainNextTime() {
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_decline).performClick();
        assertTrue(first.isFinishing());
        // Null means no activity was started after declining.
        assertNull(shadowOf(first).getNextStartedActivity());
        assertFalse(SPUtils.getBoolean(first, "is_privacy_accept", false));

        // A second activity is built in the same test; since nothing was stored, it must ask
        // again, and getLatestDialog now returns its new dialog.
        Robolectric.buildActivity(StartActivity.class).setup();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
    }

    @Test
    public void loggedInUserGoesToMainWithProfileFetched() {
        // Consent is stored up front so no dialog holds back navigation.
        SPUtils.putBoolean(RuntimeEnvironment.getApplication(), "is_privacy_accept", true);
        ApiServer.User seed = loggedIn("13800000001");

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // A one-element array carries the result out of the lambda, which can only capture
        // effectively final locals; the condition is polled because the move to the main screen
        // comes after asynchronous work.
        waitFor(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);

        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        UserBeanInfo2[] profile = new UserBeanInfo2[1];
        // The assertion below needs onSuccess to have run before this call returns, otherwise
        // profile[0] is still null and the test fails with a NullPointerException.
        UserBeanUtils2.getUserBeanInfo2(start, false, new UserBeanUtils2.CallBack() {
            public void onSuccess(UserBeanInfo2 b) { profile[0] = b; }
            public void onError(int code) { }
        });
        assertEquals(seed.nickname, profile[0].getNickname());
    }
}
