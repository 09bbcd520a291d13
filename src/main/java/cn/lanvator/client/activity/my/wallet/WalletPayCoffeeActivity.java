/*
 * Shows the user's current coupon count and a QR code image for paying with coupons. Both values
 * come from a user info request made in onCreateIdle, and failures leave the views as inflated.
 */
package cn.lanvator.client.activity.my.wallet;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvator.client.R;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.user.UserBeanUtils2;
import cn.lanvator.client.utils.AppUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.glide.GlideInit;
import cn.selvovel.view.SquareImageView;

public class WalletPayCoffeeActivity extends BaseHeadActivity {



    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.iv)
    SquareImageView iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_pay_coffee);
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);
        setTitle("扫码支付咖啡券",0);

    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
        UserBeanUtils2.getUserBeanInfo2(this, false, new UserBeanUtils2.CallBack() {
            @Override
            public void onSuccess(UserBeanInfo2 userBeanInfo2) {
                // The int count is turned into a String by concatenation with "", since passing an
                // int to setText would be read as a resource id.
                number.setText("" + userBeanInfo2.getCoupon());
                // Loads the QR code from the user info into the square image view.
                GlideInit.init(WalletPayCoffeeActivity.this, userBeanInfo2.getQrcode()).into(iv);
            }

            @Override
            public void onError(int code) {

            }
        });
    }
}
