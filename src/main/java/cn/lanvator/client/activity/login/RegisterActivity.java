/*
 * Runs the registration form. initView wires the SMS code button to an api/sms/send request built
 * from smsEvent and the typed mobile, and enables submit only while all three fields have text.
 * onSubmitClicked checks each field and calls send, which posts the registration. On success,
 * onRegistered saves the returned user, requests the extended profile, and then either posts a
 * login event and closes or opens MainActivity. A subclass changes the protected fields and send,
 * and must set the fields before super.onCreate because onCreate and initView read them.
 */
package cn.lanvator.client.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.main.MainActivity;
import cn.lanvator.client.activity.my.auth.AuthRealNameActivity;
import cn.lanvator.client.cv.VerifyGetBt;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.user.UserBeanInfo;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.user.UserBeanUtils2;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.view.PasswordLayout;
import cn.lanvator.client.view.SubmitBtView;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.user.UserBeanUtils;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.request.base.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * Registration with mobile, SMS code and password. When WeChat login found no linked account, the
 * "openid" extra is sent along so the new account is linked to it. A successful registration logs
 * the user in the same way PhoneLoginActivity does.
 */
public class RegisterActivity extends BaseHeadActivity {

    /** What the password reset screen, built on this one, says and sends instead. */
    protected int layout = R.layout.activity_register;
    protected String title = "注册", smsEvent = "register", passwordHint = "请设置密码";

    EditText phoneEt;
    VerifyGetBt verfyGet;
    EditText codeEt;
    PasswordLayout pd;
    SubmitBtView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        phoneEt = findViewById(R.id.phone_et);
        verfyGet = findViewById(R.id.verfy_get);
        codeEt = findViewById(R.id.code_et);
        pd = findViewById(R.id.pd);
        submit = findViewById(R.id.submit);
        AppUtils.setNormalStatusBarForWindow(this);
        initView();
    }

    private void initView() {
        setTitle(title, 0);
        verfyGet.setPhoneEt(phoneEt);
        // The request is built inside a lambda, so the mobile is read each time the button asks
        // for the request rather than once at setup.
        verfyGet.setBtRequest(() -> HttpX.getMethod("api/sms/send")
                .params("event", smsEvent)
                .params("mobile", phoneEt.getText().toString()));
        pd.getEt().setHint(passwordHint);
        // One watcher on all three fields re-checks the submit state after any edit.
        AuthRealNameActivity.MyTextWatch watch = new AuthRealNameActivity.MyTextWatch() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkSubmitEnable();
            }
        };
        phoneEt.addTextChangedListener(watch);
        codeEt.addTextChangedListener(watch);
        pd.getEt().addTextChangedListener(watch);
        submit.setOnClickListener(v -> onSubmitClicked());
    }

    private void checkSubmitEnable() {
        // Submit is enabled only when none of the three fields is empty; the text is not trimmed,
        // so a single space counts as filled.
        submit.setEnabled(!TextUtils.isEmpty(phoneEt.getText())
                && !TextUtils.isEmpty(codeEt.getText())
                && !TextUtils.isEmpty(pd.getText()));
    }

    private void onSubmitClicked() {
        String mobile = phoneEt.getText().toString();
        String code = codeEt.getText().toString();
        String password = pd.getText();
        // The fields are checked in form order, so the toast names the first empty one; the
        // password toast reuses passwordHint.
        if (TextUtils.isEmpty(mobile)) {
            toast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            toast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            toast(passwordHint);
            return;
        }
        send(mobile, code, password);
    }

    protected void send(String mobile, String code, String password) {
        Request req = HttpX.postData("api/user/register")
                .params("mobile", mobile)
                .params("code", code)
                .params("password", password);
        // openid is added only when present, so a plain registration sends just mobile, code and
        // password.
        String openid = getIntent().getStringExtra("openid");
        if (!TextUtils.isEmpty(openid)) {
            req.params("openid", openid);
        }
        req.execute(new HttpCallBack<BaseBeanT<JSONObject>>(this) {
            @Override
            protected void onSuccess(BaseBeanT<JSONObject> data) {
                onRegistered(data.getData());
            }
        });
    }

    /**
     * The answer carries the same userinfo and rongtoken as a login.
     */
    private void onRegistered(JSONObject data) {
        // The login user is saved before the profile request that follows it.
        UserBeanInfo userInfo = data.getObject("userinfo", UserBeanInfo.class);
        userInfo.setRongToken(data.getString("rongtoken"));
        UserBeanUtils.setUserBean(this, userInfo);

        UserBeanUtils2.getUserBeanInfo2(this, false, new UserBeanUtils2.CallBack() {
            @Override
            public void onSuccess(UserBeanInfo2 userBeanInfo2) {
            }

            @Override
            public void onError(int resultCode) {
            }
        });

        // When the caller passed 13 in "for", a LoginSuccess event is posted and this screen
        // closes; for any other value, including a missing extra read as 0, MainActivity is
        // started.
        int aFor = getIntent().getIntExtra("for", 0);
        if (13 == aFor) {
            EventBus.getDefault().post(new LoginOrRegiterActivity.LoginSuccess());
            close();
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
