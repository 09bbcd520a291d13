/*
 * Shows TongzhiMessage items as chat bubbles and opens NotificationDetailActivity with the
 * message's tongzhiId when one is tapped. isMessageViewType selects the items.
 * onCreateMessageContentViewHolder inflates the layout, and bindMessageContentViewHolder fills it
 * per item, choosing the bubble side from the message direction. onItemClick launches the detail
 * screen, and getSummarySpannable supplies the conversation summary text.
 */
package cn.lanvator.client.rong.customeMsg;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.NotificationDetailActivity;
import cn.lanvator.client.utils.StringUtils2;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class TongzhiMessageItemProvider extends BaseMessageItemProvider<TongzhiMessage> {

    public TongzhiMessageItemProvider() {
        super();
        // Has the base provider draw the sender's portrait beside each bubble of this type.
        mConfig.showPortrait = true;
    }

    /**
     * 创建消息内容的 ViewHolder
     *
     * @param viewGroup 内容view的父view
     * @param viewType  不同的消息类型，区分布局ID时使用
     */
    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false, so the list, not the inflater, attaches the view.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rong_item_customize_tongzhi_message, viewGroup, false);
        return new ViewHolder(view.getContext(), view);
    }

    /**
     * 设置内容区域展示，按消息方向选择气泡背景
     *
     * @param customizeMessage      消息内容
     * @param uiMessage   ui层封装的消息  包含是否是发送者
     * @param i           item位置
     * @param list        item列表
     */
    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder,
                                                ViewHolder parentView,
                                                TongzhiMessage customizeMessage,
                                                UiMessage uiMessage,
                                                final int i,
                                                List<UiMessage> list,
                                                IViewProviderListener<UiMessage> iViewProviderListener) {

        // Both branches assign a background, so a reused holder never keeps the previous item's
        // bubble. Sent messages use the right bubble, and all others use the left one.
        if(uiMessage.getMessageDirection() == Message.MessageDirection.SEND){
            holder.setBackgroundRes(R.id.text1, R.drawable.rc_ic_bubble_right);
        } else {
            holder.setBackgroundRes(R.id.text1, R.drawable.rc_ic_bubble_left);
        }

        // Text is rebound on every call because holders are reused across items.
        holder.setText(R.id.text1, customizeMessage.getContent());
    }


    /**
     * 设置整个item的点击事件，打开通知详情
     *
     * @param customizeMessage      消息内容
     * @param uiMessage    ui层封装的消息  包含是否是发送者
     * @param i            item位置
     * @param list         item列表
     */
    @Override
    protected boolean onItemClick(ViewHolder holder,
                                  TongzhiMessage customizeMessage,
                                  UiMessage uiMessage,
                                  final int i,
                                  List<UiMessage> list,
                                  IViewProviderListener<UiMessage> iViewProviderListener) {
        Context context = holder.getContext();
        // The guard checks only the sender id. The value passed on is the message's own tongzhiId,
        // which is 0 when the payload had no "id"; for example, {"content":"x"} opens the screen
        // with 0.
        if(!StringUtils2.isEmpty(uiMessage.getSenderUserId())) {
            Log.e("TAG", "TongzhiId:" + customizeMessage.getTongzhiId());
            Intent intent = new Intent(context, NotificationDetailActivity.class);
            // NEW_TASK allows startActivity from a context that may not be an Activity.
            intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            // Put as an int extra, so the detail screen has to read an int under this exact key.
            intent.putExtra("NotificationDetailExtraNotodicationId", customizeMessage.getTongzhiId());
            context.startActivity(intent);
        } else {
            // Reached only when the sender id is empty or null; nothing is launched.
            Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
        }


        // Returns true on both branches, so every tap counts as handled.
        return true;
    }

    /**
     * 判断是否为本消息类型
     *
     * @param content 消息内容
     */
    @Override
    protected boolean isMessageViewType(MessageContent content) {
        // An instanceof test, so null or any other content type returns false.
        return content instanceof TongzhiMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, TongzhiMessage customizeMessage) {
        String content = customizeMessage.getContent();
        // content starts as "" but can still be null after a parcel read, so null maps to an empty
        // summary.
        return new SpannableString(content == null ? "" : content);
    }
}
