/*
 * Tests the nearby-people list on MainActivity's first tab. The first test feeds the application a
 * location, then checks the rows, their distance-and-time line and the location stored on a user
 * in ApiServer. It then goes through the filter popup by gender, age range and user id, and checks
 * that a row opens that user's home screen. The second test puts extra users straight into the
 * server's tables to check paging when scrolling to the end, and a reload from page one on
 * pull-to-refresh.
 */
package cn.lanvator.client.activity.main;

import static cn.lanvator.client.activity.jgm.PeopleScreens.click;
import static cn.lanvator.client.activity.jgm.PeopleScreens.fresh;
import static cn.lanvator.client.activity.jgm.PeopleScreens.login;
import static cn.lanvator.client.activity.jgm.PeopleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.jaygoo.widget.RangeSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import cn.lanvator.client.R;
import cn.lanvator.client.activity.HrgApplication;
import cn.lanvator.client.activity.jgm.UserHomeActivity;

@RunWith(RobolectricTestRunner.class)
public class LanvaTorTab1Child1NearFragmentTest {

    @Before
    public void setUp() {
        fresh();
    }

    /** Row names of the list as shown. */
    private static String names(RecyclerView list) {
        // Joins the name text of each laid-out child with commas and skips children that have no
        // name view, so only rows currently attached count.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (name != null) b.append(b.length() == 0 ? "" : ",").append(name.getText());
        }
        return b.toString();
    }

    @Test
    public void listsPeopleNearTheSavedLocationFiltersThemAndOpensAHome() {
        // Logs in first so the list request is sent with a user.
        login("13800000002");
        // The location an earlier fix left behind (the SDK gets none here).
        Location fix = new Location("gps");
        fix.setLatitude(39.915);
        fix.setLongitude(116.404);
        // Wraps the platform Location so the city can be set, as the SDK's own location objects
        // carry one.
        AMapLocation location = new AMapLocation(fix);
        location.setCity("北京市");
        ((HrgApplication) RuntimeEnvironment.getApplication()).onLocationChanged(location);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.lrv);
        waitFor(() -> list.getChildCount() >= 2);
        assertEquals("林小雨,Amy", names(list));
        TextView time = list.getChildAt(0).findViewById(R.id.time);
        // The first row's second line joins a distance and the time since last login with a dot.
        assertEquals("0m · 5分钟前", time.getText().toString());
        // The list request sent the location to the server: user 2 now holds the fed latitude,
        // within 0.001.
        assertEquals(39.915, ApiServer.db().user(2).lat, 0.001);

        // Filter: women aged 24 to 30.
        click(main.findViewById(R.id.near_filter));
        // Robolectric records the popup the filter button showed; its content view is kept in
        // filter and used again after the popup is reopened.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(((Checkable) filter.findViewById(R.id.woman)).isChecked()); // the other gender first
        ((RangeSeekBar) filter.findViewById(R.id.sb_range_2)).setProgress(24, 30);
        // The tip follows the seek bar and shows the chosen range, here 24 and 30.
        assertEquals("24～30", ((TextView) filter.findViewById(R.id.tv_age_tips)).getText().toString());
        click(filter.findViewById(R.id.submit));
        // Only one of the two rows matches women aged 24 to 30.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("林小雨", names(list));

        // By user id, all genders.
        click(main.findViewById(R.id.near_filter));
        // Unchecks woman and picks all on the same content view, relying on the reopened popup
        // showing that view again.
        click(filter.findViewById(R.id.woman));
        click(filter.findViewById(R.id.all));
        ((RangeSeekBar) filter.findViewById(R.id.sb_range_2)).setProgress(18, 52);
        ((EditText) filter.findViewById(R.id.et_userid)).setText("3");
        click(filter.findViewById(R.id.submit));
        // Filtering by the id "3" leaves a single row, which the test polls for by name.
        waitFor(() -> "Amy".equals(names(list)));
        assertEquals("Amy", names(list));

        click(list.getChildAt(0));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), started.getComponent().getClassName());
        // The home screen receives the tapped user's id as a string extra under this key.
        assertEquals("3", started.getStringExtra("UserImageListActivity_ExtraUserId"));
    }

    /**
     * Adds a user straight to the server's users map. Setting logintime to now minus id gives each
     * added user a distinct login time: 100 is the newest of the ten, 109 the oldest.
     */
    private static void addUser(int id, String nickname) {
        ApiServer.User u = new ApiServer.User();
        u.id = id;
        u.nickname = nickname;
        u.age = 30;
        u.logintime = ApiServer.now() - id;
        ApiServer.db().users.put(id, u);
    }

    /** Pulls the list down past the refresh header and lets go. */
    private static void pullToRefresh(View layout) {
        // All events share one timestamp. The move loop covers y = 150 to 700 in steps of 50, so
        // 12 moves drag the finger 600 px below the down point.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 700; y += 50)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    @Test
    public void pagesOnScrollingToTheEndAndReloadsOnPull() {
        // Ten users, ids 100 to 109, are added on top of the seed users before the first page
        // loads.
        for (int i = 0; i < 10; i++) addUser(100 + i, "u" + i);
        login("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.lrv);
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        assertEquals(11, list.getAdapter().getItemCount()); // 10 rows and the load-more row

        // Scrolling to position 10, the load-more row, asks for the next page.
        list.scrollToPosition(10);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(12, list.getAdapter().getItemCount()); // all 12 others, no more to load

        addUser(200, "Neo");
        // This user gets the latest login time of all, so after a refresh it should lead page one.
        ApiServer.db().user(200).logintime = ApiServer.now();
        list.scrollToPosition(0);
        // The pull only refreshes when the list is already at its top, so the test waits for that
        // first.
        waitFor(() -> !list.canScrollVertically(-1));
        pullToRefresh(main.findViewById(R.id.lrl));
        waitFor(() -> names(list).startsWith("Neo,"));
        // A refresh replaces the list with page one: ten rows plus the load-more row, as on the
        // first load.
        assertEquals(11, list.getAdapter().getItemCount()); // page 1 again
        assertTrue(names(list).startsWith("Neo,"));
    }
}
