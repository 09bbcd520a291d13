// Plain stand-in for the RongCloud chat SDK (io.rong.*): keeps conversations in memory on this device.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

/** A message as shown in the conversation list; it can be selected in edit mode. */
public class UiMessage {
    private final Message message;
    private boolean selected;

    public UiMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public String getSenderUserId() {
        return message.getSenderUserId();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
