/*
 * Shows YaoyueMessage items as chat bubbles and, on tap, opens MessageYaoYueDetailActivity with
 * the message's data packed into one bean. isMessageViewType selects the items.
 * onCreateMessageContentViewHolder inflates the layout, and bindMessageContentViewHolder fills it
 * per item, picking the bubble side from the direction. onItemClick checks the sender id and
 * yaoyueId before launching, and getSummarySpannable gives the conversation summary text.
 */
package cn.lanvator.client.rong.customeMsg;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.main.MessageChild2ChatFragment;
import cn.lanvator.client.activity.message.MessageYaoYueDetailActivity;
import cn.lanvator.client.utils.StringUtils2;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class YaoyueMessageItemProvider extends BaseMessageItemProvider<YaoyueMessage> {

    public YaoyueMessageItemProvider() {
        super();
        // Has the base provider show the sender's portrait beside each bubble of this type.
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
                .inflate(R.layout.rong_item_customize_yaoyue_message, viewGroup, false);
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
                                                YaoyueMessage customizeMessage,
                                                UiMessage uiMessage,
                                                final int i,
                                                List<UiMessage> list,
                                                IViewProviderListener<UiMessage> iViewProviderListener) {

        // Both branches set a background so a reused holder never carries over the previous item's
        // bubble side. SEND is on the right, and every other direction is on the left.
        if(uiMessage.getMessageDirection() == Message.MessageDirection.SEND){
            holder.setBackgroundRes(R.id.text1, R.drawable.rc_ic_bubble_right);
        } else {
            holder.setBackgroundRes(R.id.text1, R.drawable.rc_ic_bubble_left);
        }

        // Rebinding the text on every call replaces what a reused holder showed before.
        holder.setText(R.id.text1, customizeMessage.getContent());
    }


    /**
     * 设置整个item的点击事件，打开邀约详情
     *
     * @param customizeMessage      消息内容
     * @param uiMessage    ui层封装的消息  包含是否是发送者
     * @param i            item位置
     * @param list         item列表
     */
    @Override
    protected boolean onItemClick(ViewHolder holder,
                                  YaoyueMessage customizeMessage,
                                  UiMessage uiMessage,
                                  final int i,
                                  List<UiMessage> list,
                                  IViewProviderListener<UiMessage> iViewProviderListener) {
        Context context = holder.getContext();
        // Two checks must pass before launching: a non-empty sender id here and a positive
        // yaoyueId below. Each failure shows the same toast.
        if(!StringUtils2.isEmpty(uiMessage.getSenderUserId())) {
            int yaoyueId = customizeMessage.getYaoyueId();
            // yaoyueId is 0 when the payload lacked "id" or held a non-numeric value. For example,
            // {"content":"x"} ends in the toast, and {"id":"15"} opens the screen.
            if(yaoyueId > 0) {
				// Packs nickname, avatar, uid and id into a single bean, so the detail screen gets
				// everything through one extra.
				MessageChild2ChatFragment.YaoCoffeeBean yaoCoffeeBean = new MessageChild2ChatFragment.YaoCoffeeBean();

				yaoCoffeeBean.setNickname(customizeMessage.getNickname());
				yaoCoffeeBean.setAvatar(customizeMessage.getAvatar());
				yaoCoffeeBean.setUid(customizeMessage.getUid());
				yaoCoffeeBean.setId(yaoyueId);
			
				Intent intent = new Intent(context, MessageYaoYueDetailActivity.class);
            	// NEW_TASK lets startActivity run when the holder's context is not an Activity.
            	intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
				// MessageYaoYueDetailActivity can only recover the bean under this exact key.
				intent.putExtra("MessageYaoYueDetailActivity_ExtraData", yaoCoffeeBean);
            	context.startActivity(intent);
            } else {
				Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
			}
          
        } else {
            Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
        }


        // Returns true on every path, so the tap counts as handled even when only a toast was
        // shown.
        return true;
    }

    /**
     * 判断是否为本消息类型
     *
     * @param content 消息内容
     */
    @Override
    protected boolean isMessageViewType(MessageContent content) {
        // An instanceof check, so null or any other message type returns false.
        return content instanceof YaoyueMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, YaoyueMessage customizeMessage) {
        String content = customizeMessage.getContent();
        // content starts as "" but may be null after a parcel read, so null maps to an empty
        // summary.
        return new SpannableString(content == null ? "" : content);
    }
}
