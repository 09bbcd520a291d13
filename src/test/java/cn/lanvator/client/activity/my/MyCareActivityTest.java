/*
 * Robolectric test of MyCareActivity, the list of users the logged-in user follows, using the
 * PeopleListsTesting helpers and the in-process ApiServer. It adds ten follows to the seeded
 * follow of user 3, so the list fills a first page of ten rows and a second page of one. The test
 * then unfollows that last row through a confirm dialog and follows again. Finally it opens that
 * user's home from the avatar.
 */
package cn.lanvator.client.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import apiserver.ApiServer;
import cn.lanvator.client.R;
import cn.lanvator.client.activity.jgm.UserHomeActivity;
import cn.lanvator.client.user.UserBeanInfo2;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static cn.lanvator.client.activity.my.PeopleListsTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCareActivityTest {

    /**
     * Eleven followed users come in two pages; unfollowing a row asks first and then drops the
     * relation on the server, following it again restores it (and tells her so in a notice), and the
     * avatar opens that user's home.
     */
    @Test
    public void followsArePagedUnfollowedFollowedAgainAndOpenAProfile() {
        logIn(1);
        // Users 200 to 209 are added and followed by user 1; as later follows they come before the
        // seeded one, which ends up at position 10.
        for (int i = 0; i < 10; i++) ApiServer.db().add(ApiServer.db().follows, 1, addUser(200 + i, "U" + i, "U").id);
        MyCareActivity care = Robolectric.buildActivity(MyCareActivity.class).setup().get();
        BaseQuickAdapter<UserBeanInfo2, ?> adapter = (BaseQuickAdapter<UserBeanInfo2, ?>) care.lrv.getAdapter();
        waitFor(() -> adapter.getData().size() == 10);
        // Asking for position 10 scrolls to the end of the list, which loads the second page.
        row(care.lrv, 10);
        waitFor(() -> adapter.getData().size() == 11);
        View amy = row(care.lrv, 10);
        assertEquals("Amy", text(amy, R.id.name));
        assertEquals("已关注", text(amy, R.id.care));

        click(amy.findViewById(R.id.care));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The unfollow request goes out only once the confirm dialog is submitted; only after that
        // does the label switch to the follow text.
        click(dialog.findViewById(R.id.dialog_submit));
        waitFor(() -> "关注".equals(text(row(care.lrv, 10), R.id.care)));
        assertFalse(ApiServer.db().has(ApiServer.db().follows, 1, 3));

        // Following again needs no dialog; the server restores the relation and writes a notice
        // for user 3.
        click(row(care.lrv, 10).findViewById(R.id.care));
        waitFor(() -> "已关注".equals(text(row(care.lrv, 10), R.id.care)));
        assertTrue(ApiServer.db().has(ApiServer.db().follows, 1, 3));
        assertTrue(ApiServer.db().notices.stream().anyMatch(n -> n.uid == 3 && n.content.contains("林小雨 关注了你")));

        click(row(care.lrv, 10).findViewById(R.id.avatar));
        Intent started = shadowOf(care).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("UserImageListActivity_ExtraUserId"));
    }
}
