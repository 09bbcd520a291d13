/*
 * Covers the wallet screen: the coupon balance, the popup of cards for online purchase whose row
 * opens the coupon screen, and the offline payment panel opening and closing. Records are reset
 * and user 1's coupons set before login, so the balance has a known value. The popup is reached
 * through the application's latest PopupWindow.
 */
package cn.lanvator.client.activity.my.wallet;

import static cn.lanvator.client.activity.my.wallet.WalletTests.login;
import static cn.lanvator.client.activity.my.wallet.WalletTests.tap;
import static cn.lanvator.client.activity.my.wallet.WalletTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;
import cn.lanvator.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    /** Balance from user/index, the cards of card/cards in the online popup (a row opens the coupon screen), the offline panel. */
    @Test
    public void showsBalanceCardsAndOfflinePanel() {
        ApiServer.reset();
        // The balance shows the user's coupon count, set here before anything loads it.
        ApiServer.db().user(1).coupon = 4;
        login("13800000001");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView money = wallet.findViewById(R.id.money);
        // Waits for both the balance and the loaded card rows, which the popup lists.
        waitFor(() -> "4".equals(money.getText().toString()) && wallet.rows != null);

        tap(wallet.findViewById(R.id.online));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.lrv);
        // Measures and lays out the popup's list so its rows exist as children.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.getChildAt(1);
        // t1 shows the card's coupon count, t2 its amount after a currency sign.
        assertEquals("3", ((TextView) row.findViewById(R.id.t1)).getText().toString());
        assertEquals("￥88", ((TextView) row.findViewById(R.id.t2)).getText().toString());
        row.performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WalletCouponActivity.class.getName(), next.getComponent().getClassName());
        // The row hands its CardBean on as a parcelable extra; id 2 is the card shown.
        assertEquals(2, next.<WalletActivity.CardBean>getParcelableExtra("CardBean").getId());

        View panel = wallet.findViewById(R.id.pay_outline);
        tap(wallet.findViewById(R.id.outline));
        assertEquals(View.VISIBLE, panel.getVisibility());
        ImageView customer = wallet.findViewById(R.id.customer_url);
        // The customer image arrives later, so the test waits for a drawable.
        waitFor(() -> customer.getDrawable() != null);
        tap(wallet.findViewById(R.id.close_out_line));
        // Closing hides the panel as GONE, not INVISIBLE.
        assertEquals(View.GONE, panel.getVisibility());
    }
}
