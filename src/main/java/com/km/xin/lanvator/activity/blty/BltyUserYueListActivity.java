/*
 * Lists, on one page, the users with whom a given user has confirmed a meeting. onCreate binds the
 * views and calls initView, which sets up an adapter with refresh and load-more off and seeds it
 * from the "data" parcelable extra. When loadData runs with false, it asks api/activity/friendlist
 * for up to 10 users, filtered by the intent's "uid", and replaces the rows with the reply. The
 * same "uid" extra also decides whether the chat button appears, by comparing it to the logged-in
 * user's id. Avatar and name taps open the tapped user's home page.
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
import com.km.xin.lanvator.user.UserBeanInfo;
import com.km.xin.lanvator.user.UserBeanInfo2;
import com.km.xin.lanvator.utils.AppUtils;
import com.selvovel.common.keep.base.BaseHeadActivity;
import com.selvovel.common.keep.glide.GlideInit;
import com.selvovel.common.keep.http.bean.BaseBeanT;
import com.selvovel.common.keep.http.callback.HttpListCallBack;
import com.selvovel.common.user.UserBeanUtils;
import com.selvovel.view.ListRecycleView;
import com.selvovel.view.ListRefreshLayout;

import java.util.List;

public class BltyUserYueListActivity extends BaseHeadActivity {

    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    /**
     * Created in initView; the loadData callback writes into it, so initView must have run before
     * that reply arrives.
     */
    private UserAdapter userAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        AppUtils.setNormalStatusBarForWindow(this);
        // Must precede initView, because initView uses lrl and lrv, which stay null until
        // ButterKnife binds them.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        // Paging is off in initView, so only the first page is requested; later resumes pass true
        // and return here.
        if (hasLoadData) {
            return;
        }
        // Here a missing "uid" defaults to 0 and is sent as a query parameter, not in the path as
        // the like list does.
        int uid = getIntent().getIntExtra("uid", 0);
        HttpX.getMethod("api/activity/friendlist")
                .params("uid", uid)
                .params("page", getListDataPage())
                .params("limit", 10).execute(new HttpListCallBack<BaseBeanT<BaseListData2<UserBeanInfo2>>>(this, lrv, lrl) {
            @Override
            protected List onSuccess(List data, boolean isFirstPage) {
                // The server rows overwrite the list seeded from the intent instead of being added
                // after it.
                userAdapter.setNewData(data);
                return super.onSuccess(data, isFirstPage);
            }
        }.setDefaultEmptyView(R.layout.blty_yue_empty_view));
    }

    private void initView() {
        setTitle("确定约见的人", 0);
        lrl.setEnablePullToRefresh(false);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new UserAdapter();
        // No further pages are requested, so at most the 10 rows from the first request are shown.
        userAdapter.setEnableLoadMore(false);
        userAdapter.bindToRecyclerView(lrv);

        // Caller-supplied rows are displayed immediately; when the extra is missing, this value is
        // null.
        List<UserBeanInfo2> extraData = getIntent().getParcelableArrayListExtra("data");
        userAdapter.setNewData(extraData);
    }


    private class UserAdapter extends BaseQuickAdapter<UserBeanInfo2, BaseViewHolder>
            implements BaseQuickAdapter.OnItemChildClickListener {
        /**
         * Captured once at adapter construction, so convert compares every row against the user
         * who was logged in at that moment.
         */
        UserBeanInfo userInfoBean = UserBeanUtils.getUserBean();
        /**
         * Defaults to -1 here but to 0 in loadData; with the extra absent, the button is hidden
         * unless the current id is -1.
         */
        int uid = getIntent().getIntExtra("uid", -1);//用户需要判断要不要显示聊天按钮

        public UserAdapter() {
            super(R.layout.blty_user_list_item, null);
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserBeanInfo2 item) {
            // Avatar, name and chat button are all routed to onItemChildClick by the listener
            // registered in the constructor.
            helper.addOnClickListener(R.id.avatar);
            helper.addOnClickListener(R.id.name);
            helper.addOnClickListener(R.id.go_chat)
                    .setText(R.id.name, item.getNickname())
                    .setText(R.id.sex, "" + item.getAge())
                    .setChecked(R.id.sex, item.getGender() == 1)
                    .setText(R.id.lb, "LB:" + item.getFriend_category())
                    .setVisible(R.id.go_chat, uid == userInfoBean.getId());

            ImageView avatar = helper.getView(R.id.avatar);
            // The avatar comes from the row's URL via GlideInit, with the default head portrait
            // shown if the load fails.
            GlideInit.initUser(mContext, item.getAvatar())
                    .error(R.drawable.my_not_login_head_portrait_)
                    .into(avatar);

            ImageView tag = helper.getView(R.id.tag);
            // Each level from 1 to 10 maps to one badge drawable; other levels leave the image
            // untouched in this call.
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
            // Shown for any level above 0 and hidden for 0 or less, independently of which image
            // was set.
            if (item.getLevel() > 0) {
                tag.setVisibility(View.VISIBLE);
            } else {
                tag.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.go_chat:
                    // Chat taps are accepted but do nothing in this list.
                    break;
                case R.id.avatar:
                case R.id.name:
                    UserBeanInfo2 item = getItem(position);
                    Intent intent = new Intent(BltyUserYueListActivity.this, UserHomeActivity.class);
                    // Unlike the like list, this passes the row's id field as the user id extra.
                    intent.putExtra("UserImageListActivity_ExtraUserId", item.getId());
                    startActivity(intent);
                    break;
            }
        }
    }
}
