/*
 * Account-and-security screen: shows the signed-in user's formatted phone number and opens the
 * screens for changing the phone number, changing the password and cancelling the account. Each of
 * the three taps starts its screen without finishing this one.
 */
package cn.lanvator.client.activity.my.account;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.set.SetCancelAccountActivity;
import cn.lanvator.client.user.UserBeanInfo;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.utils.StringUtils2;
import cn.lanvator.client.view.TagTextView2;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.user.UserBeanUtils;

public class AccountActivity extends BaseHeadActivity {
    /**
     * Shows the formatted number and, through onSetClicked, opens the phone-change flow.
     */
    @BindView(R.id.change_phone)
    TagTextView2 changePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);

        AppUtils.setNormalStatusBarForWindow(this);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reads the user on every resume instead of once in onCreate, so a number changed on a
        // screen opened from here shows on return. The cast requires the stored bean to be a
        // UserBeanInfo.
        UserBeanInfo userBean = (UserBeanInfo) UserBeanUtils.getUserBean();

        String mobile = userBean.getMobile();
        String formatMobile = StringUtils2.getFormatMobile(mobile);

        changePhone.setText(formatMobile);
    }

    private void initView() {
        setTitle("账号与安全", 0);
    }

    @OnClick(R.id.change_phone)
    public void onSetClicked() {
        // Starts the next screen without finishing this one, so going back returns here and
        // onResume refreshes the number.
        Intent intent = new Intent(this, ChangePhone1Activity.class);
        startActivity(intent);
    }

    @OnClick(R.id.change_pd)
    public void onDataClicked() {
        Intent intent = new Intent(this, ChangePd1Activity.class);
        startActivity(intent);
    }

    @OnClick(R.id.cancel_account)
    public void onCancelAccountClicked() {
        Intent intent = new Intent(this, SetCancelAccountActivity.class);
        startActivity(intent);
    }
}
