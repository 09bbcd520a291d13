/*
 * Checks the owner's list of users who liked entry 21. The owner confirms a meeting with one liker
 * and cancels one with another, each through a confirmation dialog. Each change is followed both
 * in the Like records of the API replacement and in the row's button label. The last step opens a
 * liker's home page. Rows are read by adapter position: row 0 must be user 2 and row 1 user 3.
 */
package cn.lanvator.client.activity.blty;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.blty.BltyTests.like;
import static cn.lanvator.client.activity.blty.BltyTests.loginAs;
import static cn.lanvator.client.activity.blty.BltyTests.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.jgm.UserHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BltyLikeMeUserListActivityTest {

    /** The text of a view of a row, once the list shows its rows and the view holds that text. */
    private static void waitForRow(RecyclerView lrv, int position, int view, String text) {
        // The holder is null until the row is laid out, so it is checked before its text; waitFor
        // keeps running the looper until both hold, and fails after its limit.
        waitFor(() -> lrv.findViewHolderForAdapterPosition(position) != null
                && text.equals(((TextView) lrv.findViewHolderForAdapterPosition(position).itemView.findViewById(view)).getText().toString()));
    }

    /**
     * Taps a row's meeting button, checks that the dialog asks the expected question and presses
     * its submit button. The looper runs first so the row shows its latest state and a pending
     * earlier tap cannot swallow this one.
     */
    private static void tapAndConfirm(RecyclerView lrv, int position, String question) {
        shadowOf(getMainLooper()).idle();
        lrv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.go_chat).performClick();
        // The latest dialog is the one the tap just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.dialog_submit).performClick();
    }

    @Test
    public void confirmsAndCancelsMeetings() {
        loginAs("13800000001");
        // User 2's like is unconfirmed (0) and user 3's confirmed (1), so row 0 should offer to
        // confirm and row 1 to cancel.
        ApiServer.Like chen = like(21, 2, 0), amy = like(21, 3, 1);
        BltyLikeMeUserListActivity list = Robolectric.buildActivity(BltyLikeMeUserListActivity.class,
                new Intent().putExtra("uid", 1).putExtra("aid", 21)).setup().get();
        RecyclerView lrv = list.findViewById(R.id.lrv);
        waitForRow(lrv, 0, R.id.name, "陈大明");
        waitForRow(lrv, 0, R.id.go_chat, "确认约见");
        waitForRow(lrv, 1, R.id.go_chat, "取消");

        // Confirming changes status on the very Like object the test seeded, so chen.status can be
        // read directly afterwards.
        tapAndConfirm(lrv, 0, "确认约见吗?");
        waitFor(() -> "确认成功！已向TA发送确认见面通知。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, chen.status);
        waitForRow(lrv, 0, R.id.go_chat, "取消");

        // Cancelling user 3's meeting must set its status back to 0 and flip the row's label back
        // to the confirm text.
        tapAndConfirm(lrv, 1, "确认要取消吗?");
        waitFor(() -> "已取消约见".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, amy.status);
        waitForRow(lrv, 1, R.id.go_chat, "确认约见");

        shadowOf(getMainLooper()).idle();
        // The user id reaches UserHomeActivity as a string extra, "3", although the seeded uid is
        // an int.
        lrv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name).performClick();
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("3", home.getStringExtra("UserImageListActivity_ExtraUserId"));
    }
}
