// Plain stand-in for the RongCloud chat SDK (io.rong.*): keeps conversations in memory on this device.
package io.rong.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.rong.imlib.model.Conversation;

/** Opens the app's own conversation screen, registered with registerActivity. */
public class RouteUtils {

    public enum RongActivityType {
        ConversationActivity
    }

    private static Class<? extends Activity> conversationActivity;

    public static void registerActivity(RongActivityType type, Class<? extends Activity> activityClass) {
        conversationActivity = activityClass;
    }

    /** Extras: "ConversationType" (lower-case name), "targetId", then those of the bundle. */
    public static void routeToConversationActivity(Context context, Conversation.ConversationType type,
                                                   String targetId, Bundle bundle) {
        if (conversationActivity == null)
            throw new IllegalStateException("no conversation activity registered");
        Intent intent = new Intent(context, conversationActivity);
        intent.putExtra("ConversationType", type.getName());
        intent.putExtra("targetId", targetId);
        if (bundle != null) intent.putExtras(bundle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
