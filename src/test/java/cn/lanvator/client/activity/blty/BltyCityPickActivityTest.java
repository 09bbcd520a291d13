/*
 * Checks the first city picker's list and what it returns. The list is built asynchronously: a
 * location row and a hot tag, then hot cities, then cities grouped under pinyin letter headers. A
 * search filters it. Tapping a city stores its id and name in preferences and returns it as a
 * CityBean. With no location fix, the location row only toasts, and back returns Guangzhou. With a
 * fix set on the application, the location row returns the fix and stores the matched list city.
 */
package cn.lanvator.client.activity.blty;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.blty.BltyTests.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.HrgApplication;
import cn.selvovel.common.keep.recycleview.BaseMultiItemEntity;
import cn.selvovel.common.utils.SPUtils;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BltyCityPickActivityTest {

    /** Each row as "type:text" (1 location, 2 hot tag, 3 hot city, 4 pinyin header, 5 city). */
    private static List<String> rows(RecyclerView lrv) {
        // Item types 1 and 2 carry no CityBean and give empty text; a header gives its pinyin
        // letter, as in "4:B", and other rows give the city name.
        List<String> rows = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter) lrv.getAdapter()).getData()) {
            BaseMultiItemEntity e = (BaseMultiItemEntity) o;
            BltyCityPickActivity.CityBean c = (BltyCityPickActivity.CityBean) (e.getItemType() > 2 ? e.getObject() : null);
            rows.add(e.getItemType() + ":" + (c == null ? "" : e.getItemType() == 4 ? c.getPinyin() : c.getName()));
        }
        return rows;
    }

    private static BltyCityPickActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        BltyCityPickActivity picker = Robolectric.buildActivity(BltyCityPickActivity.class).setup().get();
        RecyclerView lrv = picker.findViewById(R.id.lrv);
        // The wait ends only when rows beyond the two fixed ones are loaded and position 4 has a
        // view holder, since the tests tap that position.
        waitFor(() -> ((BaseQuickAdapter) lrv.getAdapter()).getData().size() > 2 && lrv.findViewHolderForAdapterPosition(4) != null);
        return picker;
    }

    @Test
    public void groupsTheCitiesAndReturnsThePickedOne() {
        BltyCityPickActivity picker = open();
        RecyclerView lrv = picker.findViewById(R.id.lrv);
        // Hot cities come first, then each letter header followed by its cities; the S group holds
        // two.
        assertEquals(List.of("1:", "2:", "3:北京", "3:广州", "3:上海", "3:深圳", "4:B", "5:北京", "4:C", "5:成都",
                "4:G", "5:广州", "4:H", "5:杭州", "4:S", "5:上海", "5:深圳"), rows(lrv));

        ((EditText) picker.findViewById(R.id.search)).setText("h");
        // Filtering by "h" leaves only the matching city row, with no headers, no fixed rows and
        // no hot cities.
        assertEquals(List.of("5:杭州"), rows(lrv));
        ((EditText) picker.findViewById(R.id.search)).setText("");
        // Idling the main looper lets the list rebuilt after clearing the search be laid out
        // before position 4 is read.
        shadowOf(getMainLooper()).idle();

        // In the full list, position 4 is the third hot city: 0 is the location row, 1 the tag, 2
        // 北京, 3 广州 and 4 上海.
        TextView shanghai = lrv.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv);
        assertEquals("上海", shanghai.getText().toString());
        lrv.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        BltyCityPickActivity.CityBean city = shadowOf(picker).getResultIntent().getParcelableExtra("CityBean");
        assertEquals("310100", city.getId());
        // A pick is also saved to preferences, under the id key and the city-name key.
        assertEquals("310100", SPUtils.getString(picker, "location_city_id"));
        assertEquals("上海", SPUtils.getString(picker, "location_city"));
    }

    @Test
    public void theLocatedCityIsMatchedToTheListElseBackGivesGuangzhou() {
        BltyCityPickActivity picker = open();
        RecyclerView lrv = picker.findViewById(R.id.lrv);
        // Position 0 is the location row; with no fix matched to the list it only shows a toast
        // and keeps the screen open.
        lrv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("找不到匹配的城市ID，请从列表中选择城市", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        // Leaving through back still sets a result, the fallback Guangzhou, and stores its id
        // 440100.
        picker.findViewById(R.id.base_nav_back).performClick();
        BltyCityPickActivity.CityBean city = shadowOf(picker).getResultIntent().getParcelableExtra("CityBean");
        assertEquals("广州市", city.getName());
        assertEquals("440100", SPUtils.getString(picker, "location_city_id"));

        AMapLocation fix = new AMapLocation("gps"); // what the location service reports
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setCity("上海市");
        ((HrgApplication) RuntimeEnvironment.getApplication()).setaMapLocation(fix);
        picker = open();
        lrv = picker.findViewById(R.id.lrv);
        View located = lrv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("上海市", ((TextView) located.findViewById(R.id.location_name)).getText().toString());
        located.performClick();
        // The location row returns the AMapLocation itself under the "CityBean" key, hence the
        // typed read. Preferences get the matched list city, so "上海市" is stored as id 310100 with
        // the list name "上海".
        assertEquals("上海市", shadowOf(picker).getResultIntent().<AMapLocation>getParcelableExtra("CityBean").getCity());
        assertEquals("310100", SPUtils.getString(picker, "location_city_id"));
        assertEquals("上海", SPUtils.getString(picker, "location_city"));
    }
}
