/*
 * Lists the users returned by the friendlist endpoint for the user id in the "uid" extra. initView
 * first shows the list passed in the "data" extra. The first loadData then fetches a page of at
 * most 10 entries and replaces the adapter contents, or shows the empty layout when none come
 * back. Rows show nickname, age, gender, occupation, avatar and a level badge. Tapping the avatar
 * or the name opens UserHomeActivity with that row's id. The chat button is visible only when the
 * "uid" extra matches the logged-in user's id.
 */
package cn.lanvator.client.activity.blty;

import android.content.Intent;
import android.os.Bundle;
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
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpListCallBack;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BltyUserYueListActivity extends BaseHeadActivity {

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
        // Later resumes skip the request; the first load and loadDataForce fetch a page, replacing
        // what initView filled from the "data" extra.
        if (hasLoadData) {
            return;
        }

        // Here the default is 0, while the adapter reads the same extra with a default of -1; when
        // the extra is present, both use the same value.
        int uid = getIntent().getIntExtra("uid",0);

        // Unlike the like list, the id goes in as a query parameter next to page and limit rather
        // than in the path.
        HttpX.getMethod("api/activity/friendlist")
                .params("uid", uid)
                .params("page", getListDataPage())
                .params("limit", 10)
                .execute(new HttpListCallBack<BaseBeanT<BaseListData2<UserBeanInfo2>>>(this, lrv, lrl) {


                    @Override
                    protected List onSuccess(List dataList, boolean firstRequest) {
                        // The adapter contents are replaced, not appended, so only the latest
                        // response is shown; super then updates the base paging and empty state.
                        userAdapter.setNewData(dataList);
                        return super.onSuccess(dataList, firstRequest);
                    }
                }.setDefaultEmptyView(R.layout.blty_yue_empty_view));
    }

    private void initView() {
        setTitle("确定约见的人", 0);
        lrl.setEnablePullToRefresh(false);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new UserAdapter();
        // Load more is off and pull-to-refresh was disabled above, so only loadData and the
        // initial extra change the list.
        userAdapter.setEnableLoadMore(false);
        userAdapter.bindToRecyclerView(lrv);

        // Shows the intent's parcelable list right away, before the network reply replaces it.
        userAdapter.setNewData(getIntent().getParcelableArrayListExtra("data"));
    }

    private class UserAdapter extends BaseQuickAdapter<UserBeanInfo2, BaseViewHolder>  implements BaseQuickAdapter.OnItemChildClickListener {
        /**
         * The logged-in user is read once, when the adapter is created; its id decides go_chat
         * visibility for every row.
         */
        UserBeanInfo userInfoBean = (UserBeanInfo) UserBeanUtils.getUserBean();
        int uid = getIntent().getIntExtra("uid", -1);
        public UserAdapter() {
            super(R.layout.blty_user_list_item, null);
            setOnItemChildClickListener(this);
        }
        @Override
        protected void convert(BaseViewHolder helper, UserBeanInfo2 item) {
            helper.addOnClickListener(R.id.avatar);
            helper.addOnClickListener(R.id.name);
            // The occupation text is set as given, with no placeholder when it is empty.
            helper.addOnClickListener(R.id.go_chat)
                    .setText(R.id.name, item.getNickname())
                    .setText(R.id.sex, "" + item.getAge())
                    .setChecked(R.id.sex, item.getGender()==1)
                    .setText(R.id.lb, item.getOccupation_txt())
                    .setVisible(R.id.go_chat, uid==userInfoBean.getId())
            ;
            ImageView avatar = helper.getView(R.id.avatar);
            GlideInit.initUser(mContext, item.getAvatar())
                    .error(R.drawable.my_not_login_head_portrait_)
                    .into(avatar);

            ImageView tag = helper.getView(R.id.tag);

            // Levels 1 to 10 pick a badge drawable; any other positive level leaves the recycled
            // view's previous image in place.
            if(item.getLevel()==1){
                tag.setImageResource(R.drawable.member_level_v1);
            }else if(item.getLevel()==2){
                tag.setImageResource(R.drawable.member_level_v2);
            }else if(item.getLevel()==3){
                tag.setImageResource(R.drawable.member_level_v3);
            }else if(item.getLevel()==4){
                tag.setImageResource(R.drawable.member_level_v4);
            }else if(item.getLevel()==5){
                tag.setImageResource(R.drawable.member_level_v5);
            }else if(item.getLevel()==6){
                tag.setImageResource(R.drawable.member_level_v6);
            }else if(item.getLevel()==7){
                tag.setImageResource(R.drawable.member_level_v7);
            }else if(item.getLevel()==8){
                tag.setImageResource(R.drawable.member_level_v8);
            }else if(item.getLevel()==9){
                tag.setImageResource(R.drawable.member_level_v9);
            }else if(item.getLevel()==10){
                tag.setImageResource(R.drawable.member_level_v10);
            }

            // A level of 0 or below hides the badge whatever image it holds.
            if(item.getLevel()>0){
                tag.setVisibility(View.VISIBLE);
            }else{
                tag.setVisibility(View.GONE);
            }
        }


        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int i = view.getId();
            if (i == R.id.go_chat) {

            } else if (i == R.id.avatar || i == R.id.name) {
                // The target user is the row's id, read from the adapter data at the clicked
                // position.
                UserBeanInfo2 item = getItem(position);
                Intent intent = new Intent(BltyUserYueListActivity.this, UserHomeActivity.class);
                intent.putExtra("UserImageListActivity_ExtraUserId", item.getId());
                startActivity(intent);
            }
        }
    }
}
