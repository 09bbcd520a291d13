/*
 * Robolectric test of NotificationActivity and NotificationDetailActivity against the in-process
 * ApiServer. It adds ten notices, nine for user 1 and one for user 2, with rising created_at
 * values. User 1 should therefore see those nine plus two seeded notices, in pages of ten, newest
 * first. Opening a row builds the detail screen from the captured intent, and the server records
 * the read under the key "1|109". A detail screen for notice 110, which belongs to user 2, is
 * refused with a toast.
 */
package cn.lanvator.client.activity.my;

import android.content.Intent;
import android.view.View;

import apiserver.ApiServer;
import cn.lanvator.client.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static cn.lanvator.client.activity.my.PeopleListsTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    /**
     * The user's notices (the two seeded for everyone and nine of their own, not another user's)
     * come in two pages, newest first; a row opens the notice, whose HTML body is shown and which
     * the server then counts as read; an unknown notice is refused and its screen closes.
     */
    @Test
    public void noticesArePagedAndOpenTheirDetail() {
        logIn(1);
        for (int i = 1; i <= 10; i++) {
            ApiServer.Notice n = new ApiServer.Notice();
            n.id = 100 + i;
            // Notice 110 goes to user 2, so user 1's list must leave it out and the detail screen
            // must refuse it.
            n.uid = i == 10 ? 2 : 1;
            n.title = "通知" + i;
            n.content = "<p>第" + i + "条</p>";
            // created_at grows with i, so among user 1's added notices 109 is the newest and takes
            // row 0.
            n.created_at = 1800000000L + i;
            ApiServer.db().notices.add(n);
        }
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.lrv.getAdapter();
        waitFor(() -> adapter.getData().size() == 10);
        row(list.lrv, 10);
        waitFor(() -> adapter.getData().size() == 11);
        // The eleventh row, on the second page, is a seeded notice sorted after all the added
        // ones.
        assertEquals("欢迎来到见个面", text(row(list.lrv, 10), R.id.title));
        View newest = row(list.lrv, 0);
        assertEquals("通知9", text(newest, R.id.title));
        // The list shows the HTML body as plain text, without the paragraph tags.
        assertEquals("第9条", text(newest, R.id.content));
        assertTrue(text(newest, R.id.time).startsWith("2027/01/"));

        click(newest);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), open.getComponent().getClassName());
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, open).setup().get();
        waitFor(() -> "通知9".contentEquals(detail.titleTv.getText()));
        assertEquals("第9条", detail.tv.getText().toString().trim());
        assertTrue(detail.timeTv.getText().toString().startsWith("2027/01/"));
        // The read is recorded as the user id and the notice id joined by a bar.
        assertTrue(ApiServer.db().noticeReads.contains("1|109"));

        Intent other = new Intent().putExtra(NotificationDetailActivity.ExtraNotodicationId, 110);
        NotificationDetailActivity refused = Robolectric.buildActivity(NotificationDetailActivity.class, other).setup().get();
        waitFor(refused::isFinishing);
        assertEquals("参数无效", ShadowToast.getTextOfLatestToast());
    }
}
