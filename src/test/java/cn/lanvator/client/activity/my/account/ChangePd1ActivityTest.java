/*
 * Walks the two-step password change against the in-process ApiServer: step one shows the masked
 * mobile, sends an SMS code and checks it, and step two takes the new password twice and saves it.
 * The test edits the server's user record me directly to force a server-side failure, and reads
 * the code that was sent from the server's database. Logging in afterwards with both passwords
 * proves the change.
 */
package cn.lanvator.client.activity.my.account;

import android.content.Intent;
import android.widget.TextView;

import apiserver.ApiServer;
import cn.lanvator.client.R;
import cn.selvovel.common.user.UserBeanUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.my.SettingsScreens.click;
import static cn.lanvator.client.activity.my.SettingsScreens.logIn;
import static cn.lanvator.client.activity.my.SettingsScreens.toastSays;
import static cn.lanvator.client.activity.my.SettingsScreens.tryLogIn;
import static cn.lanvator.client.activity.my.SettingsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePd1ActivityTest {

    /**
     * The code sent to the account's mobile must be the right one; the new password must be typed twice
     * alike; then it is set, and the next login takes the new password and no longer the old one.
     */
    @Test
    public void passwordIsChangedWithTheSmsCode() {
        ApiServer.User me = logIn("13800000002", "123456");
        ChangePd1Activity step1 = Robolectric.buildActivity(ChangePd1Activity.class).setup().get();
        // Idling lets the screen's startup work finish, so the masked number is shown before it is
        // read.
        shadowOf(getMainLooper()).idle();
        // The mask keeps the first three and last four digits: 13800000002 becomes 138****0002.
        assertEquals("138****0002", ((TextView) step1.findViewById(R.id.phone)).getText().toString());
        TextView submit = step1.findViewById(R.id.submit);
        assertEquals("获取验证码", submit.getText().toString());
        me.mobile = "13800000092"; // the server knows the account by another number for a moment
        click(submit);
        toastSays("该手机号未注册");
        me.mobile = "13800000002";
        click(submit);
        // The same button turns from "获取验证码" to "下一步" once the code is sent, and it is disabled at
        // that point, before any code is typed.
        waitFor(() -> "下一步".contentEquals(submit.getText()));
        assertFalse(submit.isEnabled());
        String code = ApiServer.db().smsCode(me.mobile, "changepwd");

        TextView codeCells = step1.findViewById(R.id.piv);
        // A wrong code is any code other than the one sent: 2222 if the server sent 1111,
        // otherwise 1111.
        codeCells.setText(code.equals("1111") ? "2222" : "1111");
        click(submit);
        toastSays("验证码错误");
        // A rejected code must not open step two.
        assertNull(shadowOf(step1).getNextStartedActivity());
        codeCells.setText(code);
        click(submit);
        waitFor(step1::isFinishing);
        Intent next = shadowOf(step1).getNextStartedActivity();
        assertEquals(ChangePd2Activity.class.getName(), next.getComponent().getClassName());

        // Step two is built from the intent step one started, so any extras it carries reach it.
        ChangePd2Activity step2 = Robolectric.buildActivity(ChangePd2Activity.class, next).setup().get();
        assertFalse(step2.findViewById(R.id.submit).isEnabled());
        ((TextView) step2.findViewById(R.id.pd1)).setText("abc789");
        ((TextView) step2.findViewById(R.id.pd2)).setText("abc780");
        click(step2.findViewById(R.id.submit));
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // The mismatch left the server's stored password unchanged.
        assertEquals("123456", me.password);
        ((TextView) step2.findViewById(R.id.pd2)).setText("abc789");
        click(step2.findViewById(R.id.submit));
        waitFor(step2::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The old password now fails and leaves no user signed in.
        tryLogIn(me.mobile, "123456");
        toastSays("账号或密码错误");
        assertNull(UserBeanUtils.getUserBean());
        tryLogIn(me.mobile, "abc789");
        waitFor(() -> UserBeanUtils.getUserBean() != null);
    }
}
