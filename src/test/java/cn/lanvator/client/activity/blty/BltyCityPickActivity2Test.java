/*
 * Checks the second city picker, which lives in a DialogFragment tagged "CityPicker". The picker
 * first shows hot and listed cities plus a locating placeholder, then replaces the placeholder
 * with the located city. Tapping that city toasts its name and finishes with RESULT_OK and a
 * "city" extra.
 */
package cn.lanvator.client.activity.blty;

import static cn.lanvator.client.activity.blty.BltyTests.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BltyCityPickActivity2Test {

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string; contentEquals compares characters, so styled text matches too.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void returnsTheLocatedCity() {
        // Location permissions are granted before launch so the picker can locate without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        BltyCityPickActivity2 picker = Robolectric.buildActivity(BltyCityPickActivity2.class).setup().get();
        DialogFragment cities = (DialogFragment) picker.getSupportFragmentManager().findFragmentByTag("CityPicker");
        View list = cities.getView();
        assertNotNull(find(list, "杭州"));
        assertNotNull(find(list, "正在定位…"));

        // Both conditions are needed: the located city has to appear and the placeholder has to be
        // gone, which shows the location row was replaced.
        waitFor(() -> find(list, "深圳") != null && find(list, "正在定位…") == null);
        // the located row is the first "深圳" (hot cities and all cities follow it)
        find(list, "深圳").performClick();
        // The picked name is shown in a toast and also returned under "city".
        assertEquals("深圳", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("深圳", shadowOf(picker).getResultIntent().getStringExtra("city"));
    }
}
