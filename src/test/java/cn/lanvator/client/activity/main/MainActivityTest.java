package cn.lanvator.client.activity.main;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.login.LoginTests.freshStart;
import static cn.lanvator.client.activity.login.LoginTests.loggedIn;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.lanvator.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        freshStart();
        loggedIn("13800000001");
    }

    /** The fragment shown in the tab area, failing if more than one is. */
    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_container && f.isVisible()) {
                assertNull("two tabs shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void tabsShowNearFirstThenTheTappedOrSwitchedOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof LanvaTorTab1Child1NearFragment);

        main.findViewById(R.id.tab_care).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof LanvaTorTab1Child2CareFragment);

        main.switchTab(2);
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof MainTab2BltyFragment);

        main.switchTab(0);
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof LanvaTorTab1Child1NearFragment);
        assertEquals(3, main.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.main_container).count());
    }
}
