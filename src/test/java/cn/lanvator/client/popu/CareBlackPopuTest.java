/*
 * Walks the chat screen's title-bar menu through follow, report, clear history and block, then
 * unblocks from the block list. Each step taps an item through menu(), waits for the toast the
 * action shows, and checks the server's tables or the chat history. The steps share one logged-in
 * user 1 and one chat with user 2, so their order matters: clearing must empty the history before
 * blocking, and the final count of one message relies on that.
 */
package cn.lanvator.client.popu;

import static cn.lanvator.client.rong.ChatTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.BlackListActivity;
import cn.lanvator.client.rong.ConversationActivity;
import cn.lanvator.client.rong.RongUtils;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CareBlackPopuTest {
    private static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE;

    @Test
    public void chatMenuFollowsReportsClearsAndBlocks() {
        ApiServer.reset();
        login("13800000001");
        // The chat client keeps messages and blocks across tests, so earlier history and any block
        // on user 2 are removed first.
        forgetChats("2");
        // One incoming message is seeded so that clear chat has something to delete.
        IMCenter.getInstance().insertIncomingMessage(PRIVATE, "2", "2", TextMessage.obtain("你好呀"), null);
        RongUtils.startPrivateChat(RuntimeEnvironment.getApplication(), "2", "陈大明");
        // startPrivateChat only records an intent on the application; showChat builds the screen
        // from it and registers it for closeChats.
        ConversationActivity chat = showChat(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        menu(chat, R.id.care);
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The follow must now be recorded on the server for the pair of users 1 and 2.
        assertTrue(ApiServer.db().has(ApiServer.db().follows, 1, 2));

        menu(chat, R.id.jubao);
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ApiServer.db().has(ApiServer.db().reports, 1, 2));

        // Clear chat asks first; confirming deletes the conversation's messages.
        menu(chat, R.id.clearChat);
        // Confirms the dialog that clear chat opens. tap idles the main looper, so the history can
        // be checked right after.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit));
        assertTrue(IMCenter.getInstance().getHistoryMessages(PRIVATE, "2").isEmpty());
        assertNull(withText(chat.getWindow().getDecorView(), "你好呀"));

        // Blocking closes the chat, and the blocked user's messages no longer arrive.
        menu(chat, R.id.addblack);
        waitFor(() -> "加入黑名单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(chat.isFinishing());
        // A one-slot array carries the error code out of the anonymous callback; the assert reads
        // it right after the call.
        RongIMClient.ErrorCode[] refused = new RongIMClient.ErrorCode[1];
        IMCenter.getInstance().insertIncomingMessage(PRIVATE, "2", "2", TextMessage.obtain("还在吗"),
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode code) {
                        refused[0] = code;
                    }
                });
        assertEquals(RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST, refused[0]);
        // The refused message is not stored either, so the history stays empty.
        assertTrue(IMCenter.getInstance().getHistoryMessages(PRIVATE, "2").isEmpty());

        // The user now shows in the block list (user/blacklist); unblocking there lets the messages through again.
        BlackListActivity blackList = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        // The block list fills from the server's answer, so the test waits for the blocked user's
        // name before tapping the unblock label.
        waitFor(() -> withText(blackList.getWindow().getDecorView(), "陈大明") != null);
        tap(withText(blackList.getWindow().getDecorView(), "解除"));
        waitFor(() -> "解除成功".equals(ShadowToast.getTextOfLatestToast()));
        // With the block lifted, the same message is stored. The count is one because clear chat
        // emptied the history earlier.
        IMCenter.getInstance().insertIncomingMessage(PRIVATE, "2", "2", TextMessage.obtain("还在吗"), null);
        assertEquals(1, IMCenter.getInstance().getHistoryMessages(PRIVATE, "2").size());
    }

    @After
    public void close() {
        // Chat screens are destroyed after each test so that an open chat stops reading the shared
        // message store.
        closeChats();
    }

    /** Opens the chat menu from the title bar's right-hand button and taps the item. */
    private static void menu(ConversationActivity chat, int item) {
        tap(((ViewGroup) chat.findViewById(R.id.base_tool_bar)).getChildAt(1));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // This fails if the latest popup is some other window or already closed, so a popup left
        // over from an earlier step cannot pass.
        assertTrue(popup instanceof CareBlackPopu && popup.isShowing());
        tap(popup.getContentView().findViewById(item));
        // Each menu item must close the popup when tapped.
        assertFalse(popup.isShowing());
    }
}
