// Plain stand-in for the RongCloud push service (io.rong.push): no push service reaches this device.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

/**
 * Receiver of push notifications, declared in the app's manifest for the two actions below. No push
 * service runs here; whoever broadcasts such an intent (extras "pushType": a PushType name, and
 * "message": the PushNotificationMessage) plays its part, and onReceive hands it to the callback.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = intent.getParcelableExtra("message");
        String type = intent.getStringExtra("pushType");
        if (message == null || type == null) return;
        if (ACTION_MESSAGE_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, PushType.valueOf(type), message);
        } else if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, PushType.valueOf(type), message);
        }
    }

    public void onThirdPartyPushState(PushType type, String resultCommand, long resultCode) {
    }

    public abstract boolean onNotificationMessageClicked(Context context, PushType type, PushNotificationMessage message);

    public abstract boolean onNotificationMessageArrived(Context context, PushType type, PushNotificationMessage message);
}
