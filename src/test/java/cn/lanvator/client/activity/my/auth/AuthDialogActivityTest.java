/*
 * Checks that the "not certified" prompt starts the certification center and finishes itself, and
 * that each close button only finishes it.
 */
package cn.lanvator.client.activity.my.auth;

import android.app.Activity;
import android.content.Intent;

import cn.lanvator.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.lanvator.client.activity.my.auth.AuthTesting.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthDialogActivityTest {

    /** The "not certified" prompt goes to the certification center, and either close button just closes it. */
    @Test
    public void promptLeadsToAuthCenterOrCloses() {
        Activity dialog = Robolectric.buildActivity(AuthDialogActivity.class).setup().get();
        click(dialog.findViewById(R.id.go_auth));
        Intent next = shadowOf(dialog).getNextStartedActivity();
        assertEquals(AuthCenterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(dialog.isFinishing());

        // Every button finishes the prompt, so each close button gets a freshly built instance.
        for (int id : new int[]{R.id.close, R.id.close2}) {
            Activity again = Robolectric.buildActivity(AuthDialogActivity.class).setup().get();
            click(again.findViewById(id));
            assertTrue(again.isFinishing());
            assertNull(shadowOf(again).getNextStartedActivity());
        }
    }
}
