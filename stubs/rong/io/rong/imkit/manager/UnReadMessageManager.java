// Plain stand-in for the RongCloud chat SDK (io.rong.*): keeps conversations in memory on this device.
package io.rong.imkit.manager;

import io.rong.imkit.IMCenter;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** Tells observers the unread count of the conversation types they watch, whenever it changes. */
public class UnReadMessageManager {
    private static UnReadMessageManager instance;
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> observers = new LinkedHashMap<>();
    private final Map<IUnReadMessageObserver, Integer> lastCounts = new LinkedHashMap<>();

    public interface IUnReadMessageObserver {
        void onCountChanged(int count);
    }

    private UnReadMessageManager() {
        IMCenter.getInstance().addChangeListener(this::refresh);
    }

    public static UnReadMessageManager getInstance() {
        if (instance == null) instance = new UnReadMessageManager();
        return instance;
    }

    /** The observer hears the current count at once. */
    public void addObserver(Conversation.ConversationType[] types, IUnReadMessageObserver observer) {
        observers.put(observer, types);
        int count = IMCenter.getInstance().getTotalUnreadCount(types);
        lastCounts.put(observer, count);
        observer.onCountChanged(count);
    }

    public void removeObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
        lastCounts.remove(observer);
    }

    private void refresh() {
        for (IUnReadMessageObserver observer : new ArrayList<>(observers.keySet())) {
            Conversation.ConversationType[] types = observers.get(observer);
            if (types == null) continue;
            int count = IMCenter.getInstance().getTotalUnreadCount(types);
            Integer last = lastCounts.put(observer, count);
            if (last == null || last != count) observer.onCountChanged(count);
        }
    }
}
