/*
 * Lists users with a confirmed meeting and lets the owner cancel one. onCreate binds views and
 * runs initView, which seeds a non-paging adapter from the "data" extra. loadData, when given
 * false, replaces those rows with up to 10 users from api/activity/friendlist, filtered by the
 * intent's "uid". Each row's chat button is relabelled as a cancel button and is visible only when
 * "uid" matches the logged-in user. Pressing it posts api/activity/cancelmeet for that row's id,
 * toasts the server message, and asks the activity to reload. Avatar or name taps open the user's
 * home page.
 */
package com.km.xin.lanvator.activity.blty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.selvovel.common.keep.http.bean.BaseBean;
import com.selvovel.common.keep.http.bean.BaseBeanT;
import com.selvovel.common.keep.http.callback.HttpCallBack;
import com.selvovel.common.keep.http.callback.HttpListCallBack;
import com.selvovel.common.user.UserBeanUtils;
import com.selvovel.view.ListRecycleView;
import com.selvovel.view.ListRefreshLayout;

import java.util.List;

/**
 * @describe 已经约见我的人列表
 */
public class BltyYueMeUserListActivity extends BaseHeadActivity {

    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    /**
     * Set in initView; both the list callback and the cancel flow rely on it existing.
     */
    private UserAdapter userAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        AppUtils.setNormalStatusBarForWindow(this);
        // Binding precedes initView since initView calls into lrl and lrv, which are null before
        // this.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        // Load-more is disabled, so only the first page is fetched; later resumes pass true and
        // return here.
        if (hasLoadData) {
            return;
        }
        // Missing extra gives 0 here, and the value is sent as the "uid" query parameter.
        int uid = getIntent().getIntExtra("uid", 0);
        HttpX.getMethod("api/activity/friendlist")
                .params("uid", uid)
                .params("page", getListDataPage())
                .params("limit", 10).execute(new HttpListCallBack<BaseBeanT<BaseListData2<UserBeanInfo2>>>(this, lrv, lrl) {
            @Override
            protected List onSuccess(List data, boolean isFirstPage) {
                // Server rows replace the intent-seeded ones, so a reload after a cancel shows the
                // list without the cancelled user.
                userAdapter.setNewData(data);
                return super.onSuccess(data, isFirstPage);
            }
        }.setDefaultEmptyView(R.layout.blty_yue_empty_view));
    }

    private void initView() {
        // Same title string as the confirmed-meeting list of the other activity, since both show
        // the same endpoint's data.
        setTitle("确定约见的人", 0);
        lrl.setEnablePullToRefresh(false);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new UserAdapter();
        // With load-more off, no request beyond the first 10 rows is ever made.
        userAdapter.setEnableLoadMore(false);
        userAdapter.bindToRecyclerView(lrv);

        // Shown before the network reply; null when the caller put no "data" extra.
        List<UserBeanInfo2> extraData = getIntent().getParcelableArrayListExtra("data");
        userAdapter.setNewData(extraData);
    }


    private class UserAdapter extends BaseQuickAdapter<UserBeanInfo2, BaseViewHolder>
            implements BaseQuickAdapter.OnItemChildClickListener {
        /**
         * Taken once when the adapter is created; the cancel-button check in every row uses this
         * value.
         */
        UserBeanInfo userInfoBean = UserBeanUtils.getUserBean();
        /**
         * Defaults to -1, unlike the 0 in loadData, so without a "uid" extra the cancel button
         * stays hidden unless the user id is -1.
         */
        int uid = getIntent().getIntExtra("uid", -1);//用户需要判断要不要显示聊天按钮

        public UserAdapter() {
            super(R.layout.blty_user_list_item, null);
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserBeanInfo2 item) {
            helper.addOnClickListener(R.id.avatar);
            helper.addOnClickListener(R.id.name);
            // The label is set on every bind, so recycled rows always read as cancel regardless of
            // the layout's default text.
            helper.setText(R.id.go_chat, "取消").addOnClickListener(R.id.go_chat)
                    .setText(R.id.name, item.getNickname())
                    .setText(R.id.sex, "" + item.getAge())
                    .setChecked(R.id.sex, item.getGender() == 1)
                    .setText(R.id.lb, "LB:" + item.getFriend_category())
                    .setVisible(R.id.go_chat, uid == userInfoBean.getId()); //是否显示取消按钮

            ImageView avatar = helper.getView(R.id.avatar);
            // Avatar URL is loaded through GlideInit, falling back to the default head image on
            // error.
            GlideInit.initUser(mContext, item.getAvatar())
                    .error(R.drawable.my_not_login_head_portrait_)
                    .into(avatar);

            ImageView tag = helper.getView(R.id.tag);
            // Levels 1 through 10 choose a badge; any other level sets no drawable in this pass.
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
            // Visibility depends only on the sign of the level: above 0 shows the badge, 0 or
            // below hides it.
            if (item.getLevel() > 0) {
                tag.setVisibility(View.VISIBLE);
            } else {
                tag.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.go_chat: //在这个list里面就是取消约见了
                    // The row's id is the user whose meeting is cancelled, for example a row with
                    // id 7 posts uid=7.
                    UserBeanInfo2 item = getItem(position);
                    HttpX.postData("api/activity/cancelmeet")
                            .params("uid", item.getId())
                            .execute(new HttpCallBack<BaseBean>(BltyYueMeUserListActivity.this) {
                        @Override
                        protected void onSuccess(BaseBean data) {
                            String msg = data.getMsg();
                            // An empty or null server message falls back to the fixed success
                            // text.
                            toast(TextUtils.isEmpty(msg) ? "取消成功！" : msg);
                            // Because loadData returns early when passed true, this refresh only
                            // refetches if the base activity reaches loadData with false.
                            BltyYueMeUserListActivity.this.loadDataForce();
                        }
                    });

                    break;
                case R.id.avatar:
                case R.id.name:
                    UserBeanInfo2 item3 = getItem(position);
                    Intent intent3 = new Intent(BltyYueMeUserListActivity.this, UserHomeActivity.class);
                    // The home page receives the row's id field under its user-id extra.
                    intent3.putExtra("UserImageListActivity_ExtraUserId", item3.getId());
                    startActivity(intent3);
                    break;
            }
        }
    }
}
