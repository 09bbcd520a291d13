/*
 * Tests buying a card from the coupon screen when payment never completes. cardIntent() builds the
 * screen's input the way the wallet list row does: a parcelable CardBean under "CardBean". The
 * test opens the pay type popup once per payment method, waits for the toast each ends with, and
 * then checks that two unpaid orders were stored for the card and no coupon was credited. The
 * controller is kept so the screen can be paused, stopped and destroyed at the end.
 */
package cn.lanvator.client.activity.my.wallet;

import static cn.lanvator.client.activity.my.wallet.WalletTests.login;
import static cn.lanvator.client.activity.my.wallet.WalletTests.tap;
import static cn.lanvator.client.activity.my.wallet.WalletTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import apiserver.ApiServer;
import cn.lanvator.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletCouponActivityTest {

    /** The card of the wallet's list, as the list's row hands it on. */
    static Intent cardIntent() {
        // Id 2, amount 88 and count 3 match the card row the wallet screen shows, so this screen
        // gets the input it would get from there.
        WalletActivity.CardBean card = new WalletActivity.CardBean();
        card.setId(2);
        card.setAmount(88);
        card.setNum(3);
        card.setDetail("<p>3张咖啡券，适合约朋友。</p>");
        return new Intent(RuntimeEnvironment.getApplication(), WalletCouponActivity.class).putExtra("CardBean", card);
    }

    /**
     * Alipay (its stand-in answers 6001) and WeChat Pay (can't start here) each start a card/recharge
     * order: the unpaid path shows, the screen stays, the orders stay unpaid and no coupon is added.
     */
    @Test
    public void buyingACardStaysUnpaid() {
        ApiServer.reset();
        login("13800000001");
        ActivityController<WalletCouponActivity> controller = Robolectric.buildActivity(WalletCouponActivity.class, cardIntent()).setup();
        WalletCouponActivity screen = controller.get();
        // Waits until the price is filled before reading any text.
        waitFor(() -> ((TextView) screen.findViewById(R.id.parice)).getText().length() > 0);
        assertEquals("¥88", ((TextView) screen.findViewById(R.id.parice)).getText().toString());
        assertEquals("3张咖啡券", ((TextView) screen.findViewById(R.id.number)).getText().toString());

        tap(screen.findViewById(R.id.bt));
        PopupWindow payType = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(payType.isShowing());
        View popup = payType.getContentView();
        assertEquals("¥88", ((TextView) popup.findViewById(R.id.all_money)).getText().toString());
        tap(popup.findViewById(R.id.alipay));
        // String.valueOf turns a missing toast into "null" instead of a NullPointerException while
        // waiting.
        waitFor(() -> "用户中途取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        tap(screen.findViewById(R.id.bt));
        // The second attempt taps through the popup content captured the first time.
        tap(popup.findViewById(R.id.wx_pay));
        waitFor(() -> "未安装微信客户端".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertFalse(screen.isFinishing());
        // Each attempt stores one order, kept in attempt order, so alipay comes first.
        assertEquals(2, ApiServer.db().orders.size());
        assertEquals("alipay", ApiServer.db().orders.get(0).type);
        assertEquals("wechat", ApiServer.db().orders.get(1).type);
        for (ApiServer.Order o : ApiServer.db().orders) {
            // Both orders point at card 2 and stay unpaid.
            assertEquals(2, o.card_id);
            assertFalse(o.paid);
        }
        // The count stays at 0, its value after reset, since no payment went through.
        assertEquals(0, ApiServer.db().user(1).coupon);
        controller.pause().stop().destroy();
    }
}
