/*
 * Robolectric test that sends a coffee invitation from user 3's home page. It then checks the
 * invitation in MyYaoyueActivity, the list of sent invitations, and in MessageYaoYueDetailActivity
 * opened from its row. It relies on the PeopleListsTesting helpers and on the in-process
 * ApiServer, whose applies and notices tables are checked after the invitation.
 */
package cn.lanvator.client.activity.my;

import android.content.Intent;
import android.view.View;

import apiserver.ApiServer;
import cn.lanvator.client.R;
import cn.lanvator.client.activity.jgm.UserHomeActivity;
import cn.lanvator.client.activity.main.MessageChild2ChatFragment.YaoCoffeeBean;
import cn.lanvator.client.activity.message.MessageYaoYueDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static cn.lanvator.client.activity.my.PeopleListsTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyYaoyueActivityTest {

    /**
     * The seed's certified user invites Amy with the coffee button on her home page; the sent invitation is
     * listed with Amy (who gets a notice of it), and its row opens the invitation's detail showing her.
     */
    @Test
    public void aCoffeeInvitationIsListedAndOpensItsDetail() {
        logIn(1);
        // Both location permissions are granted before UserHomeActivity is built, so they are
        // already held when that screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Intent home = new Intent().putExtra("UserImageListActivity_ExtraUserId", "3");
        UserHomeActivity amyHome = Robolectric.buildActivity(UserHomeActivity.class, home).setup().get();
        // The profile loads asynchronously; the test waits for the name in the window's decor view
        // before tapping coffee.
        waitFor(() -> "Amy".equals(text(amyHome.getWindow().getDecorView(), R.id.name)));
        click(amyHome.findViewById(R.id.coffee));
        waitFor(() -> "邀约成功".equals(ShadowToast.getTextOfLatestToast()));
        // The invitation is stored as an applies pair from user 1 to user 3.
        assertTrue(ApiServer.db().has(ApiServer.db().applies, 1, 3));
        assertTrue(ApiServer.db().notices.stream().anyMatch(n -> n.uid == 3 && n.content.contains("林小雨 邀请你")));

        MyYaoyueActivity sent = Robolectric.buildActivity(MyYaoyueActivity.class).setup().get();
        waitFor(() -> ((BaseQuickAdapter<?, ?>) sent.lrv.getAdapter()).getData().size() == 1);
        View row = row(sent.lrv, 0);
        assertEquals("Amy", text(row, R.id.name));
        // A just-sent invitation shows the relative time 刚刚, both here and on the detail screen.
        assertEquals("刚刚", text(row, R.id.time));

        click(row);
        Intent detail = shadowOf(sent).getNextStartedActivity();
        assertEquals(MessageYaoYueDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the row's YaoCoffeeBean as a serializable extra, and its uid
        // is the invited user.
        assertEquals(3, ((YaoCoffeeBean) detail.getSerializableExtra("MessageYaoYueDetailActivity_ExtraData")).getUid());
        MessageYaoYueDetailActivity shown = Robolectric.buildActivity(MessageYaoYueDetailActivity.class, detail).setup().get();
        assertEquals("Amy", text(shown.getWindow().getDecorView(), R.id.name));
        assertEquals("刚刚", text(shown.getWindow().getDecorView(), R.id.time));
    }
}
