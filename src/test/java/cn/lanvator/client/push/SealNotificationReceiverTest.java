/*
 * Sends the push service's notification-click broadcast to the app and checks which clicks open
 * MainActivity. The receiver runs on the main looper, so click() idles it after each broadcast.
 * Started activities are read from the application shadow, which is drained first so that only
 * intents from these clicks count.
 */
package cn.lanvator.client.push;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.lanvator.client.activity.main.MainActivity;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SealNotificationReceiverTest {

    @Test
    public void clickedNotificationOpensMainExceptForTarget10000AndAdmin() {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;

        click(PushNotificationMessage.PushSourceType.FROM_OFFLINE_MESSAGE, "2");
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The receiver starts the screen from a non-activity context, and Android needs the
        // new-task flag for that.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Target 10000 is consumed, and notifications from the admin are left to the push service: nothing opens.
        click(PushNotificationMessage.PushSourceType.FROM_OFFLINE_MESSAGE, "10000");
        click(PushNotificationMessage.PushSourceType.FROM_ADMIN, "2");
        // One null read covers both clicks, since neither left an intent in the queue.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The push service's broadcast for a tapped notification. */
    private static void click(PushNotificationMessage.PushSourceType source, String targetId) {
        // Builds the click broadcast with a push type name and the notification message as extras.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED)
                .putExtra("pushType", PushType.HUAWEI.name())
                .putExtra("message", new PushNotificationMessage(source, targetId)));
        // Broadcasts are delivered on the main looper, so idling it makes the receiver run before
        // the caller checks.
        shadowOf(getMainLooper()).idle();
    }
}
