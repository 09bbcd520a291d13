/*
 * As the owner of entry 21, opens the list of confirmed meetings and finds only user 2's like
 * (status 1). Tapping the row's name opens that user's home page. The test then cancels the
 * meeting from the row's button. Afterwards the row leaves the adapter, a toast confirms, and the
 * like's status in the API replacement drops back to 0. Here the cancel needs no dialog: the test
 * taps once and waits for the data to empty.
 */
package cn.lanvator.client.activity.blty;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.blty.BltyTests.like;
import static cn.lanvator.client.activity.blty.BltyTests.loginAs;
import static cn.lanvator.client.activity.blty.BltyTests.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.jgm.UserHomeActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BltyYueMeUserListActivityTest {

    @Test
    public void listsTheConfirmedMeetingsAndCancelsOne() {
        loginAs("13800000001");
        // Only this like has status 1, so user 3's unconfirmed like must not be listed.
        ApiServer.Like chen = like(21, 2, 1);
        like(21, 3, 0);
        BltyYueMeUserListActivity list = Robolectric.buildActivity(BltyYueMeUserListActivity.class,
                new Intent().putExtra("uid", 1).putExtra("aid", 21)).setup().get();
        RecyclerView lrv = list.findViewById(R.id.lrv);
        // The adapter is kept so the wait after the cancel can watch its data list shrink.
        BaseQuickAdapter adapter = (BaseQuickAdapter) lrv.getAdapter();
        waitFor(() -> adapter.getData().size() == 1 && lrv.findViewHolderForAdapterPosition(0) != null);
        View row = lrv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("陈大明", ((TextView) row.findViewById(R.id.name)).getText().toString());

        row.findViewById(R.id.name).performClick();
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2", home.getStringExtra("UserImageListActivity_ExtraUserId"));

        // The looper runs before reading the label and tapping again, so the earlier tap on the
        // name cannot block this one.
        shadowOf(getMainLooper()).idle();
        assertEquals("取消", ((TextView) row.findViewById(R.id.go_chat)).getText().toString());
        row.findViewById(R.id.go_chat).performClick();
        // The row is removed once the cancel answer comes back; the toast is checked only after
        // that.
        waitFor(() -> adapter.getData().isEmpty());
        assertEquals("已取消约见", ShadowToast.getTextOfLatestToast());
        // The seeded Like object is the server's own record, so its status can be read here
        // directly.
        assertEquals(0, chen.status);
    }
}
