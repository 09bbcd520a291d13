/*
 * Shows one posted image entry with its author in a list header, below it a two-level comment
 * thread, and lets the user like the entry and post comments or replies. The entry and the author
 * arrive as Parcelable intent extras. The entry is read from the intent again at each use, and an
 * updated copy is written back after a like or comment succeeds, so the intent extra acts as
 * shared state. onCreate builds the adapter and header, onCreateIdle fills the header, and
 * loadData fetches comment pages that the adapter flattens into top-level comments each followed
 * by its replies.
 */
package cn.lanvator.client.activity.jgm;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.http.BaseListData2;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.user.UserBeanInfo;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.utils.StringHumanUtils;
import cn.lanvator.client.view.ExpandableTextView;
import cn.lanvator.client.view.ImageNineVideoMp3Layout2;
import cn.lanvator.client.view.MoreView;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.glide.GlideInit;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.keep.http.callback.HttpListCallBack;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;
import cn.selvovel.view.OneKeyClearEditText;
import cn.selvovel.view.checks.SelectorCheckTextView;
import cn.selvovel.view.utils.RefreshLoadMoreListener;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserImageDetailActivity extends BaseHeadActivity {
    /**
     * Intent extra keys: callers put the entry under ExtraBean and the author under
     * ExtraUserInfo2, and both are read back with getParcelableExtra.
     */
    public static String ExtraBean = "UserImageDetailActivity_ExtraBean";
    public static String ExtraUserInfo2 = "UserImageDetailActivity_ExtraUserInfo2";
    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.et)
    OneKeyClearEditText et;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    /**
     * Header views are looked up by id in the separately inflated header layout by initHeader,
     * because that layout is not part of the content view that ButterKnife.bind searches.
     */
    ImageNineVideoMp3Layout2 imageNineVideoMp3Layout2;
    CircleImageView iv;
    TextView distance, timeTv, name;
    ImageView tag;
    ExpandableTextView desc;
    SelectorCheckTextView love;
    SelectorCheckTextView message;
    private MoreView more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_image_detail);
        // Must follow setContentView so the bound ids exist; it fills lrv, send, et and lrl and
        // wires the send button to onViewSendClicked.
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);
        useEventBus = true;
        initView();
    }

    private void initView() {
        setTitle("详情", 0);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new ImageMessageAdapter();
        // One RefreshLoadMoreListener serves both pull-to-refresh on lrl and load-more on the
        // adapter.
        messageAdapter.bindToRecyclerView(lrv);
        RefreshLoadMoreListener refreshLoadMoreListener = new RefreshLoadMoreListener(this);
        lrl.setRefreshListener(refreshLoadMoreListener);
        messageAdapter.setOnLoadMoreListener(refreshLoadMoreListener, lrv);
        // Keeps the header and footer visible while the empty view shows, so the entry itself
        // stays on screen when it has no comments.
        messageAdapter.setHeaderFooterEmpty(true, true);
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_user_image_detail_head, null);
        // initHeader has to run before onCreateIdle, which writes into these header fields;
        // initEmptyView needs messageAdapter, created above.
        initHeader(headerView);
        initEmptyView();
        messageAdapter.setHeaderView(headerView);
    }


    private void initHeader(View headerView) {
        imageNineVideoMp3Layout2 = headerView.findViewById(R.id.image_nine_layout);
        iv = headerView.findViewById(R.id.iv);
        distance = headerView.findViewById(R.id.distance);
        timeTv = headerView.findViewById(R.id.time);
        tag = headerView.findViewById(R.id.tag);
        name = headerView.findViewById(R.id.name);
        desc = headerView.findViewById(R.id.desc);
        love = headerView.findViewById(R.id.love);
        more = headerView.findViewById(R.id.more);
        message = headerView.findViewById(R.id.message);
    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
        // Both extras are dereferenced without checks, so the caller must supply both.
        UserImageListActivity.UserImageBean userImageBean = getIntent().getParcelableExtra(UserImageDetailActivity.ExtraBean);
        UserBeanInfo2 userInfo2 = getIntent().getParcelableExtra(UserImageDetailActivity.ExtraUserInfo2);
        imageNineVideoMp3Layout2.setData(userImageBean);
        GlideInit.initUser(this, userInfo2.getAvatar())
                .error(R.drawable.my_not_login_head_portrait_)
                .into(iv);
        desc.setText(userImageBean.getContentStr(this));
        distance.setText(StringHumanUtils.getHumanDistance(userImageBean.getDistance()));
        love.setText(String.valueOf(userImageBean.getLoveStr()));
        message.setText(userImageBean.getCommentCountStr());
        // Only an is_like value of 1 shows the heart as checked; any other value shows it
        // unchecked.
        love.setChecked(userImageBean.getIs_like() == 1);
        love.setOnClickListener(view -> onLoveClick(love));

        timeTv.setText(userImageBean.getCreatetime_txt());
        name.setText(userInfo2.getNickname());
        more.setUid(userInfo2.getId(), userImageBean.getId(), userInfo2.getIs_like());
        // Levels 1 to 10 each pick their own badge drawable; other values leave the image from the
        // layout unchanged.
        if (userInfo2.getLevel() == 1) {
            tag.setImageResource(R.drawable.member_level_v1);
        } else if (userInfo2.getLevel() == 2) {
            tag.setImageResource(R.drawable.member_level_v2);
        } else if (userInfo2.getLevel() == 3) {
            tag.setImageResource(R.drawable.member_level_v3);
        } else if (userInfo2.getLevel() == 4) {
            tag.setImageResource(R.drawable.member_level_v4);
        } else if (userInfo2.getLevel() == 5) {
            tag.setImageResource(R.drawable.member_level_v5);
        } else if (userInfo2.getLevel() == 6) {
            tag.setImageResource(R.drawable.member_level_v6);
        } else if (userInfo2.getLevel() == 7) {
            tag.setImageResource(R.drawable.member_level_v7);
        } else if (userInfo2.getLevel() == 8) {
            tag.setImageResource(R.drawable.member_level_v8);
        } else if (userInfo2.getLevel() == 9) {
            tag.setImageResource(R.drawable.member_level_v9);
        } else if (userInfo2.getLevel() == 10) {
            tag.setImageResource(R.drawable.member_level_v10);
        }
        // Visibility is decided apart from the image: any level above 0 shows the badge, while 0
        // or a negative level hides it.
        if (userInfo2.getLevel() > 0) {
            tag.setVisibility(View.VISIBLE);
        } else {
            tag.setVisibility(View.GONE);
        }
        // Tapping the comment count focuses the input and forces the keyboard open; if the input
        // service is unavailable, only the focus changes.
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.requestFocus();
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager == null) {
                    return;
                }
                manager.showSoftInput(et, InputMethodManager.SHOW_FORCED);
            }
        });
    }

    /**
     * Delivered on the main thread; closes this screen only when the deleted message id equals the
     * shown entry's id, and the comparison calls equals on the event's id, so that id must not be
     * null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserImageBeanChange(MoreView.EventClassDelImage event) {
        UserImageListActivity.UserImageBean userImageBean = getIntent().getParcelableExtra(UserImageDetailActivity.ExtraBean);
        if (event.getMessageId().equals(userImageBean.getId())) {
            close();
        }
    }

    /**
     * The request carries only the message id, so the local state is flipped from the is_like
     * value read before the call. For example, is_like 0 with like_count 4 becomes 1 and 5 on
     * success. Only onSuccess is overridden, so nothing changes locally otherwise.
     */
    private void onLoveClick(SelectorCheckTextView love) {
        UserImageListActivity.UserImageBean userImageBean = getIntent().getParcelableExtra(UserImageDetailActivity.ExtraBean);
        HttpX.<BaseBean>postData("api/message/like")
                .params("message_id", userImageBean.getId())
                .execute(new HttpCallBack<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseBean data) {
                        if (userImageBean.getIs_like() == 0) {
                            userImageBean.setLike_count(userImageBean.getLike_count() + 1);
                            userImageBean.setIs_like(1);
                            // Writing the updated copy back keeps later reads of the extra, such
                            // as the next tap, in step with the new count.
                            getIntent().putExtra(ExtraBean, userImageBean);
                            love.setText(userImageBean.getLoveStr());
                            love.setChecked(true);
                        } else {
                            userImageBean.setLike_count(userImageBean.getLike_count() - 1);
                            userImageBean.setIs_like(0);
                            getIntent().putExtra(ExtraBean, userImageBean);
                            love.setText(userImageBean.getLoveStr());
                            love.setChecked(false);
                        }
                    }
                });

    }

    /**
     * Created in initView; holds both comment and reply rows.
     */
    private ImageMessageAdapter messageAdapter;

    /**
     * Posts a top-level comment, or a reply when the send button carries the MessageSection tag
     * set by onItemChildClick.
     */
    @OnClick(R.id.send)
    public void onViewSendClicked() {

        String contStr = et.getText().toString();
        if (TextUtils.isEmpty(contStr)) {
            toast("请输入评论内容");
            return;
        }
        // A null comment_id makes the request a top-level comment.
        String commentId = null;
        if (send.getTag() != null) {
            MessageSection msgSection = (MessageSection) send.getTag();
            commentId = String.valueOf(msgSection.getId());
            // A reply's text starts with the prefix inserted by onItemChildClick, which ends in a
            // space, so everything before the first space is cut and the space itself is kept:
            // "回复:abc hi" becomes " hi". With no space, index 0 keeps the whole text.
            int indexOf = contStr.indexOf(" ");
            if (indexOf < 0) {
                indexOf = 0;
            }
            contStr = contStr.substring(indexOf);
        }
        // Effectively final copies so the callback can capture them.
        String finalContent = contStr;
        String finalParentId = commentId;
        UserImageListActivity.UserImageBean userImageBean = getIntent().getParcelableExtra(UserImageDetailActivity.ExtraBean);
        HttpX.<BaseBean>postData("api/message/comment")
                .params("message_id", userImageBean.getId())
                .params("comment_id", finalParentId)
                .params("content", finalContent)
                .execute(new HttpCallBack<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseBean data) {
                        // Bumps the local comment count, shows it, and writes the entry back to
                        // the intent.
                        userImageBean.setComment_count(userImageBean.getComment_count() + 1);
                        message.setText(userImageBean.getCommentCountStr());
                        getIntent().putExtra(ExtraBean, userImageBean);

                        //自己发的comment 直接保存起来了
                        MessageSection msg = new MessageSection();
                        // The cast assumes the stored user bean is a UserBeanInfo.
                        UserBeanInfo userBean = (UserBeanInfo) UserBeanUtils.getUserBean();
                        msg.setNickname(userBean.getNickname());
                        msg.setCreatetime("刚刚");
                        msg.setContent(finalContent);
                        // A top-level comment gets an empty list so getItemType returns 0; a reply
                        // gets null and so uses type 1.
                        msg.setComments(finalParentId == null ? new ArrayList<>() : null);
                        if (finalParentId == null) {
                            // A new top-level comment goes to data position 0, above all loaded
                            // comments.
                            messageAdapter.addData(0, msg);
                        } else {
                            MessageSection msgSection = (MessageSection) send.getTag();
                            msg.setNickname(userBean.getNickname() + " 回复 " + msgSection.getNickname());
                            // The reply is placed right after the tapped row, using the position
                            // stored in pid: a tap on row 3 inserts at 4. It is added to the list
                            // only, not to the parent's comments.
                            messageAdapter.addData(msgSection.getPid() + 1, msg);

                        }
                        // Clearing the tag returns the next send to top-level mode.
                        send.setTag(null);
                        et.setText("");
                    }
                });
    }

    private void initEmptyView() {
        // The empty view spans the full width and wraps its height.
        View empty = LayoutInflater.from(this).inflate(R.layout.list_empty_view, null);
        empty.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageAdapter.setEmptyView(empty);
    }

    /**
     * 加载列表数据
     *
     * @param hasLoadData
     */
    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        // Later resumes send no request; the first load, pull-to-refresh and load-more fetch the
        // current page.
        if (hasLoadData) {
            return;
        }

        // Asks for 10 comments per page for this entry at the page from getListDataPage; the
        // callback is handed lrv and lrl.
        UserImageListActivity.UserImageBean userImageBean = getIntent().getParcelableExtra(UserImageDetailActivity.ExtraBean);
        HttpX.<BaseBeanT<BaseListData2<MessageSection>>>getMethod("api/message/commentlist")
                .params("limit", 10)
                .params("id", userImageBean.getId())
                .params("page", getListDataPage())
                .execute(new HttpListCallBack<BaseBeanT<BaseListData2<MessageSection>>>(UserImageDetailActivity.this, lrv, lrl) {


                });
    }

    /**
     * 如果是 含有children的，作为 一级孙子级必须加载 显示。
     */
    private class ImageMessageAdapter extends BaseMultiItemQuickAdapter<MessageSection, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

        /**
         * Type 0 rows, top-level comments, use item1 and type 1 rows, replies, use item2;
         * MessageSection.getItemType picks between them.
         */
        public ImageMessageAdapter() {
            super(new ArrayList<>());
            addItemType(0, R.layout.activity_user_image_detail_message_item1);
            addItemType(1, R.layout.activity_user_image_detail_message_item2);
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageSection item) {
            // Registers the reply button so its taps reach onItemChildClick.
            helper.addOnClickListener(R.id.reply);
            ImageView iv = helper.getView(R.id.iv);
            GlideInit.initUser(mContext, item.getAvatar())
                    .error(R.drawable.my_not_login_head_portrait_)
                    .into(iv);
            // The name line reads "name 回复 target" when resp_user is set, otherwise just the name.
            helper.setText(R.id.name, item.nickname + (item.getResp_user() != null ? " 回复 " + item.getResp_user() : ""))
                    .setText(R.id.desc, item.getContent())
                    .setText(R.id.time, item.getCreatetime())
                    .setText(R.id.desc, item.getContent());
        }

        @Override
        public void setNewData(List<MessageSection> newData) {
            // Flattens each top-level comment followed by its replies: [A(a1, a2), B()] becomes
            // [A, a1, a2, B]. A comment with no replies gets an empty list, so it stays type 0 and
            // can later take inserts.
            List<MessageSection> msgs = new ArrayList<>();
            if (newData != null && newData.size() > 0) {
                for (MessageSection newDatum : newData) {
                    msgs.add(newDatum);
                    if (newDatum.comments != null && newDatum.comments.size() > 0) {
                        msgs.addAll(newDatum.comments);
                    } else {
                        // 方便添加
                        newDatum.setComments(new ArrayList<>());
                    }
                }
            }
            super.setNewData(msgs);
        }

        @Override
        public void addData(Collection<? extends MessageSection> newData) {
            List<MessageSection> msgs = new ArrayList<>();
            if (newData != null && newData.size() > 0) {
                for (MessageSection newDatum : newData) {
                    msgs.add(newDatum);
                    if (newDatum.comments != null && newDatum.comments.size() > 0) {
                        msgs.addAll(newDatum.comments);
                    } else {
                        // 方便添加
                        newDatum.setComments(new ArrayList<>());
                    }
                }
            }
            super.addData(msgs);
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Remembers the tapped comment as the reply target and its position as the later
            // insert point.
            if (view.getId() == R.id.reply) {
                MessageSection msgSection = getItem(position);
                msgSection.setPid(position);
                send.setTag(msgSection);
                // The prefix ends in a space, which onViewSendClicked uses to strip it; the cursor
                // then moves to the end.
                et.setText("回复:" + msgSection.getNickname() + " ");
                et.setSelection(et.getText().toString().length());
            }
        }
    }

    /**
     * One comment or reply row; whether comments is null decides its row type.
     */
    public static class MessageSection implements MultiItemEntity {
        private String nickname, avatar, content;
        private int id, uid;
        private String createtime;
        /**
         * Non-null for top-level comments, null for replies.
         */
        List<MessageSection> comments;

        /**
         * Holds the adapter position recorded in onItemChildClick, used to place a reply after
         * that row.
         */
        private int pid;//位于哪个父类里

        private String resp_user;

        public String getResp_user() {
            return resp_user;
        }

        public void setResp_user(String resp_user) {
            this.resp_user = resp_user;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public List<?> getComments() {
            return comments;
        }

        public void setComments(List<MessageSection> comments) {
            this.comments = comments;
        }

        @Override
        public int getItemType() {
            // A null comments list marks a reply, type 1; any list, even an empty one, marks a
            // top-level comment, type 0.
            return comments == null ? 1 : 0;
        }
    }
}
