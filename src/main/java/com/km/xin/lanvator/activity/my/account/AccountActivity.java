/*
 * Account settings screen that shows the user's formatted mobile number and opens the phone-change
 * or password-change flow when the matching row is tapped. The number is read in onResume, not
 * onCreate. That way, coming back after a flow that saves a new user bean shows the current value.
 */
package com.km.xin.lanvator.activity.my.account;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.km.xin.lanvator.R;
import com.km.xin.lanvator.user.UserBeanInfo;
import com.km.xin.lanvator.utils.AppUtils;
import com.km.xin.lanvator.utils.StringUtils2;
import com.km.xin.lanvator.view.TagTextView2;
import com.selvovel.common.keep.base.BaseHeadActivity;
import com.selvovel.common.user.UserBeanUtils;

public class AccountActivity extends BaseHeadActivity {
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

        // Reading the bean on every resume picks up changes persisted by other screens, such as a
        // return here from ChangePd2Activity.
        UserBeanInfo userBean = UserBeanUtils.getUserBean();
        String mobile = userBean.getMobile();
        changePhone.setText(StringUtils2.getFormatMobile(mobile));
    }

    private void initView() {
        setTitle("账号与密码", 0);
    }


    /**
     * Both click handlers are wired by AccountActivity_ViewBinding, and change_pd has a click
     * method but no field.
     */
    @OnClick(R.id.change_phone)
    public void onSetClicked() {
        Intent intent = new Intent(this, ChangePhone1Activity.class);
        startActivity(intent);
    }

    @OnClick(R.id.change_pd)
    public void onDataClicked() {
        Intent intent = new Intent(this, ChangePd1Activity.class);
        startActivity(intent);
    }
}
