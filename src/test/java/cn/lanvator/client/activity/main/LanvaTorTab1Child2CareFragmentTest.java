/*
 * Tests the follow tab of MainActivity. Logged in as a user who follows another in the seed data,
 * the tab lists only the followed user's posts, newest first with a relative time. Tapping the
 * heart raises its count from 0 to 1, checks it and adds the liker to the post's likes in
 * ApiServer. The comment button starts the detail screen. Logged out, the tab shows a login dialog
 * whose cancel button returns to the nearby tab.
 */
package cn.lanvator.client.activity.main;

import static cn.lanvator.client.activity.jgm.PeopleScreens.click;
import static cn.lanvator.client.activity.jgm.PeopleScreens.fresh;
import static cn.lanvator.client.activity.jgm.PeopleScreens.login;
import static cn.lanvator.client.activity.jgm.PeopleScreens.publish;
import static cn.lanvator.client.activity.jgm.PeopleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import cn.lanvator.client.R;
import cn.lanvator.client.activity.jgm.UserImageDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class LanvaTorTab1Child2CareFragmentTest {

    @Before
    public void setUp() {
        fresh();
    }

    private static String text(View row, int id) {
        // Reads the text of a TextView by id inside a given row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThePostsOfFollowedUsersAndLikesOne() {
        // publish returns this post's id, used later to find it in the server's posts.
        int id = publish("13800000003", new JSONObject().fluentPut("type", 0).fluentPut("content", "周末的拿铁"));
        // Published by a user who is not followed, so it must not appear in the list.
        publish("13800000002", new JSONObject().fluentPut("type", 0).fluentPut("content", "not followed"));
        login("13800000001"); // follows Amy (3) in the seed

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_care));
        // The tab's fragment is looked up by the tag "main_tab_1", so the test waits until it has
        // been added before reaching into its view.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("main_tab_1") != null);
        RecyclerView list = findCareList(main);
        // The two rows are the new post and one post of the followed user from the seed data.
        waitFor(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        assertEquals("Amy", text(first, R.id.name));
        assertEquals("周末的拿铁", text(first, R.id.desc));
        // The post was just published, so its time shows as the "just now" text.
        assertEquals("刚刚", text(first, R.id.time));
        assertEquals("新发现一家很好吃的甜品店", text(list.getChildAt(1), R.id.desc));
        assertEquals("0", text(first, R.id.love));

        click(first.findViewById(R.id.love));
        // Row 0 is read again on every round, since the like answer may rebind or replace the
        // row's views.
        waitFor(() -> text(list.getChildAt(0), R.id.love).equals("1"));
        assertEquals("1", text(list.getChildAt(0), R.id.love));
        assertTrue(((Checkable) list.getChildAt(0).findViewById(R.id.love)).isChecked());
        // The post's likes list in the server now holds 1, the id expected for the user logged in
        // above.
        assertTrue(post(id).likes.contains(1));

        // The comment button opens the post with its author.
        click(list.getChildAt(0).findViewById(R.id.message));
        // The detail screen is built from the intent the comment button started, so it gets the
        // same post and author extras.
        UserImageDetailActivity detail = Robolectric.buildActivity(UserImageDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Amy", text(detail.findViewById(R.id.lrv), R.id.name));
    }

    @Test
    public void loggedOutShowsTheLoginDialogWhoseOtherButtonGoesBackToNearby() {
        // Nobody is logged in, so selecting the follow tab must ask for a login instead of listing
        // posts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_care));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请先登录", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("登录", ((TextView) dialog.findViewById(R.id.dialog_submit)).getText().toString());

        // Cancel is the dialog's other button, which goes back to nearby instead of opening the
        // login screen.
        click(dialog.findViewById(R.id.dialog_cancel));
        waitFor(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        // The nearby tab's filter button is visible again, which marks that tab as the current
        // one.
        assertEquals(View.VISIBLE, main.findViewById(R.id.near_filter).getVisibility());
        // The nearby fragment is shown again and the follow fragment is hidden.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_tab_0").isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("main_tab_1").isVisible());
    }

    private static RecyclerView findCareList(MainActivity main) {
        // This fails with a NullPointerException if "main_tab_1" has not been added yet, which is
        // why the caller waits for it first.
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_1").getView().findViewById(R.id.lrv);
    }

    private static ApiServer.Post post(int id) {
        // A linear scan over the server's posts by id, returning null when no post has that id.
        for (ApiServer.Post p : ApiServer.db().posts) if (p.id == id) return p;
        return null;
    }
}
