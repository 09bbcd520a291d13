/*
 * Reads a YaoCoffeeBean from the starting Intent and closes at once when there is none. Otherwise
 * it shows the avatar, nickname and time text. Both buttons turn the bean's uid into text: one
 * passes it to UserHomeActivity, the other passes it as the chat target.
 */
package cn.lanvator.client.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.jgm.UserHomeActivity;
import cn.lanvator.client.activity.main.MessageChild2ChatFragment.YaoCoffeeBean;
import cn.lanvator.client.rong.RongUtils;
import cn.lanvator.client.utils.AppUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.glide.GlideInit;

/**
 * One coffee invitation, passed in "MessageYaoYueDetailActivity_ExtraData": who it is with and when
 * it was sent, with the way to that user's profile and to a chat with them.
 */
public class MessageYaoYueDetailActivity extends BaseHeadActivity {
    public static final String ExtraData = "MessageYaoYueDetailActivity_ExtraData";

    /**
     * Kept in a field because the button handlers read it long after onCreate.
     */
    private YaoCoffeeBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_yao_yue_detail);
        AppUtils.setNormalStatusBarForWindow(this);
        setTitle("邀约详情", 0);
        bean = (YaoCoffeeBean) getIntent().getSerializableExtra(ExtraData);
        if (bean == null) {
            // The return stops the view setup below from dereferencing the null bean.
            close();
            return;
        }
        ImageView avatar = findViewById(R.id.avatar);
        // When the avatar fails to load, the not-logged-in portrait is shown instead.
        GlideInit.initUser(this, bean.getAvatar())
                .error(R.drawable.my_not_login_head_portrait_)
                .into(avatar);
        ((TextView) findViewById(R.id.name)).setText(bean.getNickname());
        ((TextView) findViewById(R.id.time)).setText(bean.getTime_txt());
        findViewById(R.id.go_home).setOnClickListener(v -> onGoHomeClicked());
        findViewById(R.id.go_chat).setOnClickListener(v -> onGoChatClicked());
    }

    private void onGoHomeClicked() {
        Intent intent = new Intent(this, UserHomeActivity.class);
        // The key named after UserImageListActivity is the one UserHomeActivity is given. A uid of
        // 42 goes in as "42".
        intent.putExtra("UserImageListActivity_ExtraUserId", String.valueOf(bean.getUid()));
        startActivity(intent);
    }

    private void onGoChatClicked() {
        // The nickname becomes the chat title through the "title" bundle entry that
        // RongUtils.startPrivateChat builds.
        RongUtils.startPrivateChat(this, String.valueOf(bean.getUid()), bean.getNickname());
    }
}
