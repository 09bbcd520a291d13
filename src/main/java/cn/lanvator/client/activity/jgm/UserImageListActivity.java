/*
 * Shows one user's posts in a list that can be refreshed and paged. loadData first fetches the
 * shown user's profile into userBeanInfo2, then calls loadPage, whose list callback is handed the
 * list and refresh views; later loads reuse the cached profile. ImageAdapter draws each post with
 * that profile as its author, opens the detail screen on a card or comment tap, and toggles likes
 * through the server. An EventBus delete event removes the matching post. UserImageBean is the
 * post model and crosses Parcels as JSON.
 */
package cn.lanvator.client.activity.jgm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.lanvator.client.R;
import cn.lanvator.client.http.BaseListData2;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.view.ExpandableTextView;
import cn.lanvator.client.view.ImageNineVideoMp3Layout2;
import cn.lanvator.client.view.MoreView;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.glide.GlideInit;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.keep.http.callback.HttpListCallBack;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;
import cn.selvovel.view.utils.RefreshLoadMoreListener;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The posts of one user, whose id comes in "UserImageListActivity_ExtraUserId", ten a page. The
 * user's profile is fetched first: it gives every card its author and goes to the detail screen.
 */
public class UserImageListActivity extends BaseHeadActivity {
    /**
     * Intent extra key for the user id; getShownUserId reads it for both the profile request and
     * each page request.
     */
    public static final String ExtraUserId = "UserImageListActivity_ExtraUserId";

    /**
     * Badge drawables by level, indexed by level - 1: level 1 uses v1 and level 10 uses v10.
     */
    private static final int[] LEVEL_BADGES = {
            R.drawable.member_level_v1, R.drawable.member_level_v2, R.drawable.member_level_v3,
            R.drawable.member_level_v4, R.drawable.member_level_v5, R.drawable.member_level_v6,
            R.drawable.member_level_v7, R.drawable.member_level_v8, R.drawable.member_level_v9,
            R.drawable.member_level_v10};

    ListRecycleView lrv;
    ListRefreshLayout lrl;
    private ImageAdapter imageAdapter;
    /**
     * Null until the profile request succeeds; loadPage is started only after it is set, so
     * convert can read it for every card.
     */
    private UserBeanInfo2 userBeanInfo2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        lrv = findViewById(R.id.lrv);
        lrl = findViewById(R.id.lrl);
        AppUtils.setNormalStatusBarForWindow(this);
        useEventBus = true;
        initView();
    }

    private void initView() {
        setTitle("TA的动态", 0);
        // The same listener object goes to the refresh layout and to the adapter's load-more, so
        // both gestures go through one handler.
        RefreshLoadMoreListener listener = new RefreshLoadMoreListener(this);
        lrl.setRefreshListener(listener);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        imageAdapter = new ImageAdapter();
        // Attaches the adapter to the list first, since setOnLoadMoreListener on the next line
        // takes that list as its recycler view.
        imageAdapter.bindToRecyclerView(lrv);
        imageAdapter.setOnLoadMoreListener(listener, lrv);
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        // Later resumes fetch nothing; the first load, pull-to-refresh and load-more fetch a page.
        if (hasLoadData) {
            return;
        }
        // A cached profile skips the profile request, so refresh and load-more send only the page
        // request.
        if (userBeanInfo2 != null) {
            loadPage();
            return;
        }
        // The profile goes first because cards show its avatar, name and level and the detail
        // screen receives it; if the answer carries no data, no page is loaded.
        HttpX.getMethod("api/user/info/id/" + getShownUserId())
                .execute(new HttpCallBack<BaseBeanT<UserBeanInfo2>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<UserBeanInfo2> response) {
                        userBeanInfo2 = response.getData();
                        if (userBeanInfo2 != null) {
                            loadPage();
                        }
                    }
                });
    }

    /**
     * Runs on the main thread because it edits the adapter. The event's id is the receiver of
     * equals, so posts with a null id are skipped, and only the first match is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserImageDel(MoreView.EventClassDelImage event) {
        List<UserImageBean> data = imageAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (event.getMessageId().equals(data.get(i).getId())) {
                imageAdapter.remove(i);
                return;
            }
        }
    }

    private String getShownUserId() {
        return getIntent().getStringExtra(ExtraUserId);
    }

    private void loadPage() {
        // getListDataPage supplies the page number, and limit fixes ten posts per page.
        HttpX.getMethod("api/message/index")
                .params("uid", getShownUserId())
                .params("page", getListDataPage())
                .params("limit", 10)
                .execute(new HttpListCallBack<BaseBeanT<BaseListData2<UserImageBean>>>(this, lrv, lrl) {
                });
    }

    /**
     * One card per post, laid out like the follow feed; the author comes from the loaded profile.
     */
    private class ImageAdapter extends BaseQuickAdapter<UserImageBean, BaseViewHolder>
            implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

        /**
         * The adapter is its own item and child click listener, so all click routing lives in
         * onItemClick and onItemChildClick.
         */
        ImageAdapter() {
            super(R.layout.main_fragment_lanvator_child2_care_item);
            setOnItemClickListener(this);
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserImageBean item) {
            // love and message are registered on each bind so their clicks reach onItemChildClick;
            // other taps on the card go to onItemClick.
            helper.addOnClickListener(R.id.love).addOnClickListener(R.id.message);

            ImageNineVideoMp3Layout2 ins = helper.getView(R.id.image_nine_layout);
            ins.setData(item);
            ExpandableTextView desc = helper.getView(R.id.desc);
            desc.setText(item.getContentStr(mContext));
            MoreView moreView = helper.getView(R.id.more);
            // Every post here is by the shown user, so each card gets the profile's id as the uid.
            moreView.setUid(userBeanInfo2.getId(), item.getId(), userBeanInfo2.getIs_like());

            ImageView iv = helper.getView(R.id.iv);
            // If the avatar fails to load, the not-logged-in portrait is shown instead.
            GlideInit.initUser(mContext, userBeanInfo2.getAvatar())
                    .error(R.drawable.my_not_login_head_portrait_)
                    .into(iv);
            // Levels 1 to 10 have a badge; any other level hides it.
            ImageView tag = helper.getView(R.id.tag);
            int level = userBeanInfo2.getLevel();
            // Example: level 3 shows LEVEL_BADGES[2], the v3 badge, while level 0 or 11 hides the
            // tag. Both branches set visibility because recycled rows keep the previous card's
            // state.
            if (level >= 1 && level <= LEVEL_BADGES.length) {
                tag.setImageResource(LEVEL_BADGES[level - 1]);
                tag.setVisibility(View.VISIBLE);
            } else {
                tag.setVisibility(View.GONE);
            }

            helper.setText(R.id.name, userBeanInfo2.getNickname())
                    .setText(R.id.time, item.getCreatetime_txt())
                    .setText(R.id.distance, item.getDistance())
                    .setText(R.id.love, item.getLoveStr())
                    .setChecked(R.id.love, item.getIs_like() == 1)
                    .setText(R.id.message, item.getCommentCountStr());
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            openDetail(position);
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (view.getId() == R.id.love) {
                onLoveClick(position);
            } else if (view.getId() == R.id.message) {
                openDetail(position);
            }
        }

        /**
         * Passes the post and the profile together as Parcelables, so the detail screen gets the
         * author along with the post.
         */
        private void openDetail(int position) {
            Intent intent = new Intent(UserImageListActivity.this, UserImageDetailActivity.class);
            intent.putExtra(UserImageDetailActivity.ExtraBean, getItem(position));
            intent.putExtra(UserImageDetailActivity.ExtraUserInfo2, userBeanInfo2);
            startActivity(intent);
        }

        /**
         * The like is flipped locally only after the server accepted it.
         */
        private void onLoveClick(final int position) {
            // Captured now, so the answer updates the same object that was clicked.
            final UserImageBean item = getItem(position);
            HttpX.<BaseBean>postData("api/message/like")
                    .params("message_id", item.getId())
                    .execute(new HttpCallBack<BaseBean>(UserImageListActivity.this) {
                        @Override
                        protected void onSuccess(BaseBean data) {
                            // The same request is sent for liking and unliking, and on success the
                            // local state flips: like_count 5 with is_like 0 becomes 6 and 1, and
                            // 6 with is_like 1 goes back to 5 and 0.
                            if (item.getIs_like() == 0) {
                                item.setLike_count(item.getLike_count() + 1);
                                item.setIs_like(1);
                            } else {
                                item.setLike_count(item.getLike_count() - 1);
                                item.setIs_like(0);
                            }
                            // notifyItemChanged takes an adapter position, so the header count is
                            // added to the data position; the rebind then shows the new count and
                            // checked state.
                            notifyItemChanged(position + getHeaderLayoutCount());
                        }
                    });
        }
    }

    /**
     * A post ("动态"): text with its topics, and images (type 0), a video (type 1) or a voice
     * recording (type 2) at url; plus like and comment counts.
     */
    public static class UserImageBean implements Parcelable {
        /**
         * Field names match the JSON keys that fastjson maps through the getters and setters,
         * which writeToParcel and CREATOR also depend on.
         */
        private String id;
        private int type;
        private String content;
        private List<String> talks;
        private List<String> images;
        private String url;
        private String nickname;
        private String distance;
        private String createtime_txt;
        private int like_count;
        private int comment_count;
        /**
         * 1 means the viewer liked the post and 0 means not; onLoveClick flips between these two
         * values.
         */
        private int is_like;

        /**
         * fastjson needs this no-argument constructor to build posts, for example in CREATOR.
         */
        public UserImageBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getTalks() {
            return talks;
        }

        public void setTalks(List<String> talks) {
            this.talks = talks;
        }

        /**
         * Fastjson fills this with an ArrayList, which the picture viewer needs.
         */
        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getCreatetime_txt() {
            return createtime_txt;
        }

        public void setCreatetime_txt(String createtime_txt) {
            this.createtime_txt = createtime_txt;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public CharSequence getLoveStr() {
            return String.valueOf(like_count);
        }

        public CharSequence getCommentCountStr() {
            return String.valueOf(comment_count);
        }

        /**
         * The text with each topic in front as "#topic# ", the topics coloured.
         */
        public CharSequence getContentStr(Context context) {
            // Example: talks ["a", "b"] and content "hi" give "#a# #b# hi", with #a# and #b# in
            // app_red and the spaces and text left uncoloured.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (talks != null) {
                int color = ContextCompat.getColor(context, R.color.app_red);
                for (String talk : talks) {
                    int start = builder.length();
                    builder.append("#").append(talk).append("#");
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to the space and
                    // content appended after it.
                    builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(" ");
                }
            }
            // Null or empty content leaves just the topics, or an empty builder when there are no
            // topics either.
            if (!TextUtils.isEmpty(content)) {
                builder.append(content);
            }
            return builder;
        }

        /**
         * A post travels through a Parcel as its JSON text. A subclass (the follow feed's CareBean)
         * comes back as a plain UserImageBean.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the JSON text is written; fastjson serialises through the getters, so
            // getLoveStr and getCommentCountStr add extra keys that parsing back skips.
            dest.writeString(JSON.toJSONString(this));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UserImageBean> CREATOR = new Creator<UserImageBean>() {
            @Override
            public UserImageBean createFromParcel(Parcel in) {
                // Reads back the single string that writeToParcel wrote, so both sides must keep
                // to exactly one string.
                return JSON.parseObject(in.readString(), UserImageBean.class);
            }

            @Override
            public UserImageBean[] newArray(int size) {
                return new UserImageBean[size];
            }
        };
    }
}
