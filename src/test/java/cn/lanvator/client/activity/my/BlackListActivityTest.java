/*
 * Robolectric test of BlackListActivity against the in-process ApiServer and the IMCenter chat
 * client. It logs in, seeds eleven new blocked users plus a block of user 2, and mirrors that
 * block in the chat blacklist. The screen is then checked for paging, newest-first order, and
 * opening a user's home from a name. Unblocking must update the list, the server record and the
 * chat, so that messages from user 2 are stored again. The row helper scrolls to a position and
 * idles the looper, so the view holder exists before its text is read.
 */
package cn.lanvator.client.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;
import cn.lanvator.client.R;
import cn.lanvator.client.activity.jgm.UserHomeActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.rong.imkit.IMCenter;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.my.SettingsScreens.click;
import static cn.lanvator.client.activity.my.SettingsScreens.logIn;
import static cn.lanvator.client.activity.my.SettingsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

    /**
     * The block list comes in pages of ten, newest first; a row's name opens that user's home page, and
     * unblocking removes the row, the block on the server and the block in the chat.
     */
    @Test
    public void pagesOpensAndUnblocks() {
        ApiServer.User me = logIn("13800000001", "123456");
        // The chat client must have a current user before addToBlacklist is called on it below.
        waitFor(() -> IMCenter.getInstance().getCurrentUserId() != null);
        ApiServer.Db db = ApiServer.db();
        // Holding the ApiServer class monitor makes the twelve inserts a single step for any code
        // that synchronizes on the same class.
        synchronized (ApiServer.class) {
            for (int i = 1; i <= 11; i++) {
                ApiServer.User u = new ApiServer.User();
                // nextId gives each new user a fresh id, keeping the eleven users apart from
                // seeded ones.
                u.id = db.nextId();
                u.nickname = "blocked" + i;
                db.users.put(u.id, u);
                // Blocks are added as blocked1 to blocked11 and then user 2, so in newest-first
                // order user 2 is row 0 and blocked1 is row 11.
                db.add(db.blacks, me.id, u.id);
            }
            db.add(db.blacks, me.id, 2); // blocked last: the first row
        }
        IMCenter.getInstance().addToBlacklist("2", null); // as the chat menu blocked him

        BlackListActivity black = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = black.findViewById(R.id.lrv);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Waiting for at least ten rows and then asserting exactly ten shows that the first page
        // stops at ten of the twelve blocks.
        waitFor(() -> rows.getData().size() >= 10);
        assertEquals(10, rows.getData().size());
        // Reaching that row loads the second page of two, bringing the data to twelve;
        // getItemCount includes this extra row, so the index points past the last block.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the load-more row at the end
        waitFor(() -> rows.getData().size() == 12);
        assertEquals("blocked1", text(row(list, 11), R.id.name));

        View first = row(list, 0);
        assertEquals("陈大明", text(first, R.id.name));
        // Tapping the name starts UserHomeActivity with the blocked user's id passed as a string
        // extra.
        click(first.findViewById(R.id.name));
        Intent home = shadowOf(black).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2", home.getStringExtra("UserImageListActivity_ExtraUserId"));

        assertEquals("解除", text(first, R.id.go_chat));
        // The unblock button removes the row only after the server call completes, hence the wait
        // for eleven rows.
        click(first.findViewById(R.id.go_chat));
        waitFor(() -> rows.getData().size() == 11);
        assertEquals("解除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(db.has(db.blacks, me.id, 2));
        // With user 2 gone, blocked11, the next newest, moves up to row 0.
        assertEquals("blocked11", text(row(list, 0), R.id.name));
        // If the chat blacklist still held user 2, the incoming message below would not be added
        // to history, so the count rising by one shows the chat block was lifted too.
        int before = IMCenter.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "2").size();
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "2", "2", TextMessage.obtain("你好"), null);
        assertEquals(before + 1, IMCenter.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "2").size());
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position without a bound holder, so
        // the row is scrolled to and laid out first.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
