package cn.lanvator.client.rong;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.lanvator.client.rong.customeMsg.BltyYueMessage;
import cn.lanvator.client.rong.customeMsg.BltyYueMessageItemProvider;
import cn.lanvator.client.rong.customeMsg.GuanzhuMessage;
import cn.lanvator.client.rong.customeMsg.GuanzhuMessageItemProvider;
import cn.lanvator.client.rong.customeMsg.TongzhiMessage;
import cn.lanvator.client.rong.customeMsg.TongzhiMessageItemProvider;
import cn.lanvator.client.rong.customeMsg.YaoyueMessage;
import cn.lanvator.client.rong.customeMsg.YaoyueMessageItemProvider;
import cn.lanvator.client.user.UserBeanInfo;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.common.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.imkit.IMCenter;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's side of the RongCloud chat: setup with the app's four message types, connect and
 * disconnect with the user's chat token, the names and portraits shown in chats, the blacklist and
 * opening a private chat.
 */
public class RongUtils {
    /**
     * The key IMCenter.init connects with; the tokens passed to login are only accepted for the
     * app this key names.
     */
    private static final String APP_KEY = "YOUR_RONG_APP_KEY";
    private static final RongUtils INSTANCE = new RongUtils();

    private boolean initialized;

    public static RongUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the custom messages and the providers that draw them, and ConversationActivity as
     * the chat screen. The application may call this more than once; it runs only the first time.
     */
    public void initApp(Application application) {
        if (initialized) {
            return;
        }
        // Set before the init calls run, so a call that throws part way through is not retried by
        // later calls.
        initialized = true;
        IMCenter.init(application, APP_KEY, true);
        // The four types here and the four providers below go in pairs, so a new message type
        // needs an entry in both lists.
        List<Class<? extends MessageContent>> types = new ArrayList<>();
        types.add(GuanzhuMessage.class);
        types.add(TongzhiMessage.class);
        types.add(YaoyueMessage.class);
        types.add(BltyYueMessage.class);
        IMCenter.getInstance().registerMessageType(types);
        IMCenter.getInstance().addMessageProvider(new GuanzhuMessageItemProvider());
        IMCenter.getInstance().addMessageProvider(new TongzhiMessageItemProvider());
        IMCenter.getInstance().addMessageProvider(new YaoyueMessageItemProvider());
        IMCenter.getInstance().addMessageProvider(new BltyYueMessageItemProvider());
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, ConversationActivity.class);
    }

    /**
     * Only disconnects; the application argument is not read.
     */
    public void exitApp(Application application) {
        IMCenter.getInstance().disconnect();
    }

    /**
     * Connects with the given chat token; with none, the stored user's token is used. Without any
     * token nothing happens.
     */
    public void login(Context context, String token) {
        // An empty string counts as no token, just like null.
        if (TextUtils.isEmpty(token)) {
            UserBeanInfo userBean = UserBeanUtils.getUserBean();
            token = userBean == null ? null : userBean.getRongToken();
        }
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The outcome is only logged, and callers are never told whether the connection failed.
        IMCenter.getInstance().connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                log("connected as " + userId);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode code) {
                log("connect failed: " + code);
            }
        });
    }

    public static void logOut() {
        IMCenter.getInstance().logout();
    }

    /**
     * Null entries are skipped, and so are users whose id is empty (see cacheUserInfo).
     */
    public static void addUserInfo(UserBeanInfo2... users) {
        for (UserBeanInfo2 user : users) {
            if (user != null) {
                cacheUserInfo(user.getId(), user.getNickname(), user.getAvatar());
            }
        }
    }

    /**
     * Caches the author of each row of a list, whatever the row's bean: the user id is its "uid",
     * or its "id" when it has no uid, beside "nickname" and "avatar".
     */
    public static void addUserInfoT(List<?> list) {
        if (list == null) {
            return;
        }
        for (Object item : list) {
            // A null item, or one that fastjson turns into something other than a JSON object (a
            // string or a number), is skipped.
            Object json = JSON.toJSON(item);
            if (!(json instanceof JSONObject)) {
                continue;
            }
            JSONObject row = (JSONObject) json;
            // A "uid" key that is present with a null value still wins over "id", so such a row is
            // skipped rather than falling back. Numeric ids come out as text.
            String userId = row.getString(row.containsKey("uid") ? "uid" : "id");
            cacheUserInfo(userId, row.getString("nickname"), row.getString("avatar"));
        }
    }

    private static void cacheUserInfo(String userId, String nickname, String avatar) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // An empty avatar caches the user with no portrait, not with an empty Uri.
        Uri portrait = TextUtils.isEmpty(avatar) ? null : Uri.parse(avatar);
        // Overwrites whatever was cached for this id, so the last call for a user decides the name
        // shown.
        RongUserInfoManager.getInstance().refreshUserInfoCache(new UserInfo(userId, nickname, portrait));
    }

    /**
     * Opens ConversationActivity on the private chat with targetId, titled with the user's name.
     */
    public static void startPrivateChat(Context context, String targetId, String title) {
        Bundle bundle = new Bundle();
        // The title travels in the bundle under the key "title".
        bundle.putString("title", title);
        RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, targetId, bundle);
    }

    public static void blackListAdd(String userId) {
        // With no callback, success or failure of the blacklist change is never reported.
        IMCenter.getInstance().addToBlacklist(userId, null);
    }

    public static void blackListRemove(String userId) {
        IMCenter.getInstance().removeFromBlacklist(userId, null);
    }

    private static void log(String msg) {
        LogUtils.log("RongUtils", msg);
    }
}
