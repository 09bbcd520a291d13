/*
 * Second step of changing the mobile number: the user types a new number and an SMS captcha, then
 * submits both to the change-mobile endpoint. The VerifyGetBt gets the phone field and a request
 * factory that sends the changemobile SMS to the number in that field. Text watchers on both
 * fields keep submit enabled only while neither field is empty. On success the cached user bean
 * takes the new number and is saved, and the task returns to AccountActivity.
 */
package cn.lanvator.client.activity.my.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.auth.AuthRealNameActivity;
import cn.lanvator.client.cv.VerifyGetBt;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.user.UserBeanInfo;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.view.SubmitBtView;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.view.OneKeyClearEditText;

public class ChangePhone2Activity extends BaseHeadActivity {
    @BindView(R.id.phone)
    OneKeyClearEditText phone;
    @BindView(R.id.verfy_get)
    VerifyGetBt verfyGet;
    @BindView(R.id.submit)
    SubmitBtView submit;
    @BindView(R.id.phone_pd)
    OneKeyClearEditText phonePd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_phone2);
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);

        initView();
        initView2();
    }

    private void initView2() {
        // Both watchers call the same check, so every edit in either field re-evaluates the submit
        // state.
        phone.addTextChangedListener(new AuthRealNameActivity.MyTextWatch(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkSubmitEnable();
            }
        });
        phonePd.addTextChangedListener(new AuthRealNameActivity.MyTextWatch(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkSubmitEnable();
            }
        });
    }

    private void checkSubmitEnable() {
        String phoneText = phone.getText().toString();
        String captchaText = phonePd.getText().toString();

        boolean phoneEmpty = TextUtils.isEmpty(phoneText);
        boolean phonePdEmpty = TextUtils.isEmpty(captchaText);
        // For example, a filled phone with an empty captcha gives true && false, so submit stays
        // disabled until a captcha character is typed.
        submit.setEnabled(!phoneEmpty&&!phonePdEmpty);
    }

    private void initView() {
        setTitle("绑定新手机号", 0);
        verfyGet.setPhoneEt(phone);

        // The lambda reads the phone field each time it is invoked, not when initView runs, so the
        // SMS goes to whatever number is typed at that moment.
        verfyGet.setBtRequest(() -> HttpX.getMethod("api/sms/send")
                .params("event", "changemobile")
                .params("mobile", phone.getText().toString()));

    }


    @OnClick(R.id.submit)
    public void onViewClicked() {
        // Both values are read at click time and captured by the callback, so newMobile is exactly
        // the number that was sent.
        String newMobile = phone.getText().toString();
        String captcha = phonePd.getText().toString();
        HttpX.postData("api/user/changemobile")
                .params("mobile", newMobile)
                .params("captcha", captcha)
                .execute(new HttpCallBack<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseBean o) {
                        UserBeanInfo userBean = (UserBeanInfo) UserBeanUtils.getUserBean();
                        // The in-memory bean is changed and then persisted, so later reads of the
                        // user bean return the new number.
                        userBean.setMobile(newMobile);
                        UserBeanUtils.setUserBean(ChangePhone2Activity.this, userBean);

                        Intent intent = new Intent(ChangePhone2Activity.this, AccountActivity.class);
                        // CLEAR_TOP with SINGLE_TOP returns to an existing AccountActivity in the
                        // task and finishes the screens above it, including both change-phone
                        // steps, instead of stacking a new copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
    }
}
