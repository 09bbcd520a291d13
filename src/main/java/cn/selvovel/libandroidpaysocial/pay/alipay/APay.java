package cn.selvovel.libandroidpaysocial.pay.alipay;

import android.app.Activity;

import cn.selvovel.libandroidpaysocial.pay.PayEventBusData;

import com.alipay.sdk.app.PayTask;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Alipay payment. The result is posted on the default EventBus as a PayEventBusData.
 */
public class APay {

    private final Activity activity;

    public APay(Activity activity) {
        this.activity = activity;
    }

    /**
     * payV2 blocks until Alipay answers, so it runs on a worker thread; the event is posted from
     * there and main-thread subscribers get it on the main thread.
     */
    public void doPay(final String orderInfo) {
        // The thread holds the activity until payV2 returns.
        new Thread(() -> {
            PayTask payTask = new PayTask(activity);
            Map<String, String> result = payTask.payV2(orderInfo, true);
            // A null map or a missing resultStatus goes to the last branch of toEvent and is
            // reported as a failure.
            String status = result == null ? null : result.get("resultStatus");
            EventBus.getDefault().post(toEvent(status));
        }).start();
    }

    /**
     * Only 9000 is paid. 8000 and 6004 leave the outcome open, so they count as not paid yet.
     */
    private static PayEventBusData toEvent(String resultStatus) {
        // The event starts as not paid (1). Only the 9000 branch sets it to 0.
        PayEventBusData data = new PayEventBusData(1);
        if ("9000".equals(resultStatus)) {
            data.setState(0);
            data.setMsg("支付成功");
        } else if ("6001".equals(resultStatus)) {
            data.setMsg("用户中途取消");
        } else if ("8000".equals(resultStatus) || "6004".equals(resultStatus)) {
            data.setMsg("支付结果确认中");
        } else if ("6002".equals(resultStatus)) {
            data.setMsg("网络连接出错");
        } else {
            data.setMsg("支付失败");
        }
        return data;
    }
}
