package cn.selvovel.libandroidpaysocial.pay.weixin;

import android.app.Activity;
import android.text.TextUtils;

import cn.selvovel.libandroidpaysocial.pay.PayEventBusData;
import cn.selvovel.libandroidpaysocial.share.Constant;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat Pay. The result arrives in WXPayEntryActivity, which posts it on the default EventBus; when
 * WeChat can't be started, a not-paid PayEventBusData is posted here instead.
 */
public class WPay {

    private final Activity activity;

    public WPay(Activity activity) {
        this.activity = activity;
    }

    public void doPay(WPayBean bean) {
        // The order's own app id wins; the configured one is the fallback.
        String appId = TextUtils.isEmpty(bean.getAppid()) ? Constant.WX_AppID : bean.getAppid();
        // The same id is used to create, register and send, so the request matches the registered
        // app.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            postFail("未安装微信客户端");
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.packageValue = bean.getPackageValue();
        req.sign = bean.getSign();
        // A false result means WeChat was not started. A failure is posted here so subscribers
        // still hear an outcome.
        if (!api.sendReq(req)) {
            postFail("支付失败");
        }
    }

    /**
     * Uses the same shape as the Alipay events: state 1 and a reason in msg.
     */
    private void postFail(String msg) {
        PayEventBusData data = new PayEventBusData(1);
        data.setMsg(msg);
        EventBus.getDefault().post(data);
    }
}
