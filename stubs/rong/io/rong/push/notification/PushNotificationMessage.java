// Plain stand-in for the RongCloud push service (io.rong.push): no push service reaches this device.
package io.rong.push.notification;

/** A push notification: where it came from and the conversation it belongs to. */
public class PushNotificationMessage {

    public enum PushSourceType {
        FROM_OFFLINE_MESSAGE, FROM_ADMIN
    }

    private final PushSourceType sourceType;
    private final String targetId;

    public PushNotificationMessage(PushSourceType sourceType, String targetId) {
        this.sourceType = sourceType;
        this.targetId = targetId;
    }

    public PushSourceType getSourceType() {
        return sourceType;
    }

    public String getTargetId() {
        return targetId;
    }
}
