/*
 * Checks the result screen reached from the events tab for a user whose application is in the fake
 * server's store. The tab label reflects the entry. With the status left as is, the screen reports
 * review in progress and its button returns home with clear=1. After the status is set to 3 it
 * reports rejection and its button opens the form again. Built directly with state 1, it reports
 * success.
 */
package cn.lanvator.client.activity.blty;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.blty.BltyTests.loginAs;
import static cn.lanvator.client.activity.blty.BltyTests.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.main.MainActivity;
import cn.selvovel.common.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BltyGirlBaomingResultActivityTest {

    /** Taps the events tab's result entry and opens the screen it starts. */
    private static BltyGirlBaomingResultActivity openFromTab(View tab, MainActivity main) {
        shadowOf(getMainLooper()).idle(); // lets the tap before this one finish
        tab.findViewById(R.id.girl_toubiao_result).performClick();
        // Peeking leaves the intent in the queue for getNextStartedActivity to take.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(BltyGirlBaomingResultActivity.class, next).setup().get();
    }

    private static String text(BltyGirlBaomingResultActivity result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheReviewStateOfTheApplication() {
        loginAs("13800000003");
        ApiServer.Entry mine = new ApiServer.Entry(); // Amy's application, in review
        mine.id = 23;
        mine.uid = 3;
        // The entry goes straight into the fake server's store with its status left at the
        // default.
        ApiServer.db().entries.add(mine);
        SPUtils.put(RuntimeEnvironment.getApplication(), "location_city_id", "310100"); // a city is picked already
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_blty).performClick();
        shadowOf(getMainLooper()).idle();
        View tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_2").getView();
        TextView entry = tab.findViewById(R.id.girl_toubiao_result);
        // The label changes only after the tab's request returns, so the test waits for it.
        waitFor(() -> entry.getText().toString().equals("检查审核结果"));
        assertEquals(View.VISIBLE, entry.getVisibility());

        BltyGirlBaomingResultActivity result = openFromTab(tab, main);
        assertEquals("正在审核中，请耐心等待...，", text(result, R.id.tv));
        assertEquals("回到首页", text(result, R.id.submit));
        result.findViewById(R.id.submit).performClick();
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home intent carries clear=1.
        assertEquals(1, home.getIntExtra("clear", 0));

        // The same object sits in the store, so changing it here is seen by the next request
        // without adding it again.
        mine.status = 3; // the reviewer turns it down
        result = openFromTab(tab, main);
        assertEquals("未能通过审核，请重新填写信息", text(result, R.id.tv));
        result.findViewById(R.id.submit).performClick();
        assertEquals(BltyGirlBaomingActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        // Built directly with state 1, bypassing both the tab and the server.
        result = Robolectric.buildActivity(BltyGirlBaomingResultActivity.class, new Intent().putExtra("state", 1)).setup().get();
        assertEquals("审核成功", text(result, R.id.tv));
        assertEquals("回到首页", text(result, R.id.submit));
    }
}
