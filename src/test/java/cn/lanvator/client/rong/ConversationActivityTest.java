/*
 * Exercises the chat screen with users 2 and 3 against the in-process chat client. It covers
 * opening from a user's home page, drawing custom and text messages, sending, the title lookup,
 * edit-mode deletion and unread counts. Each test starts logged in as user 1 with both chats
 * emptied, and closeChats destroys the opened screens afterwards. Messages enter through receive()
 * as incoming, so they are in the history before a screen opens; open() goes through
 * RongUtils.startPrivateChat.
 */
package cn.lanvator.client.rong;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.rong.ChatTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.jgm.UserHomeActivity;
import cn.lanvator.client.rong.customeMsg.GuanzhuMessage;

import io.rong.imkit.IMCenter;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    private static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE;

    @Before
    public void logIn() {
        ApiServer.reset();
        login("13800000001");
        // The chat client keeps history across tests, so both chats this class uses are emptied
        // before each test.
        forgetChats("2", "3");
    }

    @After
    public void close() {
        closeChats();
    }

    @Test
    public void chatOpensFromUserHomeListsDrawnMessagesAndSendsText() {
        // The chat token of the login is the user's id, so the chat is connected as user 1.
        assertEquals("1", IMCenter.getInstance().getCurrentUserId());
        // This message is received before the chat opens, so it is history entry 0 and the sent
        // text becomes entry 1.
        receive("2", new GuanzhuMessage("{\"content\":\"陈大明关注了你\"}".getBytes(StandardCharsets.UTF_8)));

        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class,
                new Intent().putExtra("UserImageListActivity_ExtraUserId", "2")).setup().get();
        // Waiting for the name means the profile has loaded before the chat button is tapped.
        waitFor(() -> withText(home.getWindow().getDecorView(), "陈大明") != null);
        tap(home.findViewById(R.id.chat));
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("targetId"));
        // The intent from the home page carries the target id, and showChat builds the screen from
        // it.
        ConversationActivity activity = showChat(chat);

        View screen = activity.getWindow().getDecorView();
        // The title is read without waiting because it is already set when setup returns.
        assertEquals("陈大明", title(activity));
        // The follow message is drawn by GuanzhuMessageItemProvider's own layout.
        assertEquals(R.id.text1, withText(screen, "陈大明关注了你").getId());
        EditText input = findInput(screen);
        input.setText("你好，周末一起喝咖啡吗？");
        // tap walks up to the nearest parent with a click listener if the send label itself has
        // none.
        tap(withText(screen, "发送"));

        assertNotNull(withText(screen, "你好，周末一起喝咖啡吗？"));
        // Sending clears the input box.
        assertEquals("", input.getText().toString());
        List<Message> history = IMCenter.getInstance().getHistoryMessages(PRIVATE, "2");
        // There are two entries, the received follow message and this sent text, oldest first.
        assertEquals(2, history.size());
        assertEquals("1", history.get(1).getSenderUserId());
        assertEquals("你好，周末一起喝咖啡吗？", ((TextMessage) history.get(1).getContent()).getContent());
    }

    @Test
    public void withoutTitleTheNicknameComesFromUserInfo() {
        ConversationActivity activity = open("3");
        // With no title in the intent, the name arrives later from a user info request, so it is
        // polled.
        waitFor(() -> "Amy".equals(title(activity)));
    }

    @Test
    public void editModeSelectsAndDeletesMessages() {
        receive("2", TextMessage.obtain("第一条"));
        receive("2", TextMessage.obtain("第二条"));
        receive("2", TextMessage.obtain("第三条"));
        ConversationActivity activity = open("2");
        View screen = activity.getWindow().getDecorView();

        // A long press starts edit mode with that message selected; a tap selects another.
        withText(screen, "第一条").performLongClick();
        // The looper runs after the long press so that edit mode is shown before the next tap.
        shadowOf(getMainLooper()).idle();
        tap(withText(screen, "第三条"));
        // Deletes the two selected messages, the first and the third, leaving only the second.
        tap(withText(screen, "删除"));

        List<Message> history = IMCenter.getInstance().getHistoryMessages(PRIVATE, "2");
        assertEquals(1, history.size());
        assertEquals("第二条", ((TextMessage) history.get(0).getContent()).getContent());
        assertNull(withText(screen, "第一条"));
        assertNull(withText(screen, "第三条"));
        // The send button being back on screen shows that edit mode ended after the delete.
        assertNotNull(withText(screen, "发送"));

        // Back in edit mode only leaves edit mode; back then closes the chat.
        withText(screen, "第二条").performLongClick();
        shadowOf(getMainLooper()).idle();
        pressBack(activity);
        // The first back press only leaves edit mode.
        assertFalse(activity.isFinishing());
        assertNotNull(withText(screen, "发送"));
        pressBack(activity);
        assertTrue(activity.isFinishing());
        // Leaving the chat removes nothing from the history.
        assertEquals(1, IMCenter.getInstance().getHistoryMessages(PRIVATE, "2").size());
    }

    @Test
    public void unreadCountsReachTheObserverAndOpeningAChatReadsIt() {
        List<Integer> counts = new ArrayList<>();
        // Records each total the observer is given, in order.
        UnReadMessageManager.IUnReadMessageObserver observer = counts::add;
        UnReadMessageManager.getInstance().addObserver(new Conversation.ConversationType[]{PRIVATE}, observer);
        try {
            receive("2", TextMessage.obtain("在吗"));
            receive("2", TextMessage.obtain("?"));
            receive("3", TextMessage.obtain("你好"));
            open("2");
            // The expected sequence is 0 on registering, then 1, 2 and 3 as three messages arrive
            // across both chats, then 1 after opening chat 2 marks its two messages as read.
            assertEquals(Arrays.asList(0, 1, 2, 3, 1), counts);
        } finally {
            // The observer is removed in finally so it does not outlive the test on the singleton
            // manager.
            UnReadMessageManager.getInstance().removeObserver(observer);
        }
    }

    /** A message from this user arriving as the chat cloud would hand it over. */
    private static void receive(String from, MessageContent content) {
        IMCenter.getInstance().insertIncomingMessage(PRIVATE, from, from, content, null);
    }

    /** The chat with this user, opened through RongUtils.startPrivateChat with no title. */
    private static ConversationActivity open(String userId) {
        RongUtils.startPrivateChat(RuntimeEnvironment.getApplication(), userId, null);
        // startPrivateChat only starts an intent on the application; showChat builds the screen
        // from it and tracks it for closeChats.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return showChat(chat);
    }

    private static void pressBack(ConversationActivity activity) {
        // Both down and up are sent, as a real key press would send them, and then the looper runs
        // so the back handling completes.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
    }

    private static String title(ConversationActivity activity) {
        ViewGroup bar = activity.findViewById(R.id.base_tool_bar);
        // The toolbar's third child is taken as the title text view, so this lookup depends on
        // that child order.
        return ((TextView) bar.getChildAt(2)).getText().toString();
    }

    /**
     * A depth-first search for the first EditText under the view, returning null if there is none.
     * The chat input is the first one found.
     */
    private static EditText findInput(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText e = findInput(((ViewGroup) view).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }
}
