// Plain stand-in for the RongCloud push service (io.rong.push): no push service reaches this device.
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

/** A push notification: where it came from and the conversation it belongs to. */
public class PushNotificationMessage implements Parcelable {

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sourceType.name());
        dest.writeString(targetId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) {
            return new PushNotificationMessage(PushSourceType.valueOf(in.readString()), in.readString());
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
