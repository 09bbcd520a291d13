/*
 * Drives the entry-results flow end to end against the API replacement. Two likes are seeded on
 * entry 21, one with a confirmed meeting. The test then opens the events tab of MainActivity and
 * follows its results link. The results screen must count both likes and the one meeting, and pass
 * the owner and entry ids on to its two list screens. Each started screen is taken from the
 * shadow's queue of started activities rather than run, and the captured Intent is then built into
 * the next activity by hand.
 */
package cn.lanvator.client.activity.blty;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.blty.BltyTests.like;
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
public class BltyGirlToubiaoResultActivityTest {

    @Test
    public void showsWhoLikedAndWhoMeetsAndOpensTheLists() {
        loginAs("13800000001");
        like(21, 2, 0); // on 林小雨's entry
        // User 3's like carries status 1, a confirmed meeting, so the results screen is expected
        // to show +2 likes and +1 meeting.
        like(21, 3, 1);
        SPUtils.put(RuntimeEnvironment.getApplication(), "location_city_id", "110100"); // a city is picked already
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_blty).performClick();
        // Runs the queued main-looper work so the tab switch commits its fragment before the
        // fragment is looked up by its tag.
        shadowOf(getMainLooper()).idle();
        TextView entry = main.getSupportFragmentManager().findFragmentByTag("main_tab_2").getView().findViewById(R.id.girl_toubiao_result);
        // The link text is awaited rather than asserted because it is only set once the tab's data
        // has come back through the looper.
        waitFor(() -> entry.getText().toString().equals("查看投票结果"));
        entry.performClick();
        // Peeking leaves the Intent in the queue, so the next line can still take it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(BltyGirlToubiaoResultActivity.class.getName(), opened.getComponent().getClassName());

        // Building from the captured Intent gives the results screen the same extras the tab sent.
        BltyGirlToubiaoResultActivity result = Robolectric.buildActivity(BltyGirlToubiaoResultActivity.class, opened).setup().get();
        TextView liked = result.findViewById(R.id.number), meets = result.findViewById(R.id.number2);
        waitFor(() -> liked.getText().toString().equals("+2"));
        // The meetings count is only checked once the likes count has arrived, so no separate wait
        // is needed for it.
        assertEquals("+1", meets.getText().toString());

        result.findViewById(R.id.go_user_list).performClick();
        Intent likeMe = shadowOf(result).getNextStartedActivity();
        assertEquals(BltyLikeMeUserListActivity.class.getName(), likeMe.getComponent().getClassName());
        // The list screens get the entry owner's uid 1 and entry id 21 as int extras.
        assertEquals(1, likeMe.getIntExtra("uid", 0));
        assertEquals(21, likeMe.getIntExtra("aid", 0));
        // The looper runs between the two taps, as in PeopleScreens.click, so the second tap is
        // not dropped.
        shadowOf(getMainLooper()).idle();
        result.findViewById(R.id.go_yue_list).performClick();
        Intent meet = shadowOf(result).getNextStartedActivity();
        assertEquals(BltyYueMeUserListActivity.class.getName(), meet.getComponent().getClassName());
        assertEquals(1, meet.getIntExtra("uid", 0));
    }
}
