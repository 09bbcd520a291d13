// Plain stand-in for the RongCloud chat SDK (io.rong.*): keeps conversations in memory on this device.
package io.rong.imkit.conversation.messgelist.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.rong.imkit.IMCenter;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the conversation shown by ConversationFragment, reloaded from IMCenter on every
 * change. In edit mode messages are selected, and the selected ones can be deleted.
 */
public class MessageViewModel extends ViewModel {
    private final MutableLiveData<List<UiMessage>> uiMessagesLiveData = new MutableLiveData<>();
    private final Runnable reload = this::reload;
    private List<UiMessage> uiMessages = new ArrayList<>();
    private Conversation.ConversationType curConversationType;
    private String curTargetId;
    private boolean editMode;

    public void bindConversation(Conversation.ConversationType type, String targetId) {
        curConversationType = type;
        curTargetId = targetId;
        IMCenter.getInstance().removeChangeListener(reload);
        IMCenter.getInstance().addChangeListener(reload);
        reload();
    }

    private void reload() {
        List<UiMessage> list = new ArrayList<>();
        for (Message message : IMCenter.getInstance().getHistoryMessages(curConversationType, curTargetId)) {
            UiMessage uiMessage = new UiMessage(message);
            for (UiMessage old : uiMessages) {
                if (old.getMessage().getMessageId() == message.getMessageId()) uiMessage.setSelected(old.isSelected());
            }
            list.add(uiMessage);
        }
        uiMessages = list;
        uiMessagesLiveData.setValue(list);
    }

    public LiveData<List<UiMessage>> getUiMessageLiveData() {
        return uiMessagesLiveData;
    }

    public List<UiMessage> getUiMessages() {
        return uiMessages;
    }

    public Conversation.ConversationType getCurConversationType() {
        return curConversationType;
    }

    public String getCurTargetId() {
        return curTargetId;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void enterEditMode(UiMessage first) {
        editMode = true;
        first.setSelected(true);
        uiMessagesLiveData.setValue(uiMessages);
    }

    public void quitEditMode() {
        editMode = false;
        for (UiMessage uiMessage : uiMessages) uiMessage.setSelected(false);
        uiMessagesLiveData.setValue(uiMessages);
    }

    public void deleteSelectedMessages() {
        List<Integer> ids = new ArrayList<>();
        for (UiMessage uiMessage : uiMessages) if (uiMessage.isSelected()) ids.add(uiMessage.getMessage().getMessageId());
        int[] messageIds = new int[ids.size()];
        for (int i = 0; i < messageIds.length; i++) messageIds[i] = ids.get(i);
        IMCenter.getInstance().deleteMessages(curConversationType, curTargetId, messageIds, null);
        quitEditMode();
    }

    @Override
    protected void onCleared() {
        IMCenter.getInstance().removeChangeListener(reload);
    }
}
