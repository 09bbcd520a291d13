/*
 * Checks the real-name result screen for each review state. Each state is set on the seed user
 * object that the API replacement serves, and the screen is reopened through the certification
 * center every time. real_cert 2 shows the in-review text and a button home; 3 shows the note from
 * identity and a button back to the form; 1 shows the passed text and hides the button.
 */
package cn.lanvator.client.activity.my.auth;

import android.content.Intent;
import android.view.View;

import apiserver.ApiServer;
import cn.lanvator.client.activity.main.MainActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.lanvator.client.activity.my.auth.AuthTesting.click;
import static cn.lanvator.client.activity.my.auth.AuthTesting.logIn;
import static cn.lanvator.client.activity.my.auth.AuthTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthRealNameResultActivityTest {

    /** The result screen shows the review state from the server: in review goes home, refused shows the note and goes back to the form, passed hides the button. */
    @Test
    public void reviewStatesAreShown() {
        ApiServer.User me = logIn(1);
        // The note in identity is the text the refused state must put into fail_reason.
        me.identity = new JSONObject().fluentPut("realname", "林小雨").fluentPut("note", "照片与证件不符");

        // Each state is set before open(), which builds a new center and result screen that read
        // it afresh.
        me.real_cert = 2;
        AuthRealNameResultActivity inReview = open();
        assertEquals("正在审核中,请稍等...", inReview.tv.getText().toString());
        assertEquals("返回首页", inReview.submit.getText().toString());
        click(inReview.submit);
        assertEquals(MainActivity.class.getName(), shadowOf(inReview).getNextStartedActivity().getComponent().getClassName());

        me.real_cert = 3;
        AuthRealNameResultActivity refused = open();
        assertEquals("未通过，请重新提交填写信息...", refused.tv.getText().toString());
        assertEquals(View.VISIBLE, refused.fail_reason.getVisibility());
        assertEquals("照片与证件不符", refused.fail_reason.getText().toString());
        click(refused.submit);
        assertEquals(AuthRealNameActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());

        me.real_cert = 1;
        AuthRealNameResultActivity passed = open();
        assertEquals("恭喜您,您的实名认证已通过!", passed.tv.getText().toString());
        assertEquals(View.GONE, passed.submit.getVisibility());
    }

    /** The center's real-name button leads here once the certification was submitted. */
    private static AuthRealNameResultActivity open() {
        AuthCenterActivity center = Robolectric.buildActivity(AuthCenterActivity.class).setup().get();
        waitFor(() -> center.authInfoBean != null);
        click(center.realNameBt);
        Intent intent = shadowOf(center).getNextStartedActivity();
        // Only a submitted certification routes here; with real_cert 0 the same button leads to
        // the form instead.
        assertEquals(AuthRealNameResultActivity.class.getName(), intent.getComponent().getClassName());
        AuthRealNameResultActivity result = Robolectric.buildActivity(AuthRealNameResultActivity.class, intent).setup().get();
        // tv is filled only after the server answers, so empty text means the state hasn't arrived
        // yet.
        waitFor(() -> result.tv.getText().length() > 0);
        return result;
    }
}
