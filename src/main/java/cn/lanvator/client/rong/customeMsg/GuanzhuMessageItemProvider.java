/*
 * Displays GuanzhuMessage items in the chat list and starts UserHomeActivity for the sender on
 * tap. isMessageViewType decides which items this provider handles.
 * onCreateMessageContentViewHolder inflates the layout once per holder, and
 * bindMessageContentViewHolder fills that holder for each item it is reused for. onItemClick
 * reacts to taps, and getSummarySpannable gives the conversation summary text.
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

public class GuanzhuMessageItemProvider extends BaseMessageItemProvider<GuanzhuMessage> {

    public GuanzhuMessageItemProvider() {
        super();
        // Makes the base provider draw the sender's portrait next to each bubble of this type.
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
        // attachToRoot is false because the list attaches the returned view itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rong_item_customize_guanzhu_message, viewGroup, false);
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
                                                GuanzhuMessage customizeMessage,
                                                UiMessage uiMessage,
                                                final int i,
                                                List<UiMessage> list,
                                                IViewProviderListener<UiMessage> iViewProviderListener) {

        // Setting the background in both branches means a recycled holder can't keep the previous
        // item's bubble side. Only SEND uses the right bubble, and all other directions use the
        // left one.
        if(uiMessage.getMessageDirection() == Message.MessageDirection.SEND){
            holder.setBackgroundRes(R.id.text1, R.drawable.rc_ic_bubble_right);
        } else {
            holder.setBackgroundRes(R.id.text1, R.drawable.rc_ic_bubble_left);
        }
        // Rebinding the text each time overwrites what a reused holder showed before.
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
                                  GuanzhuMessage customizeMessage,
                                  UiMessage uiMessage,
                                  final int i,
                                  List<UiMessage> list,
                                  IViewProviderListener<UiMessage> iViewProviderListener) {
        Context context = holder.getContext();
        String uid = uiMessage.getSenderUserId();
        // The sender id must be non-empty to open the profile screen; otherwise only a short
        // parameter-error toast appears.
        if(!StringUtils2.isEmpty(uid)) {
            Log.e("TAG", "uid:"+uid);

            Intent intent = new Intent(context, UserHomeActivity.class);
            // NEW_TASK is needed for startActivity to work when the holder's context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The target activity can only read the id under this key, so both sides must keep the
            // string identical.
            intent.putExtra("UserImageListActivity_ExtraUserId", uid);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
        }

        // Returns true on both branches, so the tap is always reported as handled, even when only
        // a toast was shown.
        return true;
    }

    /**
     * 判断是否为本消息类型
     *
     * @param content 消息内容
     */
    @Override
    protected boolean isMessageViewType(MessageContent content) {
        // An instanceof check, so null or any other message class returns false.
        return content instanceof GuanzhuMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, GuanzhuMessage customizeMessage) {
        String content = customizeMessage.getContent();
        // getContent() is null when the payload had no "content" key, so the null case falls back
        // to an empty summary.
        return new SpannableString(content == null ? "" : content);
    }
}
