// Plain stand-in for the Alipay SDK (com.alipay.sdk.app, billing): every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Alipay can't be had here: every payment comes back cancelled by the user (6001), nothing paid. */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Both arguments are ignored. The real SDK runs the payment.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "");
        result.put("result", "");
        return result;
    }
}
