/*
 * Tests WeChat login from the login screen through to where the app goes next. Setup starts from a
 * clean state, runs the application's start routine, opens the login screen and taps the WeChat
 * button. weChatAnswers builds a successful SendAuth response carrying a code, delivers it through
 * the SDK's own channel, catches the intent this starts, and runs WXEntryActivity with it. The
 * fake server's wechat map, from code to openid, decides the outcome. An openid on no user leads
 * to RegisterActivity with that openid. An openid set on an existing user leads to MainActivity
 * with that user logged in.
 */
package cn.lanvator.client.wxapi;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.login.LoginTests.freshStart;
import static cn.lanvator.client.activity.login.LoginTests.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.HrgApplication;
import cn.lanvator.client.activity.login.LoginOrRegiterActivity;
import cn.lanvator.client.activity.login.RegisterActivity;
import cn.lanvator.client.activity.main.MainActivity;
import cn.lanvator.client.user.UserBeanInfo;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.libandroidpaysocial.share.Constant;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * The login screen that made the request; the tests read the activity it starts once the
     * answer arrives.
     */
    private LoginOrRegiterActivity login;

    /** Consent given (the app's setup has run), then the WeChat button tapped with the protocol ticked. */
    @Before
    public void setUp() {
        freshStart();
        ((HrgApplication) RuntimeEnvironment.getApplication()).onAppStart();
        // setup() takes the screen through create, start and resume, so its views exist for the
        // checkbox and the button.
        login = Robolectric.buildActivity(LoginOrRegiterActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.protocol)).setChecked(true);
        login.findViewById(R.id.wx_login).performClick();
        // Runs what the click posted to the main looper before the test goes on.
        shadowOf(getMainLooper()).idle();
    }

    /** WeChat's answer to the auth request, sent to the app's WXEntryActivity through the SDK's own channel. */
    private static void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_login";
        Bundle bundle = new Bundle();
        // Copies the response's fields into the bundle in the form the SDK reads back.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // Addresses the answer with the app's WeChat app id from Constant.
        args.content = "weixin://sendresp?appid=" + Constant.WX_AppID;
        args.bundle = bundle;
        // Under Robolectric the intent that send() starts is only recorded, and it is collected on
        // the next line.
        assertTrue(MMessageActV2.send(app, args));
        Intent toApp = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), toApp.getComponent().getClassName());
        // WXEntryActivity must finish at once after handing the result on; the tests then look for
        // the login screen's next step.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, toApp).setup().get().isFinishing());
    }

    @Test
    public void unlinkedWeChatAccountGoesToRegisterWithItsOpenid() {
        // This openid is set on no user, so the code belongs to an unlinked account.
        ApiServer.db().wechat.put("wx-code-1", "openid-new");
        weChatAnswers("wx-code-1");
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda store the intent it polls for; waitFor repeats until
        // the login screen has started something.
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);

        assertEquals(RegisterActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("openid-new", next[0].getStringExtra("openid"));
        assertTrue(login.isFinishing());
        // No user is stored, because registration has not happened yet.
        assertNull(UserBeanUtils.getUserBean());
    }

    @Test
    public void linkedWeChatAccountLogsIn() {
        ApiServer.User linked = ApiServer.db().userByMobile("13800000003");
        // Linking is just the openid field on the server's user record, matched by the code's
        // openid below.
        linked.openid = "openid-linked";
        ApiServer.db().wechat.put("wx-code-2", "openid-linked");
        weChatAnswers("wx-code-2");
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);

        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        UserBeanInfo user = UserBeanUtils.getUserBean();
        // The stored token resolves in the server's token table to the linked user's id, which
        // proves the login was made as that user.
        assertEquals(linked.id, (int) ApiServer.db().tokens.get(user.getToken()));
    }
}
