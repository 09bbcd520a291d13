/*
 * Robolectric tests of the main screen's tab switching and of the rows on its last tab. Each test
 * runs after freshStart and loggedIn have prepared state in setUp. Each test builds MainActivity
 * and drives it by clicks or switchTab. It then idles the main looper so fragment transactions
 * commit before anything is asserted. The shown helper scans the fragment manager for the single
 * visible fragment in R.id.main_container, and tab checks assert on its type. Row checks instead
 * read the next started activity intent, or the latest popup window, from Robolectric shadows.
 */
package cn.lanvator.client.activity.main;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.login.LoginTests.freshStart;
import static cn.lanvator.client.activity.login.LoginTests.loggedIn;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.LeaderActivity;
import cn.lanvator.client.activity.my.MyCareActivity;
import cn.lanvator.client.activity.my.MyFriendActivity;
import cn.lanvator.client.activity.my.MyYaoyueActivity;
import cn.lanvator.client.activity.my.NotificationActivity;
import cn.lanvator.client.activity.my.edit.MyEditInfoActivity;
import cn.lanvator.client.activity.my.publish.PublishImageActivity;
import cn.lanvator.client.activity.my.set.SetActivity;
import cn.lanvator.client.activity.my.wallet.WalletActivity;
import cn.lanvator.client.popu.PopupShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // The order matters: freshStart runs first, so whatever it resets is reset before the
        // login step and not after it.
        freshStart();
        loggedIn("13800000001");
    }

    /** The fragment shown in the tab area, failing if more than one is. */
    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Fragments in other containers, and tab fragments that are hidden, are skipped; a
            // null return means no tab is visible.
            if (f.getId() == R.id.main_container && f.isVisible()) {
                // Fails on a second visible match, so a switch that shows a new tab without hiding
                // the previous one is caught.
                assertNull("two tabs shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void tabsShowNearFirstThenTheTappedOrSwitchedOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the queued fragment transaction; without it the new tab may not be visible
        // yet when asserted.
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof LanvaTorTab1Child1NearFragment);

        main.findViewById(R.id.tab_care).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof LanvaTorTab1Child2CareFragment);

        // switchTab takes a tab index: here 2 shows MainTab2BltyFragment and 0 brings back the
        // near fragment.
        main.switchTab(2);
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof MainTab2BltyFragment);

        main.switchTab(0);
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof LanvaTorTab1Child1NearFragment);
        // Three tabs were visited before returning to index 0, and the container still holds
        // exactly three fragments, so the return reuses the existing fragment instead of adding a
        // fourth.
        assertEquals(3, main.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.main_container).count());
    }

    @Test
    public void myTabRowsOpenTheUsersOwnScreensAndTheShareSheet() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof MainTab3MyFragment);

        // rows and screens are parallel arrays: a click on rows[i] must start screens[i], so both
        // must keep the same length and order.
        int[] rows = {R.id.publish, R.id.edit_info, R.id.wallet, R.id.my_care, R.id.my_friend, R.id.my_yaoyue,
                R.id.notification, R.id.leader, R.id.set};
        Class<?>[] screens = {PublishImageActivity.class, MyEditInfoActivity.class, WalletActivity.class,
                MyCareActivity.class, MyFriendActivity.class, MyYaoyueActivity.class, NotificationActivity.class,
                LeaderActivity.class, SetActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            shadowOf(getMainLooper()).idle();
            // getNextStartedActivity consumes the intent it returns, so each iteration checks only
            // the activity started by its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.share).performClick();
        shadowOf(getMainLooper()).idle();
        // The share row starts no activity; the latest popup window is checked instead, and it
        // must be a PopupShare that is showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof PopupShare && popup.isShowing());
    }
}
