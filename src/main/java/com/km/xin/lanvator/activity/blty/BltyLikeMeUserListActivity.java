/*
 * Lists the users who liked the user given by the uid extra in an activity, with name, age,
 * gender, category, avatar and level badge on each row. The adapter is first seeded from the
 * optional "data" parcelable list extra, then loadData fetches a page from the server and replaces
 * the rows. Only when the uid extra equals the signed-in user's id does each row show a meeting
 * button: after a confirm dialog it posts cancelmeet for rows with status 1 or applymeet
 * otherwise, toasts the server message or a default, and reloads through loadDataForce. Tapping a
 * row's avatar or name opens that user's home screen.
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
import com.km.xin.lanvator.user.BltyUserLikeMeBeanInfo;
import com.km.xin.lanvator.user.UserBeanInfo;
import com.km.xin.lanvator.utils.AppUtils;
import com.km.xin.lanvator.utils.DialogSubmitUtils;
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

public class BltyLikeMeUserListActivity extends BaseHeadActivity {

    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    private UserAdapter userAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind so that lrv and lrl can be found; initView
        // then relies on those bound fields.
        setContentView(R.layout.list_layout);
        AppUtils.setNormalStatusBarForWindow(this);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        // The first load and loadDataForce fetch the list; later resumes pass true and return here.
        if (hasLoadData) {
            return;
        }
        // The uid extra defaults to 0 when absent. The page comes from getListDataPage with ten
        // rows per request, and the callback receives lrv and lrl together with an empty-view
        // layout to show when nothing comes back.
        HttpX.getMethod("api/activity/mylikelist/id/" + getIntent().getIntExtra("uid", 0))
                .params("page", getListDataPage())
                .params("limit", 10)
                .execute(new HttpListCallBack<BaseBeanT<BaseListData2<BltyUserLikeMeBeanInfo>>>
                        (this, lrv, lrl) {
                    @Override
                    protected List onSuccess(List list, boolean isFirstPage) {
                        // setNewData replaces the adapter's rows instead of appending, and
                        // load-more is off, so the list only ever holds the latest response.
                        userAdapter.setNewData(list);
                        // Passing the list on to the base callback keeps its own handling of the
                        // page and empty state.
                        return super.onSuccess(list, isFirstPage);
                    }
                }.setDefaultEmptyView(R.layout.blty_like_me_empty_view));
    }

    private void initView() {
        setTitle("喜欢我的人", 0);
        // Pull-to-refresh is off, so new data comes only from the first load and from
        // loadDataForce after a meeting action.
        lrl.setEnablePullToRefresh(false);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new UserAdapter();
        userAdapter.setEnableLoadMore(false);
        userAdapter.bindToRecyclerView(lrv);
        // The rows come from the "data" extra the caller passed, if any, and are shown until the
        // server response replaces them.
        userAdapter.setNewData(getIntent()
                .getParcelableArrayListExtra("data"));

    }

    /**
     * Binds each liker row and handles clicks on the avatar, the name and the meeting button,
     * using the item at the clicked position.
     */
    class UserAdapter extends BaseQuickAdapter<BltyUserLikeMeBeanInfo, BaseViewHolder>
            implements BaseQuickAdapter.OnItemChildClickListener {
        /**
         * The signed-in user is read once, when the adapter is built, and then compared with uid
         * on every row.
         */
        UserBeanInfo userInfoBean = UserBeanUtils.getUserBean();
        /**
         * The default here is -1, while the request above defaults to 0. This value only decides
         * whether the meeting button is shown.
         */
        int uid = getIntent().getIntExtra("uid", -1);

        public UserAdapter() {
            // The adapter starts with no data; initView and the load callback fill it.
            super(R.layout.blty_user_list_item, null);
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, BltyUserLikeMeBeanInfo item) {
            // Status 1 gives the button the cancel label, and any other status gives the confirm
            // label. Age is turned into text by concatenation, gender 1 sets the sex view checked,
            // and the button is visible only when the list belongs to the signed-in user.
            helper.addOnClickListener(R.id.avatar)
                    .addOnClickListener(R.id.name)
                    .setText(R.id.go_chat, item.getStatus() == 1 ? "取消" : "确认约见")
                    .addOnClickListener(R.id.go_chat)

                    .setText(R.id.name, item.getNickname())
                    .setText(R.id.sex, item.getAge() + "")
                    .setChecked(R.id.sex, item.getGender() == 1)
                    .setText(R.id.lb, "LB:" + item.getFriend_category())
                    .setVisible(R.id.go_chat, uid == userInfoBean.getId());

            ImageView avatarView = helper.getView(R.id.avatar);
            // If the avatar fails to load, the default head-portrait drawable is shown instead.
            GlideInit.initUser(mContext, item.getAvatar())
                    .error(R.drawable.my_not_login_head_portrait_)
                    .into(avatarView);
            ImageView tagView = helper.getView(R.id.tag);
            // Levels 1 to 10 each select the badge drawable of the same number.
            if (item.getLevel() == 1) {
                tagView.setImageResource(R.drawable.member_level_v1);
            } else if (item.getLevel() == 2) {
                tagView.setImageResource(R.drawable.member_level_v2);
            } else if (item.getLevel() == 3) {
                tagView.setImageResource(R.drawable.member_level_v3);
            } else if (item.getLevel() == 4) {
                tagView.setImageResource(R.drawable.member_level_v4);
            } else if (item.getLevel() == 5) {
                tagView.setImageResource(R.drawable.member_level_v5);
            } else if (item.getLevel() == 6) {
                tagView.setImageResource(R.drawable.member_level_v6);
            } else if (item.getLevel() == 7) {
                tagView.setImageResource(R.drawable.member_level_v7);
            } else if (item.getLevel() == 8) {
                tagView.setImageResource(R.drawable.member_level_v8);
            } else if (item.getLevel() == 9) {
                tagView.setImageResource(R.drawable.member_level_v9);
            } else if (item.getLevel() == 10) {
                tagView.setImageResource(R.drawable.member_level_v10);
            }
            // A level above 0 shows the badge; 0 or below hides it with GONE, so it takes no
            // space.
            if (item.getLevel() > 0) {
                tagView.setVisibility(View.VISIBLE);
            } else {
                tagView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int viewId = view.getId();
            if (viewId == R.id.go_chat) {
                BltyUserLikeMeBeanInfo item = getItem(position);
                // Status 1 means a meeting is already confirmed, so the button offers cancel; any
                // other status offers confirm.
                if (item.getStatus() == 1) {


                    // The first callback sends the request; the second is empty, so that choice
                    // just closes the dialog.
                    DialogSubmitUtils.showDialogInner(BltyLikeMeUserListActivity.this, "确认要取消吗?", null, "确定", "取消", v -> {
                        // Cancel identifies the meeting by the liker's uid, while confirm below
                        // sends the row's own id.
                        HttpX.postData("api/activity/cancelmeet")
                                .params("uid", item.getUid())
                                .execute(new HttpCallBack<BaseBean>(BltyLikeMeUserListActivity.this) {
                                    @Override
                                    protected void onSuccess(BaseBean baseBean) {
                                        String msg = baseBean.getMsg();
                                        // An empty server message falls back to a fixed success
                                        // text.
                                        toast(TextUtils.isEmpty(msg) ? "取消成功！" : msg);
                                        // Reloading brings the new status from the server, so the
                                        // button label flips from cancel to confirm.
                                        BltyLikeMeUserListActivity.this.loadDataForce();
                                    }
                                });

                    }, v -> {
                    });


                } else {


                    DialogSubmitUtils.showDialogInner(BltyLikeMeUserListActivity.this, "确认约见吗?", null, "确定", "取消", v -> {
                        HttpX.postData("api/activity/applymeet")
                                .params("id", item.getId())
                                .execute(new HttpCallBack<BaseBean>(BltyLikeMeUserListActivity.this) {
                                    @Override
                                    protected void onSuccess(BaseBean baseBean) {
                                        String msg = baseBean.getMsg();
                                        toast(TextUtils.isEmpty(msg) ? "确认成功！已向TA发送确认见面通知。" : msg);
                                        BltyLikeMeUserListActivity.this.loadDataForce();
                                    }
                                });

                    }, v -> {
                    });
                }
                // Returning here ends the handling of a button tap before the checks for avatar
                // and name.
                return;
            }

            if (viewId == R.id.avatar || viewId == R.id.name) {
                BltyUserLikeMeBeanInfo item = getItem(position);
                Intent intent = new Intent(BltyLikeMeUserListActivity.this, UserHomeActivity.class);
                // Opens the tapped user's home screen, keyed by the liker's uid and not by the row
                // id.
                intent.putExtra("UserImageListActivity_ExtraUserId", item.getUid());
                startActivity(intent);
            }
        }
    }


}
