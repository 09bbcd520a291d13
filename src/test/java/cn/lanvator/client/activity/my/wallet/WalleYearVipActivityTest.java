/*
 * Checks the year membership list: with no store cards it shows only the wallet's empty view, and
 * with a card of the logged-in user it shows one row with the store name and the card's period.
 * Each state is a newly built screen, since the list loads when the screen is created. The two
 * states are told apart by whether the single list child has a title view.
 */
package cn.lanvator.client.activity.my.wallet;

import static cn.lanvator.client.activity.my.wallet.WalletTests.login;
import static cn.lanvator.client.activity.my.wallet.WalletTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;
import cn.lanvator.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalleYearVipActivityTest {

    /** No store memberships: the wallet's empty view; then the user's memberships of user/storecard, name and dates. */
    @Test
    public void listsStoreMembershipsOrEmptyView() {
        ApiServer.reset();
        login("13800000001");
        WalleYearVipActivity screen = Robolectric.buildActivity(WalleYearVipActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.lrv);
        // One child with no title view is the empty view, not a data row; waiting on both avoids
        // reading the list before it has loaded.
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.title) == null);
        View empty = ((ViewGroup) list.getChildAt(0)).getChildAt(0); // the adapter's empty-view holder wraps it
        assertEquals("暂无记录", ((TextView) empty).getText().toString()); // wallet_empty_view

        ApiServer.StoreCard card = new ApiServer.StoreCard();
        // uid 1 is the account of the login number, so the card lands on this user's list.
        card.id = 1;
        card.uid = 1;
        card.name = "国贸店";
        card.start_time = 1709294400; // 2024-03-01 12:00 UTC
        card.end_time = 1740744000;   // 2025-02-28 12:00 UTC
        ApiServer.db().storeCards.add(card);
        // A new screen is needed because the first one already loaded its empty list.
        screen = Robolectric.buildActivity(WalleYearVipActivity.class).setup().get();
        RecyclerView list2 = screen.findViewById(R.id.lrv);
        waitFor(() -> list2.getChildCount() == 1 && list2.getChildAt(0).findViewById(R.id.title) != null);
        View row = list2.getChildAt(0);
        assertEquals("国贸店年度会员", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Both times are shown as year.month.day, joined by a hyphen.
        assertEquals("2024.03.01-2025.02.28", ((TextView) row.findViewById(R.id.time_tv)).getText().toString());
    }
}
