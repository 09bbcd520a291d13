// Plain stand-in for the RongCloud chat SDK (io.rong.*): keeps conversations in memory on this device.
package io.rong.imkit.conversation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the messages of the conversation named by the host activity's "targetId" and
 * "ConversationType" extras, each drawn by the item provider registered for its content (plain
 * text as a text row), with a text input below. Opening the conversation clears its unread count.
 * A long press starts edit mode: taps select messages, the button deletes them, back leaves.
 */
public class ConversationFragment extends Fragment {
    private MessageViewModel viewModel;
    private final Adapter adapter = new Adapter();
    private LinearLayout extension;
    private EditText input;
    private Button button;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = requireActivity().getIntent().getStringExtra("ConversationType");
        String targetId = requireActivity().getIntent().getStringExtra("targetId");
        viewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        viewModel.bindConversation(Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US)), targetId);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The input bar here is only a text field and one button, which sends the text or, in edit
        // mode, deletes the selected messages; RongCloud's own conversation screen uses a
        // RongExtension bar that offers more ways to input than plain text.
        extension = new LinearLayout(context);
        input = new EditText(context);
        extension.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        button = new Button(context);
        button.setOnClickListener(v -> onButtonClick());
        extension.addView(button);
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.getUiMessageLiveData().observe(getViewLifecycleOwner(), messages -> {
            if (isResumed()) clearUnread();
            adapter.messages = messages;
            adapter.notifyDataSetChanged();
            if (!messages.isEmpty()) ((RecyclerView) ((ViewGroup) view).getChildAt(0)).scrollToPosition(messages.size() - 1);
            input.setVisibility(viewModel.isEditMode() ? View.GONE : View.VISIBLE);
            button.setText(viewModel.isEditMode() ? "删除" : "发送");
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        clearUnread();
    }

    private void clearUnread() {
        IMCenter.getInstance().clearMessagesUnreadStatus(viewModel.getCurConversationType(), viewModel.getCurTargetId());
    }

    private void onButtonClick() {
        if (viewModel.isEditMode()) {
            viewModel.deleteSelectedMessages();
            return;
        }
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) return;
        IMCenter.getInstance().sendMessage(viewModel.getCurConversationType(), viewModel.getCurTargetId(),
                TextMessage.obtain(text), new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        input.setText("");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode code) {
                        Toast.makeText(getContext(), "发送失败 " + code, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** True when back only left edit mode. */
    public boolean onBackPressed() {
        if (!viewModel.isEditMode()) return false;
        viewModel.quitEditMode();
        return true;
    }

    /** The input bar below the list (null before the view is created). */
    public View getRongExtension() {
        return extension;
    }

    private class Adapter extends RecyclerView.Adapter<ViewHolder> {
        List<UiMessage> messages = new ArrayList<>();

        private BaseMessageItemProvider<?> provider(int viewType) {
            return viewType < 0 ? null : IMCenter.getInstance().getMessageProviders().get(viewType);
        }

        @Override
        public int getItemViewType(int position) {
            List<BaseMessageItemProvider<?>> providers = IMCenter.getInstance().getMessageProviders();
            for (int i = 0; i < providers.size(); i++) {
                if (providers.get(i).isItemViewType(messages.get(position))) return i;
            }
            return -1;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(24, 12, 24, 12);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView name = new TextView(context);
            name.setTextColor(Color.GRAY);
            row.addView(name);
            BaseMessageItemProvider<?> provider = provider(viewType);
            ViewHolder content = provider != null ? provider.onCreateViewHolder(row, viewType)
                    : new ViewHolder(context, new TextView(context));
            row.addView(content.itemView);
            row.setTag(content);
            return new ViewHolder(context, row);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            UiMessage uiMessage = messages.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            ViewHolder content = (ViewHolder) row.getTag();
            BaseMessageItemProvider<?> provider = provider(getItemViewType(position));
            boolean sent = uiMessage.getMessageDirection() == Message.MessageDirection.SEND;
            row.setGravity(sent ? Gravity.END : Gravity.START);
            row.setBackgroundColor(uiMessage.isSelected() ? 0x3300A0FF : Color.TRANSPARENT);
            TextView name = (TextView) row.getChildAt(0);
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(uiMessage.getSenderUserId());
            name.setText(userInfo != null ? userInfo.getName() : uiMessage.getSenderUserId());
            name.setVisibility(provider == null || provider.showPortrait() ? View.VISIBLE : View.GONE);
            if (provider != null) {
                provider.bindViewHolder(content, holder, uiMessage, position, messages, null);
            } else if (uiMessage.getMessage().getContent() instanceof TextMessage) {
                ((TextView) content.itemView).setText(((TextMessage) uiMessage.getMessage().getContent()).getContent());
            } else {
                MessageTag tag = uiMessage.getMessage().getContent().getClass().getAnnotation(MessageTag.class);
                ((TextView) content.itemView).setText("[" + (tag == null ? "?" : tag.value()) + "]");
            }
            View.OnClickListener click = v -> {
                if (viewModel.isEditMode()) {
                    uiMessage.setSelected(!uiMessage.isSelected());
                    notifyItemChanged(position);
                } else if (provider != null) {
                    provider.itemClick(content, uiMessage, position, messages, null);
                }
            };
            View.OnLongClickListener longClick = v -> {
                if (!viewModel.isEditMode()) viewModel.enterEditMode(uiMessage);
                return true;
            };
            for (View v : new View[]{row, content.itemView}) {
                v.setOnClickListener(click);
                v.setOnLongClickListener(longClick);
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
