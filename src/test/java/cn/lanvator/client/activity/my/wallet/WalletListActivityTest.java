/*
 * Checks paging of the coupon log list: twelve logs of user 1 are seeded, the first page shows ten
 * newest first plus a load-more row, and scrolling to that row loads the last two. The memo and
 * signed count are checked on the newest and the oldest log. Pages arrive from the API later, so
 * each step waits.
 */
package cn.lanvator.client.activity.my.wallet;

import static cn.lanvator.client.activity.my.wallet.WalletTests.login;
import static cn.lanvator.client.activity.my.wallet.WalletTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;
import cn.lanvator.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletListActivityTest {

    /** card/logs ten to a page, newest first: scrolling to the end loads the last two lines. */
    @Test
    public void pagesTheCardLogs() {
        ApiServer.reset();
        // Odd ids get type 1 and the friend memo, even ids type 0 and the purchase memo; coupon
        // equals the id.
        for (int i = 1; i <= 12; i++) {
            ApiServer.CardLog l = new ApiServer.CardLog();
            l.id = i;
            l.uid = 1;
            l.type = i % 2;
            l.coupon = i;
            l.memo = i % 2 == 0 ? "购买咖啡券" : "请朋友喝咖啡";
            l.createtime = ApiServer.now();
            ApiServer.db().cardLogs.add(l);
        }
        login("13800000001");
        WalletListActivity screen = Robolectric.buildActivity(WalletListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.lrv);
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.type) != null);
        View first = list.getChildAt(0);
        assertEquals("购买咖啡券", ((TextView) first.findViewById(R.id.type)).getText().toString());
        // Id 12 has type 0 and shows its coupon with a plus sign.
        assertEquals("+12张", ((TextView) first.findViewById(R.id.number)).getText().toString());
        assertEquals(11, list.getAdapter().getItemCount()); // ten lines and the load-more row

        // Position 10 is the load-more row; bringing it into view requests the second page.
        list.scrollToPosition(10);
        // Twelve items are the twelve logs with no load-more row left, as the second page is
        // short.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        waitFor(() -> list.findViewHolderForAdapterPosition(11) != null);
        View last = list.findViewHolderForAdapterPosition(11).itemView;
        assertEquals("请朋友喝咖啡", ((TextView) last.findViewById(R.id.type)).getText().toString());
        // Id 1 has type 1 and shows its coupon with a minus sign.
        assertEquals("-1张", ((TextView) last.findViewById(R.id.number)).getText().toString());
    }
}
