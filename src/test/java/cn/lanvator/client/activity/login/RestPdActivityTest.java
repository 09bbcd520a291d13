/*
 * Walks the forgotten-password path from the phone login screen. The forget link's intent builds
 * RestPdActivity, and the test reads an SMS code stored under the "resetpwd" purpose from
 * ApiServer. Submitting that code with a new password finishes the screen with a toast. Back on
 * the login screen, the old password is refused and the new one logs in.
 */
package cn.lanvator.client.activity.login;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.login.LoginTests.freshStart;
import static cn.lanvator.client.activity.login.LoginTests.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.lanvator.client.R;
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
public class RestPdActivityTest {

    @Before
    public void setUp() {
        freshStart();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void typePassword(Activity screen, String text) {
        ((PasswordLayout) screen.findViewById(R.id.pd)).getEt().setText(text);
    }

    /** Logs in on the login screen; the answer's toast, or null when it logged in. */
    private static String login(PhoneLoginActivity login, String password) {
        // The toast is reset so the returned text belongs to this attempt. A successful login
        // shows no toast, which is why null means success.
        ShadowToast.reset();
        type(login, R.id.phone_et, "13800000002");
        typePassword(login, password);
        login.findViewById(R.id.submit).performClick();
        // Either a saved user or any toast ends the wait, so both outcomes stop polling.
        waitFor(() -> UserBeanUtils.getUserBean() != null || ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndOnlyTheNewOneLogsIn() {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        login.findViewById(R.id.forget_pd).performClick();
        // The intent the forget link started is used to build the reset screen, so that screen
        // gets exactly the extras the link passed.
        Intent forget = shadowOf(login).getNextStartedActivity();
        RestPdActivity reset = Robolectric.buildActivity(RestPdActivity.class, forget).setup().get();

        type(reset, R.id.phone_et, "13800000002");
        reset.findViewById(R.id.verfy_get).performClick();
        // The code is stored by the server only after the request's answer, hence the poll before
        // reading it.
        waitFor(() -> ApiServer.db().smsCode("13800000002", "resetpwd") != null);
        type(reset, R.id.code_et, ApiServer.db().smsCode("13800000002", "resetpwd"));
        typePassword(reset, "newpass1");
        reset.findViewById(R.id.submit).performClick();
        // The screen finishing is the sign the reset went through, and its toast is then checked.
        waitFor(reset::isFinishing);
        assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());

        // Idling first lets work posted by the earlier taps run before the next submit, such as
        // the click debounce re-arming itself.
        shadowOf(getMainLooper()).idle();
        assertEquals("账号或密码错误", login(login, "123456"));
        // The refused login saves no user, so the following successful login starts from nobody
        // logged in.
        assertNull(UserBeanUtils.getUserBean());
        shadowOf(getMainLooper()).idle();
        assertNull(login(login, "newpass1"));
        assertNotNull(UserBeanUtils.getUserBean());
    }
}
