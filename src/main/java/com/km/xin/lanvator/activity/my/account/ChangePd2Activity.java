/*
 * Second step of changing the password. It shows the stored mobile and sends an SMS code for the
 * changepwd event when submit is clicked. It checks the code typed into a PayPsdInputView with the
 * server and posts the new password from ChangePd1Activity only after that check succeeds. A
 * successful send disables submit for a 60-second cooldown, and onDestroy cancels that timer. A
 * successful change returns the task to AccountActivity.
 */
package com.km.xin.lanvator.activity.my.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.km.xin.lanvator.R;
import com.km.xin.lanvator.http.HttpX;
import com.km.xin.lanvator.user.UserBeanInfo;
import com.km.xin.lanvator.utils.AppUtils;
import com.km.xin.lanvator.utils.StringUtils2;
import com.km.xin.lanvator.view.SubmitBtView;
import com.selvovel.common.keep.base.BaseHeadActivity;
import com.selvovel.common.keep.http.bean.BaseBean;
import com.selvovel.common.keep.http.callback.HttpCallBack;
import com.selvovel.common.user.UserBeanUtils;
import com.selvovel.view.PayPsdInputView;

public class ChangePd2Activity extends BaseHeadActivity {
    /**
     * Intent extra key shared with ChangePd1Activity, which stores the new password under it.
     */
    public static final String ExtraPd = "ChangePd2Activity_ExtraPd";
    @BindView(R.id.submit)
    SubmitBtView submit;
    /**
     * The timer is created only when a send succeeds, so it stays null until then; onDestroy
     * checks for that.
     */
    private CountDownTimer countDownTimer;
    @BindView(R.id.piv)
    PayPsdInputView piv;
    @BindView(R.id.phone)
    TextView phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pd2);
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);

        initView();
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra(ExtraPd);
        // A missing extra only shows a toast, and the activity is not finished here.
        if (stringExtra == null) {
            toast("非法进入");
        }
    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
        {
            // Submit is enabled in this callback, so a code can be requested from then on.
            submit.setEnabled(true);
        }
    }

    private void initView() {
        setTitle("修改密码", 0);

        // any entered code other than the compare value is sent for SMS verification
        piv.setComparePassword("0000", new MyPayPsdInputViewPasswordListener());

        UserBeanInfo userBean = UserBeanUtils.getUserBean();
        String mobile = userBean.getMobile();
        phone.setText(StringUtils2.getFormatMobile(mobile));
    }


    @OnClick(R.id.submit)
    public void onViewClicked() {
        UserBeanInfo userBean = UserBeanUtils.getUserBean();
        // The code is requested for the stored mobile under the changepwd event, the same event
        // checkSms later verifies.
        HttpX.postData("api/sms/send")
                .params("event", "changepwd")
                .params("mobile", userBean.getMobile())
                .execute(new HttpCallBack<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseBean o) {
                        // The cooldown starts only after the server accepts the send, so a failed
                        // send leaves submit enabled for a retry.
                        startTimeCounter();
                    }
                });
    }


    public void startTimeCounter() {
        submit.setEnabled(false);

        // 60 * 1000 = 60000 ms with a 1000 ms interval gives about 60 ticks. onTick does nothing,
        // so the only visible effect is submit turning back on at the end.
        long millisInFuture = 60 * 1000;
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                submit.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling keeps onFinish from touching submit after the activity is gone, and the null
        // check covers visits where no code was sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * Listener for the code input. Only onDifference acts; the other two callbacks just log.
     */
    private class MyPayPsdInputViewPasswordListener implements PayPsdInputView.onPasswordListener {

        @Override
        public void onDifference(String psd, String oncePsd) {
            log("onDifference() called");
            // The second argument is the value sent to the server for checking.
            checkSms(oncePsd);
        }

        @Override
        public void onEqual(String s) {
            log("onEqual() called");
        }

        @Override
        public void inputFinished(String s) {
            log("inputFinished() called");
        }
    }

    /**
     * The password post is chained behind this check, so changePd runs only after the server
     * accepts the captcha.
     */
    private void checkSms(String checkSmsString) {
        UserBeanInfo userBean = UserBeanUtils.getUserBean();
        HttpX.getMethod("api/sms/check")
                .params("mobile", userBean.getMobile())
                .params("event", "changepwd")
                .params("captcha", checkSmsString)
                .execute(new HttpCallBack<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseBean o) {
                        changePd();
                    }
                });
    }

    private void changePd() {
        Intent intent = getIntent();
        // The new password is read again from the launching intent, not from a field.
        String newPswd = intent.getStringExtra(ExtraPd);
        HttpX.postData("api/user/setpwd")
                .params("password", newPswd)
                .execute(new HttpCallBack<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseBean o) {
                        toast("修改成功");
                        Intent intent = new Intent(ChangePd2Activity.this, AccountActivity.class);
                        // The same flag pair returns to an existing AccountActivity and finishes
                        // both change-password steps above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
    }

}
