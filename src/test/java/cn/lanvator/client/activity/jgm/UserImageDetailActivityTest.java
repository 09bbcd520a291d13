/*
 * Covers the post detail screen of user 3, seen first by user 2 and then by user 3. Other users
 * act straight through the API with PeopleScreens.call and publish. The screen is reached by
 * tapping the first row in UserImageListActivity. The tests check the header row, comments,
 * replies, the like toggle and the more menu, both in the views and in ApiServer's records. The
 * list screen is kept in a static field so the delete test can check its rows after the detail
 * screen finishes.
 */
package cn.lanvator.client.activity.jgm;

import static cn.lanvator.client.activity.jgm.PeopleScreens.call;
import static cn.lanvator.client.activity.jgm.PeopleScreens.click;
import static cn.lanvator.client.activity.jgm.PeopleScreens.fresh;
import static cn.lanvator.client.activity.jgm.PeopleScreens.login;
import static cn.lanvator.client.activity.jgm.PeopleScreens.publish;
import static cn.lanvator.client.activity.jgm.PeopleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import cn.lanvator.client.R;

@RunWith(RobolectricTestRunner.class)
public class UserImageDetailActivityTest {

    @Before
    public void setUp() {
        // Each test relies on fresh seed data and nobody logged in; the second test also calls
        // fresh midway to start over as another user.
        fresh();
    }

    /** The list of posts that openNewestPostOfAmy opened the post from. */
    private static UserImageListActivity posts;

    /** Opens the newest post of user 3 from that user's list of posts, as a tap there does. */
    private static UserImageDetailActivity openNewestPostOfAmy() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserImageListActivity.class)
                .putExtra(UserImageListActivity.ExtraUserId, "3");
        // Stored in the static field so a test can look at this list after the detail screen
        // closes.
        posts = Robolectric.buildActivity(UserImageListActivity.class, intent).setup().get();
        RecyclerView list = posts.findViewById(R.id.lrv);
        waitFor(() -> list.getChildCount() > 0);
        // The first laid-out row is tapped, and the Intent it starts is built into the detail
        // activity just as the list would start it.
        click(list.getChildAt(0));
        return Robolectric.buildActivity(UserImageDetailActivity.class, shadowOf(posts).getNextStartedActivity()).setup().get();
    }

    /** The row at that adapter position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling alone does not lay out the row; waitFor runs the looper until the holder
        // exists.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static ApiServer.Comment lastComment() {
        // The last element of the server's comment list, read after each send to check what was
        // stored.
        return ApiServer.db().comments.get(ApiServer.db().comments.size() - 1);
    }

    @Test
    public void showsAPostWithItsCommentsAndCommentsRepliesAndLikes() {
        // publish and call log in on their own API tokens, so user 3's post and user 1's comment
        // leave the app's login free for user 2.
        int id = publish("13800000003", new JSONObject().fluentPut("type", 0).fluentPut("content", "周末的拿铁"));
        call("13800000001", "api/message/comment", new JSONObject().fluentPut("message_id", id).fluentPut("content", "真不错"));
        login("13800000002");
        UserImageDetailActivity detail = openNewestPostOfAmy();
        RecyclerView list = detail.findViewById(R.id.lrv);
        // One header row plus user 1's comment makes two.
        waitFor(() -> list.getAdapter().getItemCount() == 2); // the post as header and one comment
        View head = row(list, 0);
        assertEquals("Amy", text(head, R.id.name));
        assertEquals("周末的拿铁", text(head, R.id.desc));
        // The header's message field shows the comment count, here 1.
        assertEquals("1", text(head, R.id.message));
        assertEquals("林小雨", text(row(list, 1), R.id.name));
        assertEquals("真不错", text(row(list, 1), R.id.desc));

        // An empty box must only raise a toast; the server still holds the single seeded comment.
        click(detail.findViewById(R.id.send));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ApiServer.db().comments.size());

        EditText et = detail.findViewById(R.id.et);
        et.setText("好看");
        click(detail.findViewById(R.id.send));
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The count in the header rises to 2, and the new comment takes row 1, pushing the older
        // one to row 2.
        assertEquals("2", text(head, R.id.message));
        assertEquals("好看", text(row(list, 1), R.id.desc));
        assertEquals("好看", lastComment().content);
        assertEquals(0, lastComment().parent_id);

        // Reply to 林小雨's comment, now the third row.
        click(row(list, 2).findViewById(R.id.reply));
        // The reply button fills the box with a prefix naming the comment's author and ending in a
        // space; append keeps that prefix.
        assertEquals("回复:林小雨 ", et.getText().toString());
        et.append("谢谢");
        click(detail.findViewById(R.id.send));
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Only the appended text is stored as content, so the prefix is not sent; resp_uid 1
        // records the user replied to.
        assertEquals("谢谢", lastComment().content);
        assertEquals(1, lastComment().resp_uid);
        // The reply lands at row 3, after the comment it answers at row 2, and its name line reads
        // replier, reply marker, replied-to user.
        assertEquals("陈大明 回复 林小雨", text(row(list, 3), R.id.name));

        // The header view is taken again after the scrolling above, since its earlier holder may
        // have been rebound.
        head = row(list, 0);
        click(head.findViewById(R.id.love));
        // An effectively final copy for the lambda below.
        View post = head;
        waitFor(() -> "1".equals(text(post, R.id.love)));
        assertEquals("1", text(head, R.id.love));
        assertTrue(((Checkable) head.findViewById(R.id.love)).isChecked());
        // The post's likes on the server now include user 2.
        assertTrue(post(id).likes.contains(2));
    }

    @Test
    public void moreFollowsOrReportsTheAuthorAndDeletesOnesOwnPost() {
        int id = publish("13800000003", new JSONObject().fluentPut("type", 0).fluentPut("content", "周末的拿铁"));
        login("13800000002");
        UserImageDetailActivity detail = openNewestPostOfAmy();
        View more = detail.findViewById(R.id.more);
        click(more);
        // The menu view taken after the first open is tapped again after the second, so the test
        // relies on the same content view being shown each time.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(menu.findViewById(R.id.jubao));
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // A report record from user 2 against user 3.
        assertTrue(ApiServer.db().has(ApiServer.db().reports, 2, 3));
        click(more);
        click(menu.findViewById(R.id.care));
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ApiServer.db().has(ApiServer.db().follows, 2, 3));

        fresh();
        // The post id is taken again because fresh() reset the data.
        id = publish("13800000003", new JSONObject().fluentPut("type", 0).fluentPut("content", "周末的拿铁"));
        login("13800000003");
        UserImageDetailActivity own = openNewestPostOfAmy();
        click(own.findViewById(R.id.more));
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // On one's own post the follow item reads as delete and the report item is gone.
        assertEquals("删除", text(menu, R.id.care));
        assertEquals(View.GONE, menu.findViewById(R.id.jubao).getVisibility());
        click(menu.findViewById(R.id.care));
        // Deleting finishes the detail screen; the toast is checked once it is finishing.
        waitFor(own::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(own.isFinishing());
        // post(id) returns null once the server no longer holds the post.
        assertNull(post(id));
        RecyclerView list = posts.findViewById(R.id.lrv);
        // The list opened in this second half must come down to one row, which holds a seeded post
        // of user 3.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("新发现一家很好吃的甜品店", text(list.getChildAt(0), R.id.desc));
    }

    private static ApiServer.Post post(int id) {
        // A linear scan over the server's posts that returns null when no id matches.
        for (ApiServer.Post p : ApiServer.db().posts) if (p.id == id) return p;
        return null;
    }
}
