/*
 * Shows the real-name verification status returned by api/auth/index. loadData stores the
 * AuthInfoBean from a successful response and calls setViewValue, which maps real_cert 2 (under
 * review), 3 (failed, with a note) and 1 (passed) onto the message, icon and button. onViewClicked
 * branches on the same codes: 2 returns to MainActivity and 3 reopens the entry screen, closing
 * this one in both cases. Until the response arrives authInfoBean is null and both methods return
 * early.
 */
package cn.lanvator.client.activity.my.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.main.MainActivity;
import cn.lanvator.client.activity.my.auth.AuthCenterActivity.AuthInfoBean;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.utils.AppUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.view.checks.SelectorCheckTextView;

/**
 * 实名认证结果页面
 */
public class AuthRealNameResultActivity extends BaseHeadActivity {


    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.fail_reason)
    TextView fail_reason;
    @BindView(R.id.submit)
    SelectorCheckTextView submit;
    /**
     * Null until the status request succeeds, and replaced on each later load.
     */
    private AuthInfoBean authInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_real_name_result);
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);
        initView();
    }

    private void initView() {
        setTitle("真人实名认证", 0);
    }

    /**
     * 页面赋值
     */
    private void setViewValue() {
        if (authInfoBean == null) {
            return;
        }
        // Values other than 1, 2 and 3 match no branch and leave the layout as inflated.
        int real_cert = authInfoBean.getReal_cert();
        if (real_cert == 2) {
            //审核中
            submit.setText("返回首页");
            submit.setChecked(true);
            tv.setText("正在审核中,请稍等...");
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.audit_underway_, 0, 0);
        } else if (real_cert == 3) {
            //审核失败
            submit.setText("审核失败");
            submit.setChecked(true);
            fail_reason.setVisibility(View.VISIBLE);
            // The failure note comes from the identity object nested in the status response.
            fail_reason.setText(authInfoBean.getIdentity().getNote());
            tv.setText("未通过，请重新提交填写信息...");
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.audit_fail_, 0, 0);
        } else if (real_cert == 1) {
            //审核通过
            submit.setText("查看信息");
            // The button is hidden when verification has passed, and onViewClicked has no branch
            // for code 1, so its text and checked state have no visible effect.
            submit.setVisibility(View.GONE);
            submit.setChecked(false);
            tv.setText("恭喜您,您的实名认证已通过!");
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.audit_succeed_, 0, 0);
        }
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        // Each call fetches the status again and re-renders, so the page reflects the latest
        // review result; hasLoadData is only passed to the superclass.
        HttpX
                .getMethod("api/auth/index")
                .execute(new HttpCallBack<BaseBeanT<AuthInfoBean>>(AuthRealNameResultActivity.this) {
                    @Override
                    protected void onSuccess(BaseBeanT<AuthInfoBean> o) {
                        authInfoBean = o.getData();
                        setViewValue();
                    }
                });
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        // status not loaded yet
        if (authInfoBean == null) {
            return;
        }
        int real_cert = authInfoBean.getReal_cert();
        if (real_cert == 2) {
            //审核中
            Intent intent = new Intent(AuthRealNameResultActivity.this, MainActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, if MainActivity is already in the task, the
            // activities above it are finished and that instance gets the intent instead of a new
            // one being created.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            close();
        } else if (real_cert == 3) {
            //审核失败
            Intent intent = new Intent(AuthRealNameResultActivity.this, AuthRealNameActivity.class);
            // Same flags, so an AuthRealNameActivity already in the task is reused rather than
            // stacked again.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            close();
        }
    }
}
