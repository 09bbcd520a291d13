/*
 * Opens the date popup on a picker host screen and checks its default year. It then picks the last
 * day of a leap-year February and expects the popup to write the formatted date into the given
 * text view and close.
 */
package cn.lanvator.client.popu;

import android.view.View;
import android.widget.TextView;

import cn.lanvator.client.R;
import cn.selvovel.common.keep.activity.PickDateActivity;

import com.wheelpicker.widget.TextWheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.my.edit.ProfileScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataPickPopupTest {

    @Test
    public void picksADateWithTheMonthsDays() {
        PickDateActivity host = Robolectric.buildActivity(PickDateActivity.class).setup().get();
        TextView tv = new TextView(host);
        new DataPickPopup(host, tv).show2();
        // Lets the main looper run so that pending work from show2 completes before the popup is
        // read.
        shadowOf(getMainLooper()).idle();
        View pop = latestPopup().getContentView();
        TextWheelPicker year = pop.findViewById(R.id.year), month = pop.findViewById(R.id.month), day = pop.findViewById(R.id.day);
        // The default year is one before the current one. It is computed from the calendar at run
        // time, so the check holds in any year.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1), year.getAdapter().getItemText(year.getCurrentItem()));

        tap(year, 30);
        tap(month, 1);
        // Month index 1 is the second month. In the year at index 30 the day wheel must shrink to
        // 29 entries, so that year is a leap year.
        assertEquals(29, day.getAdapter().getCount());
        // Index 28 is the 29th and last day.
        tap(day, 28);
        pop.findViewById(R.id.submit).performClick();
        assertEquals("2000-02-29", tv.getText().toString());
        assertFalse(latestPopup().isShowing());
    }
}
