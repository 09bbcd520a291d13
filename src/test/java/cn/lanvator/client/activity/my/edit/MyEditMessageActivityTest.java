/*
 * Changes nickname and birthday from MyEditMessageActivity. The nickname screen is built from the
 * intent the message screen started and saves to the API replacement; the message screen picks up
 * the change on pause and resume. The birthday goes through PickDateActivity, whose result is fed
 * back with receiveResult, and the message screen then saves it and toasts.
 */
package cn.lanvator.client.activity.my.edit;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import cn.lanvator.client.R;
import cn.selvovel.common.keep.activity.PickDateActivity;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static cn.lanvator.client.activity.my.edit.ProfileScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyEditMessageActivityTest {

    @Test
    public void changesNicknameAndBirthday() throws Exception {
        login("13800000001");
        ActivityController<MyEditMessageActivity> c = Robolectric.buildActivity(MyEditMessageActivity.class).setup();
        MyEditMessageActivity a = c.get();
        waitFor(() -> text(a.findViewById(R.id.nick_name)).contains("林小雨"));
        assertTrue(text(a.findViewById(R.id.birthday)).contains("1999-05-12"));

        // nickname: submit only while the field isn't empty
        a.findViewById(R.id.nick_name).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        MyEditNickNameActivity nick = Robolectric.buildActivity(MyEditNickNameActivity.class, next).setup().get();
        EditText et = nick.findViewById(R.id.et);
        assertEquals("林小雨", et.getText().toString());
        // Submit stays disabled both while the text equals the current nickname and while it is
        // empty.
        assertFalse(nick.findViewById(R.id.submit).isEnabled());
        et.setText("");
        assertFalse(nick.findViewById(R.id.submit).isEnabled());
        et.setText("小雨");
        // checkedPerformClick fails the test when the button isn't enabled, so this also proves
        // the new text enabled submit.
        shadowOf((View) nick.findViewById(R.id.submit)).checkedPerformClick();
        waitFor(nick::isFinishing);
        assertEquals("小雨", ApiServer.db().userByMobile("13800000001").nickname);
        // Pausing and resuming makes the message screen reload, which brings in the new nickname.
        c.pause().resume();
        assertTrue(text(a.findViewById(R.id.nick_name)).contains("小雨"));

        // birthday through the date picker screen
        a.findViewById(R.id.birthday).performClick();
        Intent pickIntent = shadowOf(a).getNextStartedActivity();
        PickDateActivity pick = Robolectric.buildActivity(PickDateActivity.class, pickIntent).setup().get();
        ((DatePicker) pick.findViewById(R.id.data_pick)).updateDate(1995, 2, 5);
        pick.findViewById(R.id.submit).performClick();
        assertTrue(pick.isFinishing());
        // The toast count is taken first so that the wait ends on the new toast, not on an earlier
        // one.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(a).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1995-3-5", ApiServer.db().userByMobile("13800000001").birthday);
        assertTrue(text(a.findViewById(R.id.birthday)).contains("1995-3-5"));
    }
}
