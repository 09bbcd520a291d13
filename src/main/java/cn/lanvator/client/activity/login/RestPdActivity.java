package cn.lanvator.client.activity.login;

import android.os.Bundle;

import cn.lanvator.client.R;
import cn.lanvator.client.http.HttpX;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.callback.HttpCallBack;

/**
 * Password reset by SMS code: the registration form with the mobile, code and the new password; back
 * to the login screen on success.
 */
public class RestPdActivity extends RegisterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These are set before super.onCreate, which reads them to build the form.
        layout = R.layout.activity_rest_pd;
        title = "找回密码";
        smsEvent = "resetpwd";
        passwordHint = "请输入新密码";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void send(String mobile, String code, String password) {
        // The new password is sent as newpassword. Nothing is stored locally, so the user must log
        // in again.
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
