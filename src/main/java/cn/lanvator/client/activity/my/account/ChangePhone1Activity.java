/*
 * First step of changing the account's mobile number. The user re-enters the current password, and
 * the header's right-hand action posts it with the cached user's mobile to the login endpoint.
 * Only a successful reply opens ChangePhone2Activity. ButterKnife.bind fills the pd field through
 * the generated ChangePhone1Activity_ViewBinding.
 */
package cn.lanvator.client.activity.my.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvator.client.R;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.user.UserBeanInfo;
import cn.lanvator.client.utils.AppUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.view.OneKeyClearEditText;

public class ChangePhone1Activity extends BaseHeadActivity {

    @BindView(R.id.pd)
    OneKeyClearEditText pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone1);
        // Binding has to follow setContentView, because the required-view lookup searches the
        // inflated layout for R.id.pd.
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);

        initView();
    }

    private void initView() {
        setTitle("更换手机号", 0);
        setTitleRight("下一步", 0);
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        String pdString = pd.getText().toString();
        // Empty input stops here with a prompt, and no request is sent.
        if (TextUtils.isEmpty(pdString)) {
            toast("请输入密码");
        } else {
            // The cached user's mobile serves as the login account, and the cast expects the
            // stored bean to be a UserBeanInfo.
            UserBeanInfo userBean = (UserBeanInfo) UserBeanUtils.getUserBean();

            HttpX.postData("api/user/login")
                    .params("account", userBean.getMobile())
                    .params("password", pdString)
                    .execute(new HttpCallBack<BaseBean>(this) {
                        // Only success is overridden, so a rejected password opens nothing and
                        // leaves the user on this screen.
                        @Override
                        protected void onSuccess(BaseBean o) {
                            Intent intent = new Intent(ChangePhone1Activity.this, ChangePhone2Activity.class);
                            startActivity(intent);
                        }
                    });
        }
    }
}
