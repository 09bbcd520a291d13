package cn.lanvator.client.activity.jgm;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import cn.lanvator.client.R;
import cn.lanvator.client.activity.HrgApplication;
import cn.lanvator.client.activity.login.PhoneLoginActivity;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.user.UserBeanUtils2;
import cn.lanvator.client.view.PasswordLayout;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.common.utils.SPUtils;

/**
 * Shared steps of the people and posts tests: a fresh start, logging in on the login screen, other
 * users acting through the API, and waiting for the answers on the main looper.
 */
public final class PeopleScreens {
    /**
     * Media type of every JSON body sent by call.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json");

    /**
     * Only static helpers; never instantiated.
     */
    private PeopleScreens() {
    }

    /** Seed data again, nobody logged in, and the app started as after the privacy terms were accepted. */
    public static void fresh() {
        ApiServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        UserBeanUtils.clearUserBean(app, true);
        UserBeanUtils2.setUserBeanInfo2(null);
        // The user allowed location on an earlier start (the app asks for it while it has no fix).
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // Written before onAppStart, so that start sees the terms as accepted.
        SPUtils.putBoolean(app, "is_privacy_accept", true);
        ((HrgApplication) app).onAppStart();
    }

    /** Logs in with the seed password on the phone login screen and waits for the profile. */
    public static void login(String mobile) {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText(mobile);
        ((PasswordLayout) login.findViewById(R.id.pd)).getEt().setText("123456");
        // click runs the looper, so the login request is sent before the wait.
        click(login.findViewById(R.id.submit));
        waitFor(() -> UserBeanUtils.getUserBean() != null);
        // This waitFor never fails by itself, so a timeout shows up here.
        assertNotNull("not logged in", UserBeanUtils.getUserBean());
        // A one-element array, because the callback cannot assign a local variable.
        final boolean[] profile = {false};
        UserBeanUtils2.getUserBeanInfo2(login, false, new UserBeanUtils2.CallBack() {
            @Override
            public void onSuccess(UserBeanInfo2 info) {
                profile[0] = true;
            }

            @Override
            public void onError(int code) {
            }
        });
        waitFor(() -> profile[0]);
        // Leaves nothing from the login screen in the queue of started screens.
        while (shadowOf(login).getNextStartedActivity() != null) ;
    }

    /** A tap, then the main looper runs (ButterKnife's click listeners drop a second tap until then). */
    public static void click(View view) {
        // The idle after the tap lets a second tap on the same view count.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Publishes a post as the user with that mobile, as the publish screen sends it; returns its id. */
    public static int publish(String mobile, JSONObject post) {
        return call(mobile, "api/message/save", post).getIntValue("id");
    }

    /** Uploads a file as the publish screen does and returns its url. */
    public static String upload(String name, byte[] bytes) {
        // The media type follows the name: ".png" gives image/png, anything else
        // application/octet-stream.
        RequestBody file = RequestBody.create(MediaType.parse(name.endsWith(".png") ? "image/png" : "application/octet-stream"), bytes);
        // Sent as the multipart form field "file".
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", name, file).build();
        return send(new Request.Builder().url(ApiServer.url() + "api/common/upload").post(body)).getString("url");
    }

    /** Sends a JSON body to the API as the user with that mobile (logged in there first); returns the answer's data. */
    public static JSONObject call(String mobile, String path, JSONObject body) {
        // Every call logs in again with the seed password to get a token, so any seeded mobile
        // works with no app state.
        JSONObject account = new JSONObject().fluentPut("account", mobile).fluentPut("password", "123456");
        String token = send(new Request.Builder().url(ApiServer.url() + "api/user/login")
                .post(RequestBody.create(JSON_TYPE, account.toJSONString()))).getJSONObject("userinfo").getString("token");
        // The token goes in the "token" header.
        return send(new Request.Builder().url(ApiServer.url() + path).header("token", token)
                .post(RequestBody.create(JSON_TYPE, body.toJSONString())));
    }

    private static JSONObject send(Request.Builder request) {
        try {
            // A new client per request; execute blocks the test thread, and only the answer's
            // "data" object is returned.
            return JSON.parseObject(new OkHttpClient().newCall(request.build()).execute().body().string()).getJSONObject("data");
        } catch (IOException e) {
            // Turns an I/O failure into an unchecked exception so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (or about 4 s have passed). */
    public static void waitFor(BooleanSupplier condition) {
        // At most 200 rounds of 20 ms, about 4 s; unlike the blty helper it does not move the
        // looper clock and does not fail on timeout, so callers assert afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle, so work posted by the last answer runs even when the condition already
        // held.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
