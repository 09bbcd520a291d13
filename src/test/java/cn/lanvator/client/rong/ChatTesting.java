package cn.lanvator.client.rong;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.StartActivity;
import cn.lanvator.client.activity.login.PhoneLoginActivity;
import cn.lanvator.client.user.UserBeanUtils2;
import cn.lanvator.client.view.PasswordLayout;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.common.utils.SPUtils;

import io.rong.imkit.IMCenter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The chat and share tests' one helper: wait for answers, tap, launch the app, log in through the real login screen, find a text. */
public final class ChatTesting {
    /**
     * Static, so closeChats has to run after every test, or screens from earlier tests would pile
     * up here.
     */
    private static final List<ActivityController<ConversationActivity>> CHATS = new ArrayList<>();

    /** Idles the main looper until the condition holds (answers come back on it); fails after about 5 s. */
    public static void waitFor(BooleanSupplier condition) {
        // 250 rounds of 20 ms give the roughly 5 s limit. A condition that already holds returns
        // at once.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Idling after the sleep delivers the answers posted in the meantime.
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Taps the view as a finger would (the tap goes to it or the nearest parent that takes taps) and lets the main looper run. */
    public static void tap(View view) {
        // A hidden view fails, since a finger could not reach it. After this, the tap climbs to
        // the nearest parent with a click listener; if none has one, the root gets the click.
        assertTrue("not shown: " + view, view.isShown());
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Launches the app with the privacy terms accepted: StartActivity then sets up the chat (RongUtils.initApp) and the WeChat app id. */
    public static void launchApp() {
        // Set before StartActivity is built below, which then does the setup.
        SPUtils.putBoolean(RuntimeEnvironment.getApplication(), "is_privacy_accept", true);
        Robolectric.buildActivity(StartActivity.class).setup();
    }

    /**
     * Launches the app, logs the seed user with this mobile in on PhoneLoginActivity (password 123456), forgetting any
     * earlier user, and waits for the chat connection.
     */
    public static void login(String mobile) {
        // Launch first, so the chat is set up before the login connects to it.
        launchApp();
        // Screens that want the location (the chat's user/info request) ask AndPermission, which starts its own screen otherwise.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // Both user stores are cleared, so no earlier user survives into this login.
        UserBeanUtils.clearUserBean(RuntimeEnvironment.getApplication(), false);
        UserBeanUtils2.setUserBeanInfo2(null);
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phone_et)).setText(mobile);
        ((PasswordLayout) login.findViewById(R.id.pd)).getEt().setText("123456");
        tap(login.findViewById(R.id.submit));
        // Logging in loads the profile (api/user/index) and then connects to the chat with the user's chat token.
        waitFor(() -> IMCenter.getInstance().getCurrentUserId() != null);
        // Forget the screens the launch and the login started, so a test sees only the ones it starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** Empties the logged-in user's chats with these users (the chat stand-in keeps them for the whole test run). */
    public static void forgetChats(String... userIds) {
        // For each id, messages, unread status and any block are cleared, so a test starts with an
        // empty, unblocked chat.
        for (String id : userIds) {
            List<Message> history = IMCenter.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, id);
            // deleteMessages takes an int array of message ids. An empty history gives an empty
            // array.
            int[] ids = new int[history.size()];
            for (int i = 0; i < ids.length; i++) ids[i] = history.get(i).getMessageId();
            IMCenter.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE, id, ids, null);
            IMCenter.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, id);
            IMCenter.getInstance().removeFromBlacklist(id, null);
        }
    }

    /** Shows the chat screen this intent opens; closeChats destroys it after the test. */
    public static ConversationActivity showChat(Intent intent) {
        ActivityController<ConversationActivity> chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup();
        // Recorded before returning, so the screen is still destroyed if the test then fails.
        CHATS.add(chat);
        return chat.get();
    }

    /** Destroys the chat screens shown: the chat stand-in outlives the test and an open chat would go on reading its messages. */
    public static void closeChats() {
        // Pause, stop and destroy, in lifecycle order.
        for (ActivityController<ConversationActivity> chat : CHATS) chat.pause().stop().destroy();
        // Cleared so the next test does not destroy these screens again.
        CHATS.clear();
    }

    /** The shown view under root whose text is this, or null. */
    public static View withText(View root, String text) {
        // Hidden views and everything under them are skipped. The first match in depth-first order
        // wins.
        if (!root.isShown()) return null;
        // contentEquals compares against any CharSequence, styled text included.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }
}
