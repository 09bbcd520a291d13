/*
 * Checks the gate on the login-or-register screen. While the protocol box is unchecked, both the
 * WeChat and the phone button only raise a toast and start nothing. Once the box is checked, the
 * WeChat button reports that the client is not installed, and the phone button starts
 * PhoneLoginActivity.
 */
package cn.lanvator.client.activity.login;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.login.LoginTests.freshStart;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import cn.lanvator.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginOrRegiterActivityTest {

    @Before
    public void setUp() {
        freshStart();
    }

    @Test
    public void bothLoginsWaitForTheProtocolAndWeChatIsNotInstalled() {
        LoginOrRegiterActivity screen = Robolectric.buildActivity(LoginOrRegiterActivity.class).setup().get();

        screen.findViewById(R.id.wx_login).performClick();
        // Toasts are posted to the main looper, so it is idled before the latest toast is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());
        // The toast is cleared so the next assertion cannot pass on the first button's toast.
        ShadowToast.reset();
        screen.findViewById(R.id.phone_login).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        ((CheckBox) screen.findViewById(R.id.protocol)).setChecked(true);
        screen.findViewById(R.id.wx_login).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.phone_login).performClick();
        // No idle is needed here, because the start is recorded during performClick itself.
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
