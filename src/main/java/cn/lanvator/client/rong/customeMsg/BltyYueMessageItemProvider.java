/*
 * Shows BltyYueMessage items in the chat list and opens UserHomeActivity for the sender when an
 * item is tapped. The list first asks isMessageViewType which provider owns a message. It then
 * calls onCreateMessageContentViewHolder to inflate the item layout and
 * bindMessageContentViewHolder to fill it for each position. onItemClick handles taps, and
 * getSummarySpannable supplies the text used as the conversation summary.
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
import cn.lanvator.client.activity.jgm.UserHomeActivity;
import cn.lanvator.client.utils.StringUtils2;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class BltyYueMessageItemProvider extends BaseMessageItemProvider<BltyYueMessage> {

    public BltyYueMessageItemProvider() {
        super();
        // Tells the base provider to show the sender's portrait beside the bubble for every item
        // of this type.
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
        // attachToRoot is false, so the list adds the view itself; attaching here would add it
        // twice.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rong_item_customize_blty_yue_message, viewGroup, false);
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
                                                BltyYueMessage customizeMessage,
                                                UiMessage uiMessage,
                                                final int i,
                                                List<UiMessage> list,
                                                IViewProviderListener<UiMessage> iViewProviderListener) {

        // Both branches set a background, so a reused holder never keeps the bubble side of the
        // item it showed before. SEND gets the right bubble, and every other direction gets the
        // left one.
        if(uiMessage.getMessageDirection() == Message.MessageDirection.SEND){
            holder.setBackgroundRes(R.id.text1, R.drawable.rc_ic_bubble_right);
        } else {
            holder.setBackgroundRes(R.id.text1, R.drawable.rc_ic_bubble_left);
        }
        // The text is set on every bind for the same reuse reason, replacing whatever the holder
        // showed last.
        holder.setText(R.id.text1, customizeMessage.getContent());
    }


    /**
     * 设置整个item的点击事件，打开发送者主页
     *
     * @param customizeMessage      消息内容
     * @param uiMessage    ui层封装的消息  包含是否是发送者
     * @param i            item位置
     * @param list         item列表
     */
    @Override
    protected boolean onItemClick(ViewHolder holder,
                                  BltyYueMessage customizeMessage,
                                  UiMessage uiMessage,
                                  final int i,
                                  List<UiMessage> list,
                                  IViewProviderListener<UiMessage> iViewProviderListener) {
        Context context = holder.getContext();
        String uid = uiMessage.getSenderUserId();
        // A profile is opened only for a non-empty sender id. An empty or null id shows a short
        // parameter-error toast and launches nothing.
        if(!StringUtils2.isEmpty(uid)) {
            Log.e("TAG", "uid:"+uid);

            Intent intent = new Intent(context, UserHomeActivity.class);
            // NEW_TASK lets startActivity succeed even when the holder's context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // UserHomeActivity can only find the sender id under this exact key, so the string
            // must not change on one side alone.
            intent.putExtra("UserImageListActivity_ExtraUserId", uid);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
        }

        // Returns true on both paths, including the toast path, so the click always counts as
        // handled.
        return true;
    }

    /**
     * 判断是否为本消息类型
     *
     * @param content 消息内容
     */
    @Override
    protected boolean isMessageViewType(MessageContent content) {
        // Uses an instanceof test, so null or any other content type returns false and is left to
        // another provider.
        return content instanceof BltyYueMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, BltyYueMessage customizeMessage) {
        // This text is used as the conversation summary. A null content yields an empty summary.
        String content = customizeMessage.getContent();
        return new SpannableString(content == null ? "" : content);
    }
}
