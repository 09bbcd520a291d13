/*
 * Shows a coupon bundle passed in the Intent extra "CardBean", with its price, coupon count and
 * HTML detail, and lets the user pay for it through Alipay or WeChat. The bundle is read from the
 * Intent each time it is needed: in onCreateIdle, in the button handler and in each payment
 * callback. The button lazily builds a pay-type popup, and each of its two callbacks posts the
 * card id and a payment type to the recharge endpoint. The returned data string is then handed to
 * the matching pay SDK. Payment results come back as EventBus events on the main thread, and a
 * successful one refreshes user info and then closes the screen.
 */
package cn.lanvator.client.activity.my.wallet;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.wallet.WalletActivity.CardBean;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.popu.PhotoPickPopup;
import cn.lanvator.client.popu.WalletOnlinePayTypePopup;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.user.UserBeanUtils2;
import cn.lanvator.client.utils.AppUtils;
import com.selvovel.libhtmlcontent.tv.TextViewHtmlContent;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.libandroidpaysocial.pay.PayEventBusData;
import cn.selvovel.libandroidpaysocial.pay.alipay.APay;
import cn.selvovel.libandroidpaysocial.pay.weixin.WPay;
import cn.selvovel.libandroidpaysocial.pay.weixin.WPayBean;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletCouponActivity extends BaseHeadActivity {


    @BindView(R.id.parice)
    TextView parice;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.detail)
    TextViewHtmlContent detail;


    WalletOnlinePayTypePopup payTypePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_coupon_detail);
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);
        initView();
        // Flag inherited from BaseHeadActivity; onPaySuccess below is only reached through
        // EventBus delivery.
        useEventBus = true;
    }

    private void initView() {
        setTitle("充值", 0);
    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
        CardBean cardBean = getIntent().getParcelableExtra("CardBean");
        // Without the bundle there is nothing to show, and the getAmount call below would throw,
        // so the screen closes instead.
        if (cardBean == null) {
            close();
            return;
        }
        // The amount gets a "¥" prefix and the count gets a suffix; for example, amount 30 and num
        // 5 show "¥30" and "5张咖啡券".
        parice.setText("¥" + cardBean.getAmount());
        number.setText(cardBean.getNum() + "张咖啡券");
        detail.setHtmlContent(cardBean.getDetail());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PayEventBusData payEventBusData) {
        // The message is shown whatever the state; only the state decides whether anything more
        // happens.
        toast(payEventBusData.getMsg());
        // state 0 means the payment succeeded
        if (payEventBusData.getState() == 0) {
            // Closes only after the user info request succeeds, so a failed refresh leaves this
            // screen open.
            UserBeanUtils2.getUserBeanInfo2(this, true, new UserBeanUtils2.CallBack() {
                @Override
                public void onSuccess(UserBeanInfo2 userBeanInfo2) {
                    WalletCouponActivity.this.close();
                }

                // Errors are ignored here, and the screen stays as it is.
                @Override
                public void onError(int position) {
                }
            });
        }
    }

    @OnClick(R.id.bt)
    public void onViewClicked() {
        // The popup is built once and reused on later clicks, and its card is set only at
        // creation.
        if (payTypePopup == null) {
            payTypePopup = new WalletOnlinePayTypePopup(this);
            CardBean cardBean = getIntent().getParcelableExtra("CardBean");
            payTypePopup.setCardBean(cardBean);
            payTypePopup.setOnPhotoPickClick(new PayTypeClick());
        }
        payTypePopup.show2();
    }


    /**
     * Maps the popup's two callbacks to payment types: onPhotoCameraClick sends "alipay" and
     * onPhotoPickClick sends "wechat".
     */
    private class PayTypeClick implements PhotoPickPopup.OnPhotoPickClick {


        @Override
        public void onPhotoCameraClick() {
            CardBean cardBean = getIntent().getParcelableExtra("CardBean");

            HttpX.postData("api/card/recharge")
                    .params("card_id", cardBean.getId())
                    .params("type", "alipay")
                    .execute(new HttpCallBack<BaseBeanT<PayBean>>(WalletCouponActivity.this) {
                        @Override
                        protected void onSuccess(BaseBeanT<PayBean> value) {
                            // The outer data is the PayBean, and its inner data string is passed
                            // unchanged to the Alipay SDK.
                            String data = value.getData().getData();
                            APay pay = new APay(WalletCouponActivity.this);
                            pay.doPay(data);
                        }
                    });
        }

        @Override
        public void onPhotoPickClick() {
            CardBean cardBean = getIntent().getParcelableExtra("CardBean");
            HttpX.postData("api/card/recharge")
                    .params("card_id", cardBean.getId())
                    .params("type", "wechat")
                    .execute(new HttpCallBack<BaseBeanT<PayBean>>(WalletCouponActivity.this) {
                        @Override
                        protected void onSuccess(BaseBeanT<PayBean> value) {
                            String data = value.getData().getData();
                            // Unlike the Alipay path, the WeChat path parses the string as JSON
                            // into a WPayBean before paying.
                            WPayBean wPayBean = JSONObject.parseObject(data, WPayBean.class);

                            WPay wPay = new WPay(WalletCouponActivity.this);
                            wPay.doPay(wPayBean);
                        }
                    });
        }
    }

    /**
     * Payload of the recharge response, with field names matching its JSON keys; only data is read
     * in this file.
     */
    public static class PayBean {

        private String order_sn;
        private String data;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
