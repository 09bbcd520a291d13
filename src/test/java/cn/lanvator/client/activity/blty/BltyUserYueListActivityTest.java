/*
 * Same setup as the like-list test, but for the meetings list. Of the two likes on entry 21, only
 * user 3's has status 1, so exactly one row is expected and it must be user 3's. For a viewer who
 * is not the owner, the row shows no meeting button. An avatar tap on it opens UserHomeActivity
 * with user 3's id.
 */
package cn.lanvator.client.activity.blty;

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

@RunWith(RobolectricTestRunner.class)
public class BltyUserYueListActivityTest {

    @Test
    public void listsWhoMeetsTheOwnerOfSomeoneElsesEntry() {
        loginAs("13800000002");
        like(21, 3, 1);
        // User 2's like stays unconfirmed; the size check of exactly one in the wait proves it is
        // left out.
        like(21, 2, 0);
        BltyUserYueListActivity list = Robolectric.buildActivity(BltyUserYueListActivity.class,
                new Intent().putExtra("uid", 1).putExtra("aid", 21)).setup().get();
        RecyclerView lrv = list.findViewById(R.id.lrv);
        waitFor(() -> ((BaseQuickAdapter) lrv.getAdapter()).getData().size() == 1 && lrv.findViewHolderForAdapterPosition(0) != null);
        View row = lrv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Amy", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // No meeting button for a non-owner, checked with isShown so a hidden ancestor counts too.
        assertFalse(row.findViewById(R.id.go_chat).isShown());

        row.findViewById(R.id.avatar).performClick();
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("3", home.getStringExtra("UserImageListActivity_ExtraUserId"));
    }
}
