/*
 * Lists the users who liked a given user in an activity and lets the owner of the list confirm or
 * cancel a meeting with each one. The screen first shows any parcelable list passed under "data";
 * the non-resume load then fetches a page from the server and replaces the adapter's data. In each
 * row the avatar and name open a profile, and an action button is shown only when the intent's uid
 * equals the signed-in user's id. After a meeting is confirmed or cancelled the list is reloaded,
 * so the button label follows the status the server returns.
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
import cn.lanvator.client.user.BltyUserLikeMeBeanInfo;
import cn.lanvator.client.user.UserBeanInfo;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.utils.DialogSubmitUtils;
import cn.lanvator.client.utils.StringUtils2;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.glide.GlideInit;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.keep.http.callback.HttpListCallBack;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BltyLikeMeUserListActivity extends BaseHeadActivity {
    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    /**
     * Created in initView; it is filled first from the intent extra and then by each successful
     * load.
     */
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
    protected void loadData(boolean isResume) {
        super.loadData(isResume);
        if (isResume) {
            return;
        }
        // Here the uid extra defaults to 0; the page number comes from getListDataPage, and each
        // page asks for 10 rows.
        HttpX.getMethod("api/activity/mylikelist/id/" + getIntent().getIntExtra("uid", 0))
                .params("page", getListDataPage()).
                params("limit", 10).execute(new HttpListCallBack<BaseBeanT<BaseListData2<BltyUserLikeMeBeanInfo>>>(BltyLikeMeUserListActivity.this, lrv, lrl) {
            @Override
            protected List onSuccess(List bltyUserLikeMeBeanInfos, boolean firstRequest) {
                // Each success replaces all of the adapter's data with the returned list instead
                // of appending, and then the base callback handles the list.
                userAdapter.setNewData(bltyUserLikeMeBeanInfos);

                return super.onSuccess(bltyUserLikeMeBeanInfos, firstRequest);
            }
        }.setDefaultEmptyView(R.layout.blty_like_me_empty_view));
    }

    private void initView() {
        setTitle("喜欢我的人", 0);

        // Pull-to-refresh and adapter load-more are both turned off, so the list changes only
        // through the initial extra and reloads.
        lrl.setEnablePullToRefresh(false);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new UserAdapter();
        userAdapter.setEnableLoadMore(false);
        userAdapter.bindToRecyclerView(lrv);
        // Without a "data" extra this passes null, which BaseQuickAdapter's setNewData turns into
        // an empty list.
        userAdapter.setNewData(getIntent().getParcelableArrayListExtra("data"));
    }

    /**
     * An inner class, so it can read the activity's intent and open dialogs and send requests on
     * the activity; it handles its own child clicks.
     */
    class UserAdapter extends BaseQuickAdapter<BltyUserLikeMeBeanInfo, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
        /**
         * Read once when the adapter is created; the button's visibility is decided against this
         * user's id.
         */
        UserBeanInfo userInfoBean = (UserBeanInfo) UserBeanUtils.getUserBean();
        /**
         * Unlike the request path, this defaults to -1, so without the extra the button stays
         * hidden for every user whose id is not -1.
         */
        int uid = getIntent().getIntExtra("uid", -1);

        public UserAdapter() {
            super(R.layout.blty_user_list_item, null);
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, BltyUserLikeMeBeanInfo item) {
            helper.addOnClickListener(R.id.avatar);
            helper.addOnClickListener(R.id.name);
            // Status 1 pairs with the cancel request below, so the button offers 取消; any other
            // status offers 确认约见. Gender 1 checks the sex view, which also shows the age as text.
            helper.setText(R.id.go_chat, item.getStatus() == 1 ? "取消" : "确认约见")
                    .addOnClickListener(R.id.go_chat)
                    .setText(R.id.name, item.getNickname())
                    .setText(R.id.sex, item.getAge() + "")
                    .setChecked(R.id.sex, item.getGender() == 1)
                    .setVisible(R.id.go_chat, uid == userInfoBean.getId());
            // An empty occupation shows a dash after the label.
            if (StringUtils2.isEmpty(item.getOccupation_txt())) {
                helper.setText(R.id.lb, "职业:-");
            } else {
                helper.setText(R.id.lb, "职业:" + item.getOccupation_txt());
            }
            ImageView avatar = helper.getView(R.id.avatar);
            // Shows the not-logged-in portrait when the avatar fails to load.
            GlideInit.initUser(mContext, item.getAvatar()).error(R.drawable.my_not_login_head_portrait_).into(avatar);
            ImageView tag = helper.getView(R.id.tag);

            // Levels 1 to 10 each pick their own badge drawable.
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
            // Any level above 0 shows the badge; 0 or a negative level hides it.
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
                    final BltyUserLikeMeBeanInfo item = getItem(position);
                    // Both branches ask for confirmation in a dialog first; the negative handler
                    // does nothing, and only the positive one sends a request.
                    if (item.getStatus() == 1) {
                        DialogSubmitUtils.showDialogInner(BltyLikeMeUserListActivity.this, "确认要取消吗?", null, "确定", "取消", v -> {
                            // Cancelling posts the row's uid, while confirming posts the row's own
                            // id, so the two endpoints use different fields as their key.
                            HttpX.postData("api/activity/cancelmeet").params("uid", item.getUid()).execute(new HttpCallBack<BaseBean>(BltyLikeMeUserListActivity.this) {
                                @Override
                                protected void onSuccess(BaseBean baseBean) {
                                    String msg = baseBean.getMsg();
                                    // Prefers the server's message and uses a default text only
                                    // when that message is empty.
                                    toast(TextUtils.isEmpty(msg) ? "取消成功！" : msg);
                                    // Reloading after success brings in the new status, so the
                                    // row's button label switches.
                                    loadDataForce();
                                }
                            });
                        }, v -> {

                        });
                    }else {
                        DialogSubmitUtils.showDialogInner(BltyLikeMeUserListActivity.this, "确认约见吗?", null, "确定", "取消", v -> {
                            HttpX.postData("api/activity/applymeet").params("id", item.getId()).execute(new HttpCallBack<BaseBean>(BltyLikeMeUserListActivity.this) {
                                @Override
                                protected void onSuccess(BaseBean baseBean) {
                                    String msg = baseBean.getMsg();
                                    toast(TextUtils.isEmpty(msg) ? "确认成功！已向TA发送确认见面通知。" : msg);
                                    loadDataForce();
                                }
                            });
                        }, v -> {

                        });
                    }
                    break;
                case R.id.avatar:
                // Taps on the avatar and the name share this case and open the profile with the
                // row's uid.
                case R.id.name:
                    final BltyUserLikeMeBeanInfo item2 = getItem(position);
                    Intent intent = new Intent(BltyLikeMeUserListActivity.this, UserHomeActivity.class);
                    intent.putExtra("UserImageListActivity_ExtraUserId", item2.getUid());
                    startActivity(intent);
                    break;
            }
        }
    }
}
