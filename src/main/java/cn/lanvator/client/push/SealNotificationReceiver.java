package cn.lanvator.client.push;

import android.content.Context;
import android.content.Intent;

import cn.lanvator.client.activity.main.MainActivity;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 推送消息接收器，处理通知点击与厂商推送状态
 */
public class SealNotificationReceiver extends PushMessageReceiver {

    /**
     * Static flag set once a Huawei push state reports the checked result code; nothing here
     * resets it.
     */
    public static boolean needUpdate = false;

    /**
     * 推送服务状态响应
     *
     * @param type  厂商类型
     * @param resultCommand 命令类型
     * @param resultCode  结果码
     */
    @Override
    public void onThirdPartyPushState(PushType type, String resultCommand, long resultCode) {
        super.onThirdPartyPushState(type, resultCommand, resultCode);
        // Only this exact Huawei result code sets the flag; other vendors and codes are passed to
        // super only.
        if (type.equals(PushType.HUAWEI) && resultCode == 907135003L) {
            needUpdate = true;
        }
    }

    /**
     * 通知点击事件
     *
     * @param context Context
     * @param type    second party type
     * @param message push message object.
     * @return is dispose this click event.
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType type, PushNotificationMessage message) {
        // Admin-sourced notifications return false without launching anything, leaving handling to
        // the default behaviour.
        if (!message.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
            // 拦截 targetId 为 10000 的通知
            if (message.getTargetId() != null && message.getTargetId().equals("10000")) {
                // Returning true marks the click as consumed, so nothing opens for target 10000.
                return true;
            }

            Intent intent = new Intent(context, MainActivity.class);
            // NEW_TASK is required because the receiver context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return false;
        }
        return false;
    }

    /**
     * 通知到达回调，在通知判断需要展示时会回调的方法
     *
     * @param context Context
     * @param type    second party type
     * @param message push message object.
     * @return is display notification.
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType type, PushNotificationMessage message) {
        // Returning false leaves display to the push SDK's default handling.
        return false;
    }
}
