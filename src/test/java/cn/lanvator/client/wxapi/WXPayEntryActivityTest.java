/*
 * Tests the coupon purchase path through WeChat pay. The test logs in, opens the coupon screen for
 * a card, taps buy and picks WeChat pay from the popup. No WeChat client is present, so a toast
 * says so, but the order already exists on the fake server. fromWeChat builds the intent WeChat
 * would send back with a result code and that order number. A cancel code is delivered first and
 * leaves the coupon screen open. After the test marks the order paid itself, a success code closes
 * the coupon screen, and the wallet then shows a count of 3.
 */
package cn.lanvator.client.wxapi;

import static cn.lanvator.client.activity.my.wallet.WalletTests.login;
import static cn.lanvator.client.activity.my.wallet.WalletTests.tap;
import static cn.lanvator.client.activity.my.wallet.WalletTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import apiserver.ApiServer;
import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.wallet.WalletActivity;
import cn.lanvator.client.activity.my.wallet.WalletCouponActivity;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /** The intent WeChat sends back with a pay result, signed with the served SDK's own checksum. */
    private static Intent fromWeChat(int errCode, String orderSn) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The order number travels in prepayId.
        resp.prepayId = orderSn;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://pay";
        // The same version value goes into the extras and into the checksum below, so the two stay
        // in step.
        int version = 0x28000000;
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm"));
    }

    /**
     * WeChat's results reach the open coupon screen as PayEventBusData: a cancel leaves it open; after the
     * test itself settles the order, success refreshes the user, closes it, and the wallet shows the coupons.
     */
    @Test
    public void republishesWeChatPayResults() {
        // Resetting the server leaves the order list empty, so orders.get(0) below is the order
        // this test creates.
        ApiServer.reset();
        login("13800000001");
        WalletActivity.CardBean card = new WalletActivity.CardBean();
        card.setId(2);
        card.setAmount(88);
        // The card's num of 3 is the count the wallet shows at the end.
        card.setNum(3);
        card.setDetail("<p>3张咖啡券，适合约朋友。</p>");
        ActivityController<WalletCouponActivity> controller = Robolectric.buildActivity(WalletCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletCouponActivity.class).putExtra("CardBean", card)).setup();
        WalletCouponActivity coupon = controller.get();
        tap(coupon.findViewById(R.id.bt));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wx_pay));
        // The order number is read only after this toast, once the payment request has run.
        waitFor(() -> "未安装微信客户端".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        String orderSn = ApiServer.db().orders.get(0).order_sn;

        // A code of -2 is a cancel: its toast shows and the entry screen finishes, while the
        // coupon screen stays open.
        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(-2, orderSn)).setup().get();
        assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        assertFalse(coupon.isFinishing());

        // Marks the order paid on the server before the success result arrives, so the refresh
        // that follows sees the coupons.
        assertTrue(ApiServer.db().payOrder(orderSn));
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(0, orderSn)).setup();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        waitFor(coupon::isFinishing);
        // Tears the finished coupon screen down fully before the wallet is opened.
        controller.pause().stop().destroy();

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertEquals("3", ((TextView) wallet.findViewById(R.id.money)).getText().toString());
    }
}
