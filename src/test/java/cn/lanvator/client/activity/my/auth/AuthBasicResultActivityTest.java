/*
 * Checks what the certification center and the result screen show for a passed and for a refused
 * basic review. Between cases the test edits the user's basic fields and basic_cert directly, and
 * openResult builds a fresh center each time so that it reloads the state.
 */
package cn.lanvator.client.activity.my.auth;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;
import cn.lanvator.client.R;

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
public class AuthBasicResultActivityTest {

    /** After the review, the center shows the verdict and its button opens the result screen with the details or the note. */
    @Test
    public void reviewVerdictsLeadToTheResultScreen() {
        ApiServer.User me = logIn(1);
        // The note field is what the refused case shows as the reason.
        me.basic = new JSONObject().fluentPut("industry_txt", "金融").fluentPut("occupation_txt", "设计师")
                .fluentPut("qualifications_txt", "大专").fluentPut("note", "微信号无法添加");

        // A basic_cert of 1 is the passed state, as the following assertions show.
        me.basic_cert = 1;
        AuthBasicResultActivity passed = openResult("恭喜您，您的信息认证已通过", "查看认证信息");
        assertEquals("恭喜您,您的基础认证已通过!", passed.tv.getText().toString());
        // The passed screen lists industry, occupation and education in that order, one per line.
        assertEquals("行业：金融\n职业：设计师\n学历：大专", passed.info.getText().toString());

        // A basic_cert of 3 is the refused state.
        me.basic_cert = 3;
        AuthBasicResultActivity refused = openResult("未通过,请重新提交填写信息...", "重新填写");
        assertEquals("未通过审核", refused.tv.getText().toString());
        assertEquals(View.VISIBLE, refused.failReason.getVisibility());
        assertEquals("微信号无法添加", refused.failReason.getText().toString());
    }

    /** Opens the center, checks the state it shows, and opens the result screen through its button. */
    private static AuthBasicResultActivity openResult(String state, String button) {
        AuthCenterActivity center = Robolectric.buildActivity(AuthCenterActivity.class).setup().get();
        // The center loads its state from the server; authInfoBean is set once that answer
        // arrives.
        waitFor(() -> center.authInfoBean != null);
        assertEquals(state, center.tv.getText().toString());
        assertEquals(button, center.basicNameBt.getText().toString());
        click(center.basicNameBt);
        // The button tap records exactly one start, which is read here.
        Intent intent = shadowOf(center).getNextStartedActivity();
        assertEquals(AuthBasicResultActivity.class.getName(), intent.getComponent().getClassName());
        AuthBasicResultActivity result = Robolectric.buildActivity(AuthBasicResultActivity.class, intent).setup().get();
        TextView tv = result.findViewById(R.id.tv);
        // The result screen fills tv from its own server answer, so the test waits for text to
        // appear.
        waitFor(() -> tv.getText().length() > 0);
        return result;
    }
}
