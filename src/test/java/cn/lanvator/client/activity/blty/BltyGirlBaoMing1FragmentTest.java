/*
 * Drives the main screen's events tab for a user who has no entry. A tap on the result entry
 * starts the rules screen. That screen loads its rules text, and its submit button opens the
 * sign-up form.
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

@RunWith(RobolectricTestRunner.class)
public class BltyGirlBaoMing1FragmentTest {

    @Test
    public void aUserWithNoEntryReachesTheRulesAndTheSignUpFormFromTheTab() {
        loginAs("13800000003"); // Amy has no entry
        // Stored before MainActivity is built, so the tab sees the city when it is created.
        SPUtils.put(RuntimeEnvironment.getApplication(), "location_city_id", "310100"); // a city is picked already
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_blty).performClick();
        // Idling runs the fragment transaction started by the tab click, so the tab's view exists
        // for the lookup below.
        shadowOf(getMainLooper()).idle();
        View tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_2").getView();
        tab.findViewById(R.id.girl_toubiao_result).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BltyGirlBaoMing1Activity.class.getName(), next.getComponent().getClassName());

        // The next screen is built from the captured intent, so it gets the same extras the tab
        // sent.
        BltyGirlBaoMing1Activity page = Robolectric.buildActivity(BltyGirlBaoMing1Activity.class, next).setup().get();
        TextView rules = page.findViewById(R.id.rich_tv);
        // The rules text arrives asynchronously, so the test waits for its opening words.
        waitFor(() -> rules.getText().toString().startsWith("上传本人的照片或短视频报名"));
        page.findViewById(R.id.submit).performClick();
        assertEquals(BltyGirlBaomingActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
