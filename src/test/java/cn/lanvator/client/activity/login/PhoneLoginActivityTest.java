/*
 * Drives the phone login screen through its mobile and password fields against the in-process
 * ApiServer. A correct pair ends in MainActivity with a saved user whose token maps to the seed
 * user's id in the server's token table, and which carries a rong token. A wrong password shows
 * the server's message and saves nothing. An empty field is refused on the client and leaves the
 * submit button disabled.
 */
package cn.lanvator.client.activity.login;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.login.LoginTests.freshStart;
import static cn.lanvator.client.activity.login.LoginTests.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.main.MainActivity;
import cn.lanvator.client.user.UserBeanInfo;
import cn.lanvator.client.view.PasswordLayout;
import cn.selvovel.common.user.UserBeanUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    /**
     * The screen is rebuilt in setUp for each test, after freshStart has cleared the saved user.
     */
    private PhoneLoginActivity screen;

    @Before
    public void setUp() {
        freshStart();
        screen = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
    }

    /**
     * Fills both fields, taps submit and idles the main looper once. Answers from the server may
     * still need waitFor after this returns.
     */
    private void submit(String mobile, String password) {
        ((TextView) screen.findViewById(R.id.phone_et)).setText(mobile);
        ((PasswordLayout) screen.findViewById(R.id.pd)).getEt().setText(password);
        screen.findViewById(R.id.submit).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void mobileAndPasswordLogInAndOpenMain() {
        submit("13800000001", "123456");
        Intent[] next = new Intent[1];
        // The one-element array keeps the intent the lambda consumes. getNextStartedActivity
        // removes it, and waitFor asks the condition only once per round.
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);

        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        UserBeanInfo user = UserBeanUtils.getUserBean();
        // tokens maps a token to a user id, and the cast unboxes it so both sides compare as ints.
        assertEquals(ApiServer.db().userByMobile("13800000001").id, (int) ApiServer.db().tokens.get(user.getToken()));
        assertNotNull(user.getRongToken());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyFieldsAreRefused() {
        submit("13800000001", "654321");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(UserBeanUtils.getUserBean());
        assertNull(shadowOf(screen).getNextStartedActivity());

        submit("13800000001", "");
        // performClick fires the listener even on a disabled view, so a toast names the empty
        // field while the button stays disabled.
        assertFalse(screen.findViewById(R.id.submit).isEnabled());
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        submit("", "123456");
        assertFalse(screen.findViewById(R.id.submit).isEnabled());
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
