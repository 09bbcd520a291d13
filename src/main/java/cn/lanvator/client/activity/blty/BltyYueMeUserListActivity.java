/*
 * Lists users for the user id passed in the "uid" extra. The adapter first shows any list passed
 * in the "data" extra, then loadData fetches a page from api/activity/friendlist and replaces the
 * adapter contents with it. onCreate must run initView before any result arrives, because the
 * success callback writes into userAdapter. Each row shows a user's profile fields and level
 * badge. Tapping the avatar or name opens that user's home page, and a cancel button, shown only
 * when the viewed uid is the logged-in user's id, posts a cancel request and reloads the list.
 */
package cn.lanvator.client.activity.blty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.jgm.UserHomeActivity;
import cn.lanvator.client.http.BaseListData2;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.user.UserBeanInfo;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.utils.AppUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.glide.GlideInit;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.keep.http.callback.HttpListCallBack;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;

import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BltyYueMeUserListActivity extends BaseHeadActivity {
    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    private UserAdapter userAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        AppUtils.setNormalStatusBarForWindow(this);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        // Later resumes return at once; the first load and loadDataForce fetch the page.
        if (hasLoadData) {
            return;
        }
        // A missing "uid" extra is sent as 0. The page number comes from the base class and each
        // request asks for 10 rows.
        int uid = getIntent().getIntExtra("uid", 0);
        // setDefaultEmptyView gives the callback blty_yue_empty_view as its empty layout for this
        // list.
        HttpX.getMethod("api/activity/friendlist")
                .params("uid", uid)
                .params("page", getListDataPage())
                .params("limit", 10)
                .execute(new HttpListCallBack<BaseBeanT<BaseListData2<UserBeanInfo2>>>(this,
                        lrv, lrl) {
                    @Override
                    protected List onSuccess(List list, boolean firstRequest) {
                        // Each successful page replaces the whole adapter list rather than
                        // appending to it, which fits load-more being turned off in initView.
                        userAdapter.setNewData(list);
                        return super.onSuccess(list, firstRequest);
                    }
                }.setDefaultEmptyView(R.layout.blty_yue_empty_view));
    }

    private void initView() {
        setTitle("确定约见的人", 0);
        // Pull-to-refresh and load-more are both off, so the list changes only through the "data"
        // extra and loadData results.
        lrl.setEnablePullToRefresh(false);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new UserAdapter();
        userAdapter.setEnableLoadMore(false);
        userAdapter.bindToRecyclerView(lrv);
        // Shows the caller's parcelable list at once, before the fetched page replaces it.
        userAdapter.setNewData(getIntent().getParcelableArrayListExtra("data"));
    }

    /**
     * Row adapter that also handles its own child clicks; it starts with no rows until initView or
     * loadData sets data.
     */
    private class UserAdapter extends BaseQuickAdapter<UserBeanInfo2, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
        /**
         * Both fields are read once, when the adapter is built. The uid extra defaults to -1 here,
         * unlike the 0 used in loadData, and is compared with the logged-in user's id to decide
         * whether cancel buttons show.
         */
        UserBeanInfo userInfoBean = (UserBeanInfo) UserBeanUtils.getUserBean();
        int uid = getIntent().getIntExtra("uid", -1);

        public UserAdapter() {
            super(R.layout.blty_user_list_item, null);
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserBeanInfo2 item) {
            // Clicks on avatar, name and go_chat registered here reach onItemChildClick through
            // the listener set in the constructor.
            helper.addOnClickListener(R.id.avatar);
            helper.addOnClickListener(R.id.name);
            // Age is turned into a string so that the CharSequence overload of setText is used,
            // not the one taking a string resource id. The sex view is checked when gender equals
            // 1.
            helper.setText(R.id.go_chat, "取消")
                    .addOnClickListener(R.id.go_chat)
                    .setText(R.id.name, item.getNickname())
                    .setText(R.id.sex, "" + item.getAge())
                    .setChecked(R.id.sex, item.getGender() == 1).setText(R.id.lb, item.getOccupation_txt())
                    .setVisible(R.id.go_chat,uid==userInfoBean.getId());
            ImageView imageView = helper.getView(R.id.avatar);
            // A failed avatar load falls back to the not-logged-in head portrait.
            GlideInit.initUser(mContext, item.getAvatar())
                    .error(R.drawable.my_not_login_head_portrait_)
                    .into(imageView);

            ImageView tag = helper.getView(R.id.tag);
            // Levels 1 to 10 each choose their own badge drawable; for any other level the image
            // is left as it is.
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
            // Any positive level shows the tag and zero or below hides it, whether or not a
            // drawable was chosen above.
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
                    UserBeanInfo2 item = getItem(position);
                    // Cancels with the row user's id. On success it toasts the server message, or
                    // a default text when that message is empty, then forces a new fetch so the
                    // list reflects the cancellation.
                    HttpX.postData("api/activity/cancelmeet")
                            .params("uid", item.getId())
                            .execute(new HttpCallBack<BaseBean>(BltyYueMeUserListActivity.this) {
                                @Override
                                protected void onSuccess(BaseBean t) {
                                    String msg = t.getMsg();
                                    toast(TextUtils.isEmpty(msg) ? "取消成功！" : msg);
                                    loadDataForce();
                                }
                            });
                    break;
                case R.id.avatar:
                case R.id.name:
                    UserBeanInfo2 item1 = getItem(position);
                    // Avatar and name share this path: it opens UserHomeActivity for the tapped
                    // row's user and passes the id under the "UserImageListActivity_ExtraUserId"
                    // key.
                    Intent intent = new Intent(BltyYueMeUserListActivity.this, UserHomeActivity.class);
                    intent.putExtra("UserImageListActivity_ExtraUserId", item1.getId());
                    startActivity(intent);
                    break;
            }
        }
    }
}
