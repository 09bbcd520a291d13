/*
 * Shows one page of users who liked an activity, as a vertical list. onCreate binds the two views
 * with ButterKnife and then runs initView. initView builds the adapter with paging and
 * pull-to-refresh off, and fills it with the parcelable list the caller put under "data". When
 * loadData runs with false, it fetches up to 10 likers for the intent's "aid" and swaps the
 * adapter's rows for the reply, using a dedicated empty layout. Tapping a row's avatar or name
 * opens that user's home page. The chat button is shown only when the intent's "uid" equals the
 * logged-in user's id.
 */
package com.km.xin.lanvator.activity.blty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.km.xin.lanvator.R;
import com.km.xin.lanvator.activity.jgm.UserHomeActivity;
import com.km.xin.lanvator.http.BaseListData2;
import com.km.xin.lanvator.http.HttpX;
import com.km.xin.lanvator.user.BltyUserLikeBeanInfo;
import com.km.xin.lanvator.user.UserBeanInfo;
import com.km.xin.lanvator.utils.AppUtils;
import com.selvovel.common.keep.base.BaseHeadActivity;
import com.selvovel.common.keep.glide.GlideInit;
import com.selvovel.common.keep.http.bean.BaseBeanT;
import com.selvovel.common.keep.http.callback.HttpListCallBack;
import com.selvovel.common.user.UserBeanUtils;
import com.selvovel.view.ListRecycleView;
import com.selvovel.view.ListRefreshLayout;

import java.util.List;

public class BltyUserLikeListActivity extends BaseHeadActivity {

    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    /**
     * Built in initView and dereferenced by the request callback in loadData, so that callback
     * relies on initView having run first.
     */
    private UserAdapter userAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        AppUtils.setNormalStatusBarForWindow(this);
        // Binding has to come before initView, which calls methods on lrl and lrv; until bind
        // runs, both fields are null.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        // Paging is off in initView, so only the first page is ever requested; later resumes pass
        // true and return here.
        if (hasLoadData) {
            return;
        }
        // A missing extra becomes 0, and the id is appended to the path, so aid 42 requests
        // api/activity/likelist/id/42.
        int aid = getIntent().getIntExtra("aid", 0);
        HttpX.getMethod("api/activity/likelist/id/" + aid)
                .params("page", getListDataPage())
                .params("limit", 10).execute(new HttpListCallBack<BaseBeanT<BaseListData2<BltyUserLikeBeanInfo>>>(this, lrv, lrl) {
            @Override
            protected List onSuccess(List data, boolean isFirstPage) {
                // Replaces, rather than appends to, the rows that initView seeded from the intent,
                // so the server reply is what stays on screen.
                userAdapter.setNewData(data);
                return super.onSuccess(data, isFirstPage);
            }
        }.setDefaultEmptyView(R.layout.blty_like_empty_view));
    }

    private void initView() {
        setTitle("喜欢TA的人", 0);
        lrl.setEnablePullToRefresh(false);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new UserAdapter();
        // With load-more off, the limit of 10 in loadData caps how many likers can appear.
        userAdapter.setEnableLoadMore(false);
        userAdapter.bindToRecyclerView(lrv);

        // Rows supplied by the caller appear at once, before any network reply; if the extra is
        // absent this list is null.
        List<BltyUserLikeBeanInfo> extraData = getIntent().getParcelableArrayListExtra("data");
        userAdapter.setNewData(extraData);
    }


    private class UserAdapter extends BaseQuickAdapter<BltyUserLikeBeanInfo, BaseViewHolder>
            implements BaseQuickAdapter.OnItemChildClickListener {
        /**
         * Read once when the adapter is built; every later row's chat-button check compares
         * against this snapshot.
         */
        UserBeanInfo userInfoBean = UserBeanUtils.getUserBean();
        /**
         * Same extra as in loadData but with default -1, so with no "uid" the button shows only if
         * the current user's id is -1.
         */
        int uid = getIntent().getIntExtra("uid", -1);//用户需要判断要不要显示聊天按钮

        public UserAdapter() {
            super(R.layout.blty_user_list_item, null);
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, BltyUserLikeBeanInfo item) {
            // Each child view registered here sends its taps to onItemChildClick, through the
            // listener set in the constructor.
            helper.addOnClickListener(R.id.avatar);
            helper.addOnClickListener(R.id.name);
            helper.addOnClickListener(R.id.go_chat)
                    .setText(R.id.name, item.getNickname())
                    .setText(R.id.sex, "" + item.getAge())
                    .setChecked(R.id.sex, item.getGender() == 1)
                    .setText(R.id.lb, "LB:" + item.getFriend_category())
                    .setVisible(R.id.go_chat, uid == userInfoBean.getId());

            // Loads the row's avatar through GlideInit; a failed load shows the default head
            // image.
            ImageView avatar = helper.getView(R.id.avatar);
            GlideInit.initUser(mContext, item.getAvatar())
                    .error(R.drawable.my_not_login_head_portrait_)
                    .into(avatar);

            ImageView tag = helper.getView(R.id.tag);
            // Levels 1 to 10 each pick their own badge drawable; any other value sets no image in
            // this call.
            if (item.getLevel() == 1) {
                tag.setImageResource(R.drawable.member_level_v1);
            } else if (item.getLevel() == 2) {
                tag.setImageResource(R.drawable.member_level_v2);
            } else if (item.getLevel() == 3) {
                tag.setImageResource(R.drawable.member_level_v3);
            } else if (item.getLevel() == 4) {
                tag.setImageResource(R.drawable.member_level_v4);
            } else if (item.getLevel() == 5) {
                tag.setImageResource(R.drawable.member_level_v5);
            } else if (item.getLevel() == 6) {
                tag.setImageResource(R.drawable.member_level_v6);
            } else if (item.getLevel() == 7) {
                tag.setImageResource(R.drawable.member_level_v7);
            } else if (item.getLevel() == 8) {
                tag.setImageResource(R.drawable.member_level_v8);
            } else if (item.getLevel() == 9) {
                tag.setImageResource(R.drawable.member_level_v9);
            } else if (item.getLevel() == 10) {
                tag.setImageResource(R.drawable.member_level_v10);
            }
            // Visibility is decided apart from the image: any level above 0 shows the badge, and 0
            // or below hides it.
            if (item.getLevel() > 0) {
                tag.setVisibility(View.VISIBLE);
            } else {
                tag.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                // The chat button is registered for clicks but takes no action here.
                case R.id.go_chat:
                    break;
                case R.id.avatar:
                case R.id.name:
                    // The profile screen receives the row's uid field, not an id field, under its
                    // own extra key.
                    BltyUserLikeBeanInfo item = getItem(position);
                    Intent intent = new Intent(BltyUserLikeListActivity.this, UserHomeActivity.class);
                    intent.putExtra("UserImageListActivity_ExtraUserId", item.getUid());
                    startActivity(intent);
                    break;
            }
        }
    }
}
