/*
 * Walks the two-step mobile change through the fake server. Step one checks the account password
 * and starts step two. Step two asks the server for a code sent to the new number and submits it.
 * The test then checks the user record, the local session and the account screen built from the
 * returned intent.
 */
package cn.lanvator.client.activity.my.account;

import android.content.Intent;
import android.widget.TextView;

import apiserver.ApiServer;
import cn.lanvator.client.R;
import cn.lanvator.client.user.UserBeanInfo;
import cn.lanvator.client.view.TagTextView2;
import cn.selvovel.common.user.UserBeanUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static cn.lanvator.client.activity.my.SettingsScreens.click;
import static cn.lanvator.client.activity.my.SettingsScreens.logIn;
import static cn.lanvator.client.activity.my.SettingsScreens.onScreen;
import static cn.lanvator.client.activity.my.SettingsScreens.toastSays;
import static cn.lanvator.client.activity.my.SettingsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePhone1ActivityTest {

    /**
     * The account's password confirms the change; the code sent to the new number must be the right one;
     * then the account has the new mobile, on the server and on the account screen.
     */
    @Test
    public void mobileIsChangedWithPasswordAndNewNumbersCode() {
        ApiServer.User me = logIn("13800000002", "123456");
        ChangePhone1Activity step1 = Robolectric.buildActivity(ChangePhone1Activity.class).setup().get();
        TextView next = onScreen(step1, "下一步");
        click(next);
        // An empty password is refused on the device, so the toast is already there without
        // waiting.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((TextView) step1.findViewById(R.id.pd)).setText("654321");
        click(next);
        // A wrong password goes to the server, so the test waits for the error toast and then
        // checks that no step-two screen was started.
        toastSays("账号或密码错误");
        assertNull(shadowOf(step1).getNextStartedActivity());
        ((TextView) step1.findViewById(R.id.pd)).setText("123456");
        click(next);
        waitFor(() -> shadowOf(step1).peekNextStartedActivity() != null);
        Intent intent = shadowOf(step1).getNextStartedActivity();
        assertEquals(ChangePhone2Activity.class.getName(), intent.getComponent().getClassName());

        // Step two is built from the recorded intent so that it gets whatever extras step one
        // passed on.
        ChangePhone2Activity step2 = Robolectric.buildActivity(ChangePhone2Activity.class, intent).setup().get();
        ((TextView) step2.findViewById(R.id.phone)).setText("13900000009");
        click(step2.findViewById(R.id.verfy_get));
        // The code is stored under the new number and the changemobile purpose once the request
        // reaches the server.
        waitFor(() -> ApiServer.db().smsCode("13900000009", "changemobile") != null);
        String code = ApiServer.db().smsCode("13900000009", "changemobile");
        TextView codeField = step2.findViewById(R.id.phone_pd);
        // Picks a code that is surely wrong: if the real code is 1111 it uses 2222, otherwise
        // 1111.
        codeField.setText(code.equals("1111") ? "2222" : "1111");
        click(step2.findViewById(R.id.submit));
        toastSays("验证码错误");
        // A refused code leaves the user's mobile unchanged.
        assertEquals("13800000002", me.mobile);
        codeField.setText(code);
        click(step2.findViewById(R.id.submit));
        waitFor(() -> shadowOf(step2).peekNextStartedActivity() != null);
        Intent back = shadowOf(step2).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("13900000009", me.mobile);
        // Besides the server record, the saved login session must also carry the new mobile.
        assertEquals("13900000009", ((UserBeanInfo) UserBeanUtils.getUserBean()).getMobile());

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, back).setup().get();
        assertEquals("139****0009", ((TagTextView2) account.findViewById(R.id.change_phone)).getTextTv().getText().toString());
    }
}
