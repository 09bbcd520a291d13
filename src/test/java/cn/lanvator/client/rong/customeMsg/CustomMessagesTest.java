/*
 * Feeds the app's four custom message types into the chat with user 2. It checks that they decode
 * with their fields, that each is drawn in a text1 view, and that tapping each opens its screen.
 * An invitation needs its id to open its detail; without one, the tap shows an error toast
 * instead. A parcel round trip of the invitation is checked by re-encoding both copies. Each test
 * logs in as user 1 and empties the chat first, and closeChats destroys the opened screen
 * afterwards.
 */
package cn.lanvator.client.rong.customeMsg;

import static cn.lanvator.client.rong.ChatTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.jgm.UserHomeActivity;
import cn.lanvator.client.activity.main.MessageChild2ChatFragment;
import cn.lanvator.client.activity.message.MessageYaoYueDetailActivity;
import cn.lanvator.client.activity.my.NotificationDetailActivity;
import cn.lanvator.client.rong.ConversationActivity;
import cn.lanvator.client.rong.RongUtils;

import io.rong.imkit.IMCenter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;

import apiserver.ApiServer;

/** The app's four chat messages, as the chat cloud hands them over, in the chat with user 2. */
@RunWith(RobolectricTestRunner.class)
public class CustomMessagesTest {
    private static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE;

    @Test
    public void customMessagesArriveAreDrawnAndOpenTheirScreens() {
        ApiServer.reset();
        login("13800000001");
        // The chat client keeps history across tests, so the chat is emptied before counting.
        forgetChats("2");
        // Each arrives as its JSON bytes; the chat stand-in decodes them with the class RongUtils.initApp registered.
        receive(new YaoyueMessage(json("{\"content\":\"陈大明邀请你喝咖啡\",\"id\":7,\"uid\":2,\"nickname\":\"陈大明\",\"avatar\":\"\"}")));
        receive(new TongzhiMessage(json("{\"content\":\"你有一条新通知\",\"id\":2}")));
        receive(new GuanzhuMessage(json("{\"content\":\"陈大明关注了你\"}")));
        receive(new BltyYueMessage(json("{\"content\":\"陈大明想约你\"}")));
        List<Message> history = IMCenter.getInstance().getHistoryMessages(PRIVATE, "2");
        // There are four entries in arrival order, so index 0 is the invitation and index 1 the
        // notice.
        assertEquals(4, history.size());
        YaoyueMessage yaoyue = (YaoyueMessage) history.get(0).getContent();
        // The getters return the id and uid from the JSON above, 7 and 2.
        assertEquals(7, yaoyue.getYaoyueId());
        assertEquals(2, yaoyue.getUid());
        assertEquals("陈大明", yaoyue.getNickname());
        assertEquals(2, ((TongzhiMessage) history.get(1).getContent()).getTongzhiId());

        ConversationActivity chat = openChat();
        View screen = chat.getWindow().getDecorView();
        // Each text must sit in a view with the id text1, the view the message layouts draw it in.
        for (String text : new String[]{"陈大明邀请你喝咖啡", "你有一条新通知", "陈大明关注了你", "陈大明想约你"})
            assertEquals(text, R.id.text1, withText(screen, text).getId());

        tap(withText(screen, "陈大明邀请你喝咖啡"));
        // Taps start screens through the chat activity, so their intents are read off its shadow.
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals(MessageYaoYueDetailActivity.class.getName(), detail.getComponent().getClassName());
        MessageChild2ChatFragment.YaoCoffeeBean bean = (MessageChild2ChatFragment.YaoCoffeeBean)
                detail.getSerializableExtra(MessageYaoYueDetailActivity.ExtraData);
        // The bean handed to the detail screen carries the invitation's id, 7.
        assertEquals(7, bean.getId());
        MessageYaoYueDetailActivity yaoyueScreen = Robolectric.buildActivity(MessageYaoYueDetailActivity.class, detail).setup().get();
        // Building the detail screen from that intent must show the nickname.
        assertNotNull(withText(yaoyueScreen.getWindow().getDecorView(), "陈大明"));

        tap(withText(screen, "你有一条新通知"));
        Intent notice = shadowOf(chat).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), notice.getComponent().getClassName());
        NotificationDetailActivity noticeScreen = Robolectric.buildActivity(NotificationDetailActivity.class, notice).setup().get();
        // The notice's text comes back from the server, so the check is polled.
        waitFor(() -> withText(noticeScreen.getWindow().getDecorView(), "咖啡券上线") != null);

        // Both the follow message and the date message open the sender's home page with user id 2.
        for (String text : new String[]{"陈大明关注了你", "陈大明想约你"}) {
            tap(withText(screen, text));
            Intent home = shadowOf(chat).getNextStartedActivity();
            assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
            assertEquals("2", home.getStringExtra("UserImageListActivity_ExtraUserId"));
        }
    }

    @Test
    public void invitationWithoutIdOpensNothing() {
        ApiServer.reset();
        login("13800000001");
        forgetChats("2");
        // With no id in the JSON, the tap below must start nothing and show an error toast
        // instead.
        receive(new YaoyueMessage(json("{\"content\":\"邀请你喝咖啡\",\"uid\":2}")));
        ConversationActivity chat = openChat();
        tap(withText(chat.getWindow().getDecorView(), "邀请你喝咖啡"));
        assertNull(shadowOf(chat).getNextStartedActivity());
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());

        // The message's fields also survive the Parcel, in the order it writes them.
        YaoyueMessage sent = new YaoyueMessage(json("{\"content\":\"喝咖啡\",\"id\":9,\"uid\":3,\"nickname\":\"Amy\",\"avatar\":\"a.png\"}"));
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinds the parcel so the creator reads from the start.
        parcel.setDataPosition(0);
        YaoyueMessage back = YaoyueMessage.CREATOR.createFromParcel(parcel);
        // Comparing the re-encoded JSON checks every field at once; a read order that differs from
        // the write order would mix the fields up.
        assertEquals(new String(sent.encode(), StandardCharsets.UTF_8), new String(back.encode(), StandardCharsets.UTF_8));
    }

    @After
    public void close() {
        closeChats();
    }

    private static byte[] json(String json) {
        // UTF-8 keeps the Chinese text intact in the bytes.
        return json.getBytes(StandardCharsets.UTF_8);
    }

    private static void receive(MessageContent content) {
        // Every message arrives as sent by user 2 in the private chat with user 2.
        IMCenter.getInstance().insertIncomingMessage(PRIVATE, "2", "2", content, null);
    }

    private static ConversationActivity openChat() {
        RongUtils.startPrivateChat(RuntimeEnvironment.getApplication(), "2", "陈大明");
        // startPrivateChat only starts an intent on the application; showChat builds the screen
        // from it and tracks it for closeChats.
        return showChat(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
