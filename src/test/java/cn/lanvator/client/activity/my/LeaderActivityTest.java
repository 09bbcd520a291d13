/*
 * Robolectric test that builds LeaderActivity and uses the SettingsScreens onScreen helper to
 * check the title it shows.
 */
package cn.lanvator.client.activity.my;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.lanvator.client.activity.my.SettingsScreens.onScreen;

@RunWith(RobolectricTestRunner.class)
public class LeaderActivityTest {

    /** The guide page shows its title. */
    @Test
    public void showsItsTitle() {
        onScreen(Robolectric.buildActivity(LeaderActivity.class).setup().get(), "新手引导");
    }
}
