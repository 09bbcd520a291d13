/*
 * First step of changing the password. A single submit button first asks the server to send an SMS
 * code to the user's number; once a code is typed, it checks that code with the server and opens
 * ChangePd2Activity. alreadyGetCode decides which of the two requests a tap makes, and verifyCode
 * holds the code reported by piv's listener. changeSubmitButton derives the button's text and
 * enabled state from both, and is called after each send success and each entry in piv.
 */
package cn.lanvator.client.activity.my.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.user.UserBeanInfo;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.utils.StringUtils2;
import cn.lanvator.client.view.SubmitBtView;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.view.PayPsdInputView;

public class ChangePd1Activity extends BaseHeadActivity {

    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.submit)
    SubmitBtView submit;
    @BindView(R.id.piv)
    PayPsdInputView piv;

    /**
     * False until a send starts. It is set before the request goes out and set back only by an
     * error code, so it is already true while the send is in flight.
     */
    private Boolean alreadyGetCode = false;
    /**
     * Starts empty, so after a code is sent the button stays disabled until the listener reports
     * an entry.
     */
    private String verifyCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pd1);
        ButterKnife.bind(this);

        AppUtils.setNormalStatusBarForWindow(this);

        initView();
    }

    /**
     * Sets the button's first state after creation: with alreadyGetCode false, the button shows
     * "获取验证码" and is enabled.
     */
    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
        changeSubmitButton();
    }

    private void initView() {
        setTitle("修改密码", 0);

        // The compare value only lets the view report each complete entry: "0000" reaches onEqual,
        // any other code onDifference; both update verifyCode.
        piv.setComparePassword("0000", new MyPayPsdInputViewPasswordListener());

        // Only the display uses the formatted number; both requests send the raw mobile.
        UserBeanInfo userBean = (UserBeanInfo) UserBeanUtils.getUserBean();

        String mobile = userBean.getMobile();
        String formatMobile = StringUtils2.getFormatMobile(mobile);

        phone.setText(formatMobile);
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {

        UserBeanInfo userBean = (UserBeanInfo) UserBeanUtils.getUserBean();

        // The same tap either sends a code or checks one, depending on this flag.
        if (!alreadyGetCode) {
            alreadyGetCode = true;
            // Both requests carry the event "changepwd", so the check refers to the same send.
            HttpX.postData("api/sms/send")
                    .params("event", "changepwd")
                    .params("mobile", userBean.getMobile())
                    .execute(new HttpCallBack<BaseBean>(this) {
                        @Override
                        protected void onSuccess(BaseBean t) {
                            // Only a successful send turns the button into "下一步".
                            changeSubmitButton();
                        }

                        @Override
                        protected boolean onErrorCode(int code) {
                            // No code was sent, so the next tap asks for one again.
                            alreadyGetCode = false;
                            return false;
                        }
                    });
        } else {
            // The check sends the raw number, the same event name and the code typed into piv.
            HttpX.getMethod("api/sms/check")
                    .params("mobile", userBean.getMobile())
                    .params("event", "changepwd")
                    .params("captcha", verifyCode)
                    .execute(new HttpCallBack<BaseBean>(this) {
                        @Override
                        protected void onSuccess(BaseBean t) {

                            Intent intent = new Intent(ChangePd1Activity.this, ChangePd2Activity.class);
                            startActivity(intent);

                            // Finishing here removes this screen, so going back from the next
                            // screen skips it.
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Before a code is sent, the button is always enabled. After that, it is enabled only when
     * verifyCode has at least four characters: "12" disables it and "1234" enables it.
     */
    private void changeSubmitButton() {
        if (alreadyGetCode) {
            submit.setText("下一步");

            if (verifyCode.length() >= 4) {
                submit.setEnabled(true);
            } else {
                submit.setEnabled(false);
            }
        } else {
            submit.setEnabled(true);
            submit.setText("获取验证码");
        }
    }

    /**
     * Receives piv's events. Every complete entry ends in onDifference, which copies the code and
     * refreshes the button.
     */
    private class MyPayPsdInputViewPasswordListener implements PayPsdInputView.onPasswordListener {
        @Override
        public void onDifference(String oldPsd, String newPsd) {

            log("onDifference() called with: s = [" + oldPsd + "], s1 = [" + newPsd + "]");

            verifyCode = newPsd;

            changeSubmitButton();
        }

        @Override
        public void onEqual(String s) {
            log("onEqual() called with: s = [" + s + "]");
            // "0000" is a code the server can send like any other.
            onDifference(s, s);
        }

        /**
         * Only logs; it changes no state.
         */
        @Override
        public void inputFinished(String s) {
            log("inputFinished() called with: s = [" + s + "]");
        }
    }
}
