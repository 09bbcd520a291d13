/*
 * Phone-and-password login screen. Text watchers on both inputs keep submit enabled only while
 * both hold text, and the submit handler checks the same fields again before posting account and
 * password to api/user/login. On success, the user with its rongtoken is stored and a second user
 * record is requested. The "for" extra, copied in by LoginOrRegiterActivity, then decides whether
 * to post LoginSuccess and close or to open MainActivity. Links lead to registration and password
 * reset.
 */
package cn.lanvator.client.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.main.MainActivity;
import cn.lanvator.client.activity.my.auth.AuthRealNameActivity;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.user.UserBeanInfo;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.user.UserBeanUtils2;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.view.PasswordLayout;
import cn.lanvator.client.view.SubmitBtView;
import cn.selvovel.common.keep.base.BaseActivity;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.view.OneKeyClearEditText;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class PhoneLoginActivity extends BaseHeadActivity {

    @BindView(R.id.phone_et)
    OneKeyClearEditText phoneEt;
    @BindView(R.id.pd)
    PasswordLayout pd;
    @BindView(R.id.submit)
    SubmitBtView submit;
    @BindView(R.id.go_register)
    TextView go_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);
        // headerLine is inherited from BaseHeadActivity and is hidden on this screen.
        headerLine.setVisibility(View.GONE);
        initView();
    }


    private void initView() {
        // Both watchers call the same check, so an edit in either field re-evaluates both fields'
        // current text.
        phoneEt.addTextChangedListener(new AuthRealNameActivity.MyTextWatch() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkSubmitEnable();
            }
        });
        pd.getEt().addTextChangedListener(new AuthRealNameActivity.MyTextWatch() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkSubmitEnable();
            }
        });
        // The hint is set in code on the inner EditText of PasswordLayout.
        pd.getEt().setHint("请输入密码");
        String text = go_register.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        // The span covers the last four characters; a text of length 10 gives the range 6 to 10. A
        // text shorter than four characters would give a negative start, which setSpan rejects.
        spannableString.setSpan(new JayceSpan(this) {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(PhoneLoginActivity.this, RegisterActivity.class));
            }
        }, text.length() - 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        go_register.setText(spannableString);
    }

    private void checkSubmitEnable() {
        // A field counts as empty only at length zero; whitespace counts as text.
        boolean phoneEmpty = TextUtils.isEmpty(phoneEt.getText().toString());
        boolean hasPassword = !TextUtils.isEmpty(pd.getText());
        submit.setEnabled(!phoneEmpty && hasPassword);
    }

    /**
     * Base for spans drawn as plain black text without underline; it is abstract so each use
     * supplies its own onClick, as initView does inline.
     */
    public abstract static class JayceSpan extends ClickableSpan {

        BaseActivity activity;

        public JayceSpan(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.BLACK);
            ds.setUnderlineText(false);// 不显示下划线
        }
    }

    @OnClick(R.id.go_register)
    public void onViewGoRegisterClicked() {
        // go_register also has this whole-view click handler, besides the span set in initView.
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @OnClick(R.id.submit)
    public void onViewSubmitClicked() {
        String phone = phoneEt.getText().toString();
        // This local pd shadows the field: here it holds the password string, while this.pd is the
        // layout.
        String pd = this.pd.getText();

        // The phone is checked first, so when both fields are empty only the phone toast appears.
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pd)) {
            toast("请输入密码");
            return;
        }

        //提交登录请求
        HttpX.postData("api/user/login")
                .params("account", phone)
                .params("password", pd)
                .execute(new HttpCallBack<BaseBeanT<JSONObject>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<JSONObject> data) {
                        JSONObject loginData = data.getData();
                        UserBeanInfo userInfo = loginData.getObject("userinfo", UserBeanInfo.class);
                        // The token is copied into userinfo before storing, the same as in the
                        // WeChat branch.
                        userInfo.setRongToken(loginData.getString("rongtoken"));
                        UserBeanUtils.setUserBean(PhoneLoginActivity.this, userInfo);

                        // A second user record is requested; both callbacks are empty, so routing
                        // below does not wait for it.
                        UserBeanUtils2.getUserBeanInfo2(PhoneLoginActivity.this, false, new UserBeanUtils2.CallBack() {
                            @Override
                            public void onSuccess(UserBeanInfo2 userBeanInfo2) {

                            }

                            @Override
                            public void onError(int resultCode) {

                            }
                        });

                        int aFor = getIntent().getIntExtra("for", 0);
                        // With 13, the event closes LoginOrRegiterActivity and this screen closes
                        // too. Any other value opens MainActivity and leaves both login screens in
                        // the back stack.
                        if (13 == aFor) {
                            EventBus.getDefault().post(new LoginOrRegiterActivity.LoginSuccess());
                            close();
                        } else {
                            Intent intent = new Intent(PhoneLoginActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });
    }

    @OnClick(R.id.forget_pd)
    public void onViewForgetPdClicked() {
        startActivity(new Intent(this, RestPdActivity.class));

    }

}
