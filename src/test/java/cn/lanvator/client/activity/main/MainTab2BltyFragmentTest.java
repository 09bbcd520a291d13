/*
 * Robolectric tests of MainActivity's events tab, run against the in-process ApiServer whose db
 * each test edits before opening the tab. openTab stores a city id and name in SPUtils before
 * building the activity, so both values are present when the tab loads; it then clicks tab_blty.
 * names waits until the list adapter holds the expected count and the first row is laid out, and
 * row, tab and first read views from that state. The tests cover listing and liking an entry,
 * opening related screens, filtering by picked city and by search key, and the login dialog shown
 * when no one is logged in.
 */
package cn.lanvator.client.activity.main;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.blty.BltyTests.loginAs;
import static cn.lanvator.client.activity.blty.BltyTests.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.blty.BltyCityPickActivity;
import cn.lanvator.client.activity.blty.BltySearchHistoryActivity;
import cn.lanvator.client.activity.blty.BltyUserLikeListActivity;
import cn.lanvator.client.activity.blty.BltyUserYueListActivity;
import cn.lanvator.client.activity.blty.LargetVideoPlayActivity;
import cn.lanvator.client.activity.login.LoginOrRegiterActivity;
import cn.selvovel.common.utils.SPUtils;
import cn.selvovel.view.TagTextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainTab2BltyFragmentTest {

    /** The events tab of MainActivity, its list filled from api/activity/index. */
    private static MainActivity openTab(String cityId, String cityName) {
        // The id decides which entries are listed, while the name is what city_picker shows, as
        // the first test checks.
        SPUtils.put(RuntimeEnvironment.getApplication(), "location_city_id", cityId);
        SPUtils.put(RuntimeEnvironment.getApplication(), "location_city", cityName);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_blty).performClick();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private static View tab(MainActivity main) {
        // The fragment is looked up by the tag main_tab_2; a NullPointerException follows if no
        // fragment with that tag has been added, so the tab must be opened first.
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_2").getView();
    }

    /** The nicknames of the rows, once the list holds the expected number of them. */
    private static List<String> names(MainActivity main, int count) {
        RecyclerView lrv = tab(main).findViewById(R.id.lrv);
        BaseQuickAdapter adapter = (BaseQuickAdapter) lrv.getAdapter();
        // Also waiting for a laid-out first row lets callers use row(main, 0) right after; with a
        // count of 0 no row can exist, so only the size is checked.
        waitFor(() -> adapter.getData().size() == count && (count == 0 || lrv.findViewHolderForAdapterPosition(0) != null));
        List<String> names = new ArrayList<>();
        // Every row is cast to BltyListBean, so the adapter must hold only that type.
        for (Object row : adapter.getData()) names.add(((MainTab2BltyFragment.BltyListBean) row).getNickname());
        return names;
    }

    private static View row(MainActivity main, int position) {
        // A NullPointerException follows when the position has no bound view holder, for example
        // before layout or when the row is off screen.
        return ((RecyclerView) tab(main).findViewById(R.id.lrv)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view of the type inside the view, or null. */
    private static <T extends View> T first(View view, Class<T> type) {
        // The search is depth-first and pre-order: the view itself is tested before its children,
        // and children are tried in index order, so the outermost, earliest match is returned.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void listsTheCitysEntriesAndLikesOne() {
        loginAs("13800000002");
        // The first seeded entry gets two media items: a type 1 video with duration 3000, then a
        // type 0 item with empty fields. Because the video comes first, the banner shows the play
        // mark and its first page plays the clip.
        ApiServer.db().entries.get(0).images = JSON.parseArray("[{\"url\":\"" + ApiServer.url() + "files/clip.mp4\",\"thumburl\":\"\","
                + "\"duration\":\"3000\",\"type\":\"1\"},{\"url\":\"\",\"thumburl\":\"\",\"duration\":\"\",\"type\":\"0\"}]");
        MainActivity main = openTab("110100", "北京");
        // With the city set to 110100, the list settles at exactly one row.
        assertEquals(List.of("林小雨"), names(main, 1));
        assertEquals("林小雨", ((TextView) row(main, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("北京", ((TextView) tab(main).findViewById(R.id.city_picker)).getText().toString());
        assertEquals(View.GONE, tab(main).findViewById(R.id.girl_toubiao_result).getVisibility());

        // the entry's banner starts with its video: a play mark, and a tap plays it
        assertEquals(View.VISIBLE, row(main, 0).findViewById(R.id.play).getVisibility());
        // The first ImageView inside the banner is the video's page; tapping it starts the player
        // with the clip URL as the video_path extra.
        first(row(main, 0).findViewById(R.id.banner), ImageView.class).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(LargetVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(ApiServer.url() + "files/clip.mp4", play.getStringExtra("video_path"));

        row(main, 0).findViewById(R.id.go_chat).performClick();
        // The like completes asynchronously, so the test waits for go_chat to become checked
        // before it reads the server state.
        waitFor(() -> ((Checkable) row(main, 0).findViewById(R.id.go_chat)).isChecked());
        assertEquals(1, ApiServer.db().likes.size());
        // likes.get(0) is the only like because the size is 1; it is recorded with uid 2, the user
        // logged in through loginAs in this test.
        assertEquals(2, ApiServer.db().likes.get(0).uid);
        // After the like, the row itself shows "+1" and one avatar in like_ta_avatar, without the
        // list being reloaded.
        assertEquals("+1", ((TagTextView) row(main, 0).findViewById(R.id.like_ta_tv)).getTextTv().getText().toString());
        assertEquals(1, ((ViewGroup) row(main, 0).findViewById(R.id.like_ta_avatar)).getChildCount());

        // A second tap is refused on the client with a toast, so the server's like count stays at
        // one.
        row(main, 0).findViewById(R.id.go_chat).performClick();
        assertEquals("请不要重复操作", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ApiServer.db().likes.size());

        row(main, 0).findViewById(R.id.submit_like_layout).performClick();
        Intent likes = shadowOf(main).getNextStartedActivity();
        assertEquals(BltyUserLikeListActivity.class.getName(), likes.getComponent().getClassName());
        // The likes screen gets uid 1 and aid 21, both taken from the listed entry.
        assertEquals(1, likes.getIntExtra("uid", 0));
        assertEquals(21, likes.getIntExtra("aid", 0));
        row(main, 0).findViewById(R.id.submit_yue_layout).performClick();
        assertEquals(BltyUserYueListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedCityAndSearchKeyFilterTheList() {
        loginAs("13800000002");
        ApiServer.Entry amy = new ApiServer.Entry(); // Amy's entry, approved; 林小雨 now works in Shanghai too
        amy.id = 22;
        amy.uid = 3;
        amy.status = 1;
        ApiServer.db().entries.add(amy);
        // With this change, nothing matches 110100 any more, so the list opened below for that
        // city is expected to be empty.
        ApiServer.db().user(1).work_city = "310100";
        MainActivity main = openTab("110100", "北京");
        assertEquals(List.of(), names(main, 0));

        tab(main).findViewById(R.id.city_picker).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(BltyCityPickActivity.class.getName(), picker.getComponent().getClassName());
        BltyCityPickActivity.CityBean shanghai = new BltyCityPickActivity.CityBean();
        shanghai.setId("310100");
        shanghai.setName("上海");
        shanghai.setPinyin("S");
        SPUtils.put(main, "location_city_id", "310100"); // the picker stores the picked city, then returns it
        // The picker's result is delivered as if it had returned; afterwards the list holds both
        // entries and city_picker shows the picked name.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("CityBean", shanghai));
        assertEquals(List.of("林小雨", "Amy"), names(main, 2));
        assertEquals("上海", ((TextView) tab(main).findViewById(R.id.city_picker)).getText().toString());

        tab(main).findViewById(R.id.search_tv).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(BltySearchHistoryActivity.class.getName(), search.getComponent().getClassName());
        // A search_key result narrows the list within the picked city, here to the single row
        // whose nickname matches.
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("search_key", "Amy"));
        assertEquals(List.of("Amy"), names(main, 1));
    }

    @Test
    public void loggedOutShowsTheLoginDialog() {
        // No loginAs is called in this test, so opening the tab is expected to show the login
        // dialog rather than a list.
        MainActivity main = openTab("110100", "北京");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请先登录", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // Submitting the dialog starts the login screen.
        dialog.findViewById(R.id.dialog_submit).performClick();
        assertEquals(LoginOrRegiterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.tab_near).performClick();
        main.findViewById(R.id.tab_blty).performClick(); // asks again; "cancel" goes back to the first tab
        shadowOf(getMainLooper()).idle();
        // Cancelling the dialog that was shown again leaves main_tab_2 hidden, which is what the
        // last assertion checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("main_tab_2").isVisible());
    }
}
