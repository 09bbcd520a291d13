/*
 * Tests HttpCallBack's dispatch through real requests to the local server. Recorder records what
 * reaches onSuccess and onErrorCode, and send() blocks until one more answer has arrived by either
 * path. A correct login reaches onSuccess and closes the progress dialog. A refused login reaches
 * onErrorCode with 0 and shows the server's message. An unknown token gives 401, drops the kept
 * user and opens the login screen. A port with no listener gives 404 and a network error toast.
 */
package cn.selvovel.common.keep.http.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import cn.lanvator.client.activity.login.LoginOrRegiterActivity;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.user.UserBeanInfo;
import cn.selvovel.common.keep.base.BaseActivity;
import cn.selvovel.common.keep.http.HttpX_;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.user.UserBeanUtils;
import com.lzy.okgo.request.base.Request;

@RunWith(RobolectricTestRunner.class)
public class HttpCallBackTest {

    /** An HttpCallBack as the screens write it: records what reaches onSuccess and onErrorCode. */
    private static class Recorder extends HttpCallBack<BaseBeanT<JSONObject>> {
        /**
         * Beans in arrival order; the tests read them by index.
         */
        final List<BaseBeanT<JSONObject>> beans = new ArrayList<>();
        /**
         * Error codes in arrival order, so codes.get(n) is the n-th error across the whole test.
         */
        final List<Integer> codes = new ArrayList<>();

        Recorder(BaseActivity activity) {
            super(activity);
        }

        @Override
        protected void onSuccess(BaseBeanT<JSONObject> bean) {
            beans.add(bean);
        }

        @Override
        protected boolean onErrorCode(int code) {
            codes.add(code);
            return false;
        }

        void send(Request request) throws InterruptedException {
            // Counts both lists before sending, so the wait ends on exactly the next answer,
            // whichever path it takes.
            int before = beans.size() + codes.size();
            request.execute(this);
            // Answer.await polls at most 500 times with 20 ms sleeps, about 10 s. It then returns
            // without failing, so a missing answer shows up as a failed assertion rather than a
            // hang.
            Answer.await(() -> beans.size() + codes.size() > before);
        }
    }

    @Test
    public void successEnvelopeReachesOnSuccess() throws Exception {
        // A plain BaseActivity hosts the callback's progress dialog and toasts.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Recorder answers = new Recorder(activity);
        answers.send(HttpX_.postData("api/user/login").params("account", "13800000001").params("password", "123456"));
        List<BaseBeanT<JSONObject>> beans = answers.beans;

        assertEquals(1, beans.size());
        assertEquals(200, beans.get(0).getCode());
        String token = beans.get(0).getData().getJSONObject("userinfo").getString("token");
        // The returned token maps to user id 1 in the server's token table.
        assertEquals(Integer.valueOf(1), ApiServer.db().tokens.get(token));
        // The latest dialog is the callback's progress dialog.
        assertFalse("the progress dialog closes with the answer", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void otherCodesAndDeadHostTakeTheErrorPaths() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Recorder answers = new Recorder(activity);
        List<BaseBeanT<JSONObject>> beans = answers.beans;
        List<Integer> codes = answers.codes;

        // a refused login: the server's msg is shown, onSuccess is not called
        answers.send(HttpX_.postData("api/user/login").params("account", "13800000001").params("password", "bad"));
        assertTrue(beans.isEmpty());
        // A refused login arrives as code 0 at onErrorCode.
        assertEquals(0, (int) codes.get(0));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        // a token the server doesn't know (401): the kept user is dropped and login opens
        UserBeanUtils.userLoginClass = LoginOrRegiterActivity.class;
        // the jump to login is skipped within 1 s of the phone's previous one; Robolectric's clock starts at 0.1 s
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        UserBeanInfo stale = new UserBeanInfo();
        stale.setToken("expired");
        // Stores a user with a token the server has never issued.
        UserBeanUtils.setUserBean(activity, stale);
        answers.send(HttpX.getMethod("api/user/index"));
        assertEquals(401, (int) codes.get(1));
        assertNull(UserBeanUtils.getUserBean());
        assertNull(activity.getSharedPreferences("UserBeanUtils", 0).getString("data", null));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginOrRegiterActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries the token-error reason under UserBeanUtils' extra key.
        assertEquals(UserBeanUtils.LoginForTokenError, login.getIntExtra(UserBeanUtils.ExtraLoginFor, 0));

        // nothing listens at the host: the network error path
        int port;
        // Binding port 0 takes a free port and closing it at once leaves nothing listening there.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        answers.send(HttpX_.post("http://127.0.0.1:" + port + "/api/user/index"));
        // A refused connection is reported to onErrorCode as 404.
        assertEquals(404, (int) codes.get(2));
        assertEquals("网络请求出错", ShadowToast.getTextOfLatestToast());
        assertTrue(beans.isEmpty());
    }
}
