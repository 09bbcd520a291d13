/*
 * Lists the users the current user follows, page by page, and lets each row be unfollowed,
 * followed again or opened as a profile. initView wires one RefreshLoadMoreListener to refresh and
 * load-more and binds CareAdapter to the list. loadData fetches api/user/followlist, marks each
 * fetched user as followed and passes the page to RongUtils before the list callback's own
 * handling. Follow state lives in each row's is_like flag, which the follow and unfollow requests
 * change only on success before redrawing that row, so rows stay listed after unfollowing.
 */
package cn.lanvator.client.activity.my;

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
import cn.lanvator.client.rong.RongUtils;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.utils.DialogSubmitUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.glide.GlideInit;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.keep.http.callback.HttpListCallBack;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;
import cn.selvovel.view.utils.RefreshLoadMoreListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyCareActivity extends BaseHeadActivity {
    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;

    private CareAdapter careAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);
        initView();
    }

    private void initView() {

        setTitle("关注", 0);
        RefreshLoadMoreListener oll = new RefreshLoadMoreListener(this);
        lrl.setRefreshListener(oll);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is bound to lrv here, before loadData's first request.
        careAdapter = new CareAdapter();
        careAdapter.bindToRecyclerView(lrv);
        careAdapter.setOnLoadMoreListener(oll, lrv);
    }

    private class CareAdapter extends BaseQuickAdapter<UserBeanInfo2, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
        public CareAdapter() {
            super(R.layout.activity_my_care_item);
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserBeanInfo2 item) {
            helper.addOnClickListener(R.id.care);
            helper.addOnClickListener(R.id.avatar);
            helper.addOnClickListener(R.id.name);
            ImageView avatar = helper.getView(R.id.avatar);
            GlideInit.init(mContext,item.getAvatar()).error(R.drawable.my_not_login_head_portrait_).into(avatar);
            // The sex view shows the age as text and is checked only for gender 1. The care button
            // reads "已关注" when is_like is 1 and "关注" otherwise, and is checked only when is_like
            // is 0, so is_like 1 gives "已关注" unchecked.
            helper.setText(R.id.name, item.getNickname()).
                    setText(R.id.sex, item.getAge() + "").
                    setChecked(R.id.sex, item.getGender() == 1).
                    setText(R.id.lb, item.getOccupation_txt()).
                    setText(R.id.care, item.getIs_like() == 1 ? "已关注" : "关注").setChecked(R.id.care, item.getIs_like() == 0).setText(R.id.sign, item.getBioStr());
            ImageView tag = helper.getView(R.id.tag);
            // Levels 1 to 10 each pick their own badge, so level 3 uses member_level_v3; any other
            // value leaves the image as it was.
            if (item.getLevel() == 1){
                tag.setImageResource(R.drawable.member_level_v1);
            }
            else
                if (item.getLevel() == 2){
                tag.setImageResource(R.drawable.member_level_v2);
            }
            else
                if (item.getLevel() == 3){
                    tag.setImageResource(R.drawable.member_level_v3);
                }
            else
                if (item.getLevel() == 4){
                    tag.setImageResource(R.drawable.member_level_v4);
                }
            else
                if (item.getLevel() == 5){
                    tag.setImageResource(R.drawable.member_level_v5);
                }
            else
                if (item.getLevel() == 6){
                    tag.setImageResource(R.drawable.member_level_v6);
                }
            else
                if (item.getLevel() == 7){
                    tag.setImageResource(R.drawable.member_level_v7);
                }
            else
                if (item.getLevel() == 8){
                    tag.setImageResource(R.drawable.member_level_v8);
                }
            else
                if (item.getLevel() == 9){
                    tag.setImageResource(R.drawable.member_level_v9);
                }
            else if (item.getLevel() == 10){
                tag.setImageResource(R.drawable.member_level_v10);
            }

            // The badge is shown for any positive level and hidden for 0 or less, so level 0 hides
            // it.
            if (item.getLevel() > 0){
                tag.setVisibility(View.VISIBLE);
            }else {
                tag.setVisibility(View.GONE);
            }
        }

        /**
         * Uses the position captured at click time. The flag change and the row redraw happen only
         * on success, so a failed request leaves the label unchanged.
         */
        private void doCareNet(UserBeanInfo2 item, int position) {
            HttpX.postData("api/user/follow")
                    .params("uid",item.getId())
                    .execute(new HttpCallBack<BaseBean>(MyCareActivity.this) {
                        @Override
                        protected void onSuccess(BaseBean response) {
                            item.setIs_like(1);
                            notifyItemChanged(position);
                        }
                    });
        }

        /**
         * Mirror of doCareNet for api/user/unfollow: on success is_like drops to 0 and the row
         * redraws with "关注" while staying in the list.
         */
        private void doCareOffNet(UserBeanInfo2 item, int position) {
            HttpX.postData("api/user/unfollow").params("uid",item.getId()).execute(new HttpCallBack<BaseBean>(MyCareActivity.this) {
                @Override
                protected void onSuccess(BaseBean response) {
                    item.setIs_like(0);
                    notifyItemChanged(position);
                }
            });
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
            int id = view.getId();
            String uid = getItem(position).getId();
            if (id == R.id.care) {
                // Rows that are not followed are followed at once. Followed rows first ask for
                // confirmation, where only the "不关注" button runs the unfollow and "继续关注" does
                // nothing.
                if (getItem(position).getIs_like() == 0) {
                    doCareNet(getItem(position), position);
                } else {
                    DialogSubmitUtils.showDialogInner(mContext, "确认不再关注ta了吗?", null, "不关注", "继续关注", v -> doCareOffNet(getItem(position), position), v -> {

                    });
                }

            } else if (id == R.id.avatar || id == R.id.name) {
                // An empty id shows a toast instead of opening a profile. Otherwise the id goes to
                // UserHomeActivity under "UserImageListActivity_ExtraUserId".
                if (!TextUtils.isEmpty(uid)) {
                    Intent intent = new Intent(mContext, UserHomeActivity.class);
                    intent.putExtra("UserImageListActivity_ExtraUserId", getItem(position).getId()+"");
                    startActivity(intent);
                } else {
                    toast("该账号已注销/禁用");
                }

            }

        }
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        // As in the blacklist, later resumes skip the request; the first load, refresh and load-more
        // fetch page by page, 10 rows at a time.
        if (hasLoadData)return;
        // getListDataPage() supplies the page number, and care_empty_view is the default empty
        // view.
        HttpX.getMethod("api/user/followlist").params("limit", 10).params("page", getListDataPage())
                .execute(new HttpListCallBack<BaseBeanT<BaseListData2<UserBeanInfo2>>>(this, lrv, lrl) {
                    @Override
                    protected List onSuccess(List response, boolean isRefresh) {
                        if (response.size() > 0) {
                            // every user in the follow list is already followed
                            for (UserBeanInfo2 item : (List<UserBeanInfo2>) response) {
                                item.setIs_like(1);
                            }

                        }

                        // Runs for every page, empty ones included, before super.onSuccess
                        // produces the list that this method returns.
                        RongUtils.addUserInfoT(response);
                        return super.onSuccess(response, isRefresh);
                    }
                }.setDefaultEmptyView(R.layout.care_empty_view));
    }


}
