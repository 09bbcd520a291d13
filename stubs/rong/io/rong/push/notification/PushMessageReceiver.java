// Plain stand-in for the RongCloud push service (io.rong.push): no push service reaches this device.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

/**
 * Receiver of push notifications. No push service runs here, so no broadcast ever brings one:
 * onReceive has nothing to hand on and the callbacks are only called by whoever calls them.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onThirdPartyPushState(PushType type, String resultCommand, long resultCode) {
    }

    public abstract boolean onNotificationMessageClicked(Context context, PushType type, PushNotificationMessage message);

    public abstract boolean onNotificationMessageArrived(Context context, PushType type, PushNotificationMessage message);
}
