/*
 * Tests the occupation picker: it logs in seed user 1, opens the picker with an earlier pick
 * passed as a SelectBean extra, and waits for the list to arrive through the API replacement. It
 * then types a filter, taps a row and closes. The new pick must come back in the result intent
 * under the same extra key the picker was started with.
 */
package cn.lanvator.client.activity.my.auth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import cn.lanvator.client.R;
import cn.selvovel.common.keep.bean.SelectBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.lanvator.client.activity.my.auth.AuthTesting.click;
import static cn.lanvator.client.activity.my.auth.AuthTesting.logIn;
import static cn.lanvator.client.activity.my.auth.AuthTesting.waitFor;
import static cn.lanvator.client.activity.my.auth.AuthTesting.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthPickZhiyeActivityTest {

    /** The occupation list from the server shows the earlier pick checked, filters as the user types, and hands back the new pick. */
    @Test
    public void occupationIsSearchedAndPicked() {
        logIn(1);
        // The extra carries the earlier pick with id "1", and that row must show checked once the
        // list has loaded.
        Intent intent = new Intent().putExtra(AuthPickZhiyeActivity.ExtraZhieyie, new SelectBean("1", "工程师"));
        Activity picker = Robolectric.buildActivity(AuthPickZhiyeActivity.class, intent).setup().get();
        View root = picker.getWindow().getDecorView();
        // The list fills asynchronously, so the main looper runs until the row exists; only then
        // can it be cast and inspected.
        waitFor(() -> withText(root, "工程师") != null);
        assertTrue(((CheckedTextView) withText(root, "工程师")).isChecked());

        ((EditText) picker.findViewById(R.id.et)).setText("设计");
        // Typing "设计" must drop rows that don't match, so the wait ends only once "工程师" is gone,
        // which proves the filter ran.
        waitFor(() -> withText(root, "工程师") == null);
        click(withText(root, "设计师"));
        click(picker.findViewById(R.id.closeBtn));

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        SelectBean picked = shadowOf(picker).getResultIntent().getParcelableExtra(AuthPickZhiyeActivity.ExtraZhieyie);
        assertEquals("设计师", picked.getTitle());
        assertEquals("2", picked.getId());
    }
}
