/*
 * Exercises the register screen: asking for an SMS code, then submitting the code with a password.
 * A correct code creates the user in ApiServer with that password, stores the openid extra the
 * screen was opened with, logs in and starts MainActivity. A mobile that is already registered
 * gets no code. A wrong code creates no user and saves no login. Codes are read straight from the
 * server's stored codes under the "register" purpose.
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
public class RegisterActivityTest {

    @Before
    public void setUp() {
        freshStart();
    }

    /** Types the mobile and taps "get code"; returns the code the SMS stand-in sent (or null). */
    private static String askCode(RegisterActivity screen, String mobile) {
        // The toast is reset so the wait below only reacts to a toast raised by this request.
        ShadowToast.reset();
        ((TextView) screen.findViewById(R.id.phone_et)).setText(mobile);
        screen.findViewById(R.id.verfy_get).performClick();
        // The wait ends on either outcome: a refusal toast or a stored code.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || ApiServer.db().smsCode(mobile, "register") != null);
        return ApiServer.db().smsCode(mobile, "register");
    }

    /**
     * Fills in the code and password, taps submit and idles the main looper once. Callers wait for
     * the server's answer themselves.
     */
    private static void submit(RegisterActivity screen, String code, String password) {
        ((TextView) screen.findViewById(R.id.code_et)).setText(code);
        ((PasswordLayout) screen.findViewById(R.id.pd)).getEt().setText(password);
        screen.findViewById(R.id.submit).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void smsCodeRegistersLinksTheWeChatOpenidAndLogsIn() {
        // Opened as if arriving from the WeChat flow, carrying the openid the new account must end
        // up with.
        Intent fromWeChat = new Intent().putExtra("openid", "openid-wx1");
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, fromWeChat).setup().get();

        // askCode runs first as an argument, so a code exists before the fields are filled.
        submit(screen, askCode(screen, "13900000009"), "abc123");
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);

        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        ApiServer.User created = ApiServer.db().userByMobile("13900000009");
        assertEquals("abc123", created.password);
        assertEquals("openid-wx1", created.openid);
        UserBeanInfo user = UserBeanUtils.getUserBean();
        // The saved token resolves to the new user's id, which shows the registration also logged
        // that user in.
        assertEquals(created.id, (int) ApiServer.db().tokens.get(user.getToken()));
    }

    @Test
    public void wrongCodeAndTakenMobileAreRefused() {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        // This mobile already belongs to a seed user, so no code is stored and askCode returns
        // null.
        assertNull(askCode(screen, "13800000001"));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        String code = askCode(screen, "13900000008");
        // Another number typed while the code is on its way doesn't free the button for a second code.
        ((TextView) screen.findViewById(R.id.phone_et)).setText("13900000007");
        // The button stays disabled while a code is pending, even after the number changes.
        assertFalse(screen.findViewById(R.id.verfy_get).isEnabled());
        ((TextView) screen.findViewById(R.id.phone_et)).setText("13900000008");
        ShadowToast.reset();
        // Picks a code certain to differ from the one sent: "0000", or "1111" when the sent code
        // is "0000".
        submit(screen, code.equals("0000") ? "1111" : "0000", "abc123");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The refused code leaves the mobile without an account.
        assertNull(ApiServer.db().userByMobile("13900000008"));
        assertNull(UserBeanUtils.getUserBean());
    }
}
