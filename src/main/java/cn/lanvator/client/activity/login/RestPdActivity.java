package cn.lanvator.client.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.auth.AuthRealNameActivity;
import cn.lanvator.client.cv.VerifyGetBt;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.view.PasswordLayout;
import cn.lanvator.client.view.SubmitBtView;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.callback.HttpCallBack;

/**
 * Password reset by SMS code: mobile, code and the new password; back to the login screen on
 * success.
 */
public class RestPdActivity extends BaseHeadActivity {

    EditText phoneEt;
    VerifyGetBt verfyGet;
    EditText codeEt;
    PasswordLayout pd;
    SubmitBtView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest_pd);
        phoneEt = findViewById(R.id.phone_et);
        verfyGet = findViewById(R.id.verfy_get);
        codeEt = findViewById(R.id.code_et);
        pd = findViewById(R.id.pd);
        submit = findViewById(R.id.submit);
        AppUtils.setNormalStatusBarForWindow(this);
        initView();
    }

    private void initView() {
        setTitle("找回密码", 0);
        verfyGet.setPhoneEt(phoneEt);
        verfyGet.setBtRequest(() -> HttpX.getMethod("api/sms/send")
                .params("event", "resetpwd")
                .params("mobile", phoneEt.getText().toString()));
        pd.getEt().setHint("请输入新密码");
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
        submit.setEnabled(!TextUtils.isEmpty(phoneEt.getText())
                && !TextUtils.isEmpty(codeEt.getText())
                && !TextUtils.isEmpty(pd.getText()));
    }

    private void onSubmitClicked() {
        String mobile = phoneEt.getText().toString();
        String code = codeEt.getText().toString();
        String password = pd.getText();
        if (TextUtils.isEmpty(mobile)) {
            toast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            toast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            toast("请输入新密码");
            return;
        }
        HttpX.postData("api/user/resetpwd")
                .params("mobile", mobile)
                .params("code", code)
                .params("newpassword", password)
                .execute(new HttpCallBack<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        toast("密码已重置，请重新登录");
                        close();
                    }
                });
    }
}
