// Plain stand-in for the RongCloud chat SDK (io.rong.*): keeps conversations in memory on this device.
package io.rong.imkit;

import android.app.Application;
import android.text.TextUtils;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The chat client. There is no chat cloud here: the connected user's conversations are kept in
 * memory, one message list and one unread count per conversation. Sending adds to the
 * conversation; incoming messages are added with insertIncomingMessage. A message passes through
 * its bytes (encode() and the registered class's byte[] constructor) as it would on the wire.
 * Callbacks are called at once, on the caller's thread. Listeners hear of every change.
 */
public class IMCenter {
    private static final IMCenter INSTANCE = new IMCenter();

    private final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private final List<BaseMessageItemProvider<?>> messageProviders = new ArrayList<>();
    private final Map<String, List<Message>> conversations = new HashMap<>();
    private final Map<String, Integer> unreadCounts = new HashMap<>();
    private final Set<String> blacklist = new HashSet<>();
    private final List<Runnable> changeListeners = new ArrayList<>();
    private String currentUserId;
    private int nextMessageId = 1;

    private IMCenter() {
        messageTypes.put("RC:TxtMsg", TextMessage.class);
    }

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: there is no cloud to reach, the app key is not checked. */
    public static void init(Application application, String appKey, boolean enablePush) {
    }

    public void registerMessageType(List<Class<? extends MessageContent>> types) {
        for (Class<? extends MessageContent> type : types) {
            MessageTag tag = type.getAnnotation(MessageTag.class);
            if (tag == null) throw new IllegalArgumentException(type + " has no @MessageTag");
            messageTypes.put(tag.value(), type);
        }
    }

    /** Item providers for the conversation screen, tried in the order they were added. */
    public void addMessageProvider(BaseMessageItemProvider<?> provider) {
        messageProviders.add(provider);
    }

    public List<BaseMessageItemProvider<?>> getMessageProviders() {
        return messageProviders;
    }

    /** With no cloud to look the token up in, the token itself is taken as the user id. */
    public void connect(String token, RongIMClient.ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            if (callback != null) callback.onError(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            return;
        }
        currentUserId = token;
        notifyChanged();
        if (callback != null) callback.onSuccess(currentUserId);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void disconnect() {
        currentUserId = null;
        notifyChanged();
    }

    public void logout() {
        // This does the same as disconnect here. In the SDK, logout also stops push notifications,
        // while disconnect keeps them.
        disconnect();
    }

    public void addToBlacklist(String userId, RongIMClient.OperationCallback callback) {
        blacklist.add(userId);
        if (callback != null) callback.onSuccess();
    }

    public void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback) {
        blacklist.remove(userId);
        if (callback != null) callback.onSuccess();
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            RongIMClient.ResultCallback<Message> callback) {
        add(type, targetId, currentUserId, Message.MessageDirection.SEND, content, callback);
    }

    /** A message from senderUserId arriving in the conversation with targetId. */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        if (blacklist.contains(senderUserId)) {
            if (callback != null) callback.onError(RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST);
            return;
        }
        add(type, targetId, senderUserId, Message.MessageDirection.RECEIVE, content, callback);
    }

    private void add(Conversation.ConversationType type, String targetId, String senderUserId,
                     Message.MessageDirection direction, MessageContent content,
                     RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.ErrorCode error = null;
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        if (currentUserId == null) error = RongIMClient.ErrorCode.IPC_DISCONNECT;
        else if (TextUtils.isEmpty(targetId) || tag == null || messageTypes.get(tag.value()) == null)
            error = RongIMClient.ErrorCode.PARAMETER_ERROR;
        if (error != null) {
            if (callback != null) callback.onError(error);
            return;
        }
        MessageContent received;
        try {
            received = messageTypes.get(tag.value()).getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + tag.value(), e);
        }
        Message message = new Message(nextMessageId++, type, targetId, senderUserId, direction, received,
                System.currentTimeMillis());
        String key = key(type, targetId);
        if ((tag.flag() & MessageTag.ISPERSISTED) != 0) {
            List<Message> list = conversations.get(key);
            if (list == null) conversations.put(key, list = new ArrayList<>());
            list.add(message);
        }
        if ((tag.flag() & MessageTag.ISCOUNTED) != 0 && direction == Message.MessageDirection.RECEIVE) {
            unreadCounts.put(key, getUnreadCount(type, targetId) + 1);
        }
        notifyChanged();
        if (callback != null) callback.onSuccess(message);
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, int[] messageIds,
                               RongIMClient.ResultCallback<Boolean> callback) {
        List<Message> list = conversations.get(key(type, targetId));
        boolean removed = false;
        if (list != null) {
            for (int id : messageIds) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getMessageId() == id) {
                        list.remove(i);
                        removed = true;
                    }
                }
            }
        }
        if (removed) notifyChanged();
        if (callback != null) callback.onSuccess(removed);
    }

    /** The conversation's messages, oldest first. */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = conversations.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    public int getUnreadCount(Conversation.ConversationType type, String targetId) {
        Integer count = unreadCounts.get(key(type, targetId));
        return count == null ? 0 : count;
    }

    /** Unread messages of all the connected user's conversations of these types. */
    public int getTotalUnreadCount(Conversation.ConversationType... types) {
        int total = 0;
        for (Conversation.ConversationType type : types) {
            String prefix = currentUserId + "/" + type.name() + "/";
            for (Map.Entry<String, Integer> entry : unreadCounts.entrySet()) {
                if (entry.getKey().startsWith(prefix)) total += entry.getValue();
            }
        }
        return total;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        if (unreadCounts.remove(key(type, targetId)) != null) notifyChanged();
    }

    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private void notifyChanged() {
        for (Runnable listener : new ArrayList<>(changeListeners)) listener.run();
    }

    /** Conversations belong to the connected user. */
    private String key(Conversation.ConversationType type, String targetId) {
        return currentUserId + "/" + type.name() + "/" + targetId;
    }
}
