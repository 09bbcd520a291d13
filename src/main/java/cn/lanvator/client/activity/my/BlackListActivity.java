/*
 * Lists the users the current user has blocked, page by page, and lets each row be unblocked or
 * opened as a profile. initView sets up the refresh layout, the recycler view and the adapter with
 * its empty view, all sharing one RefreshLoadMoreListener. loadData then requests
 * api/user/blacklist, and the list callback is given lrv and lrl. Unblocking posts
 * api/user/delblack and, once the server succeeds, drops the row and updates the chat-side block
 * list through RongUtils.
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
import cn.lanvator.client.utils.AppUtils;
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

public class BlackListActivity extends BaseHeadActivity {

    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);
        initView();
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        // Later resumes return early; the first load, pull-to-refresh and load-more request a page,
        // and the shown page index comes from getListDataPage().
        if (hasLoadData) return;
        BlackListAdapter adapter = (BlackListAdapter) lrv.getAdapter();
        // Pages are 10 rows long. With setNoDataShowEmptyView(true) and the blacklist empty layout
        // as the default, a response with no rows shows that layout.
        HttpX.getMethod("api/user/blacklist").params("limit", 10).params("page", getListDataPage())
                .execute(new HttpListCallBack<BaseBeanT<BaseListData2<BlackItemBean>>>(this, lrv, lrl) {
                }.setNoDataShowEmptyView(true).setDefaultEmptyView(R.layout.blacklist_empty_view));
    }

    private void initView() {
        setTitle("黑名单", 0);
        // The same listener instance handles both pull-to-refresh and load-more.
        RefreshLoadMoreListener oll = new RefreshLoadMoreListener(this);
        lrl.setRefreshListener(oll);
        lrv.setLayoutManager(new LinearLayoutManager(this));

        BlackListAdapter adapter = new BlackListAdapter();
        // The adapter is bound to lrv here, before the first request, because loadData reads the
        // adapter back from lrv with a cast.
        adapter.bindToRecyclerView(lrv);
        adapter.setEmptyView(R.layout.blacklist_empty_view);
        adapter.setOnLoadMoreListener(oll, lrv);
    }

    private class BlackListAdapter extends BaseQuickAdapter<BlackItemBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

        public BlackListAdapter() {
            super(R.layout.activity_black_list_item);
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, BlackItemBean item) {
            // Every row's button reads "解除", and the time gets a "拉黑时间:" prefix, so time_txt "3天前"
            // becomes "拉黑时间:3天前". The button, avatar and name are all registered as child clicks
            // so that onItemChildClick receives them.
            helper.setText(R.id.go_chat, "解除").
                    setText(R.id.time, "拉黑时间:" + item.getTime_txt()).addOnClickListener(R.id.go_chat).
                    setText(R.id.name, item.getNickname());
            ImageView avatar = helper.getView(R.id.avatar);
            GlideInit.initUser(mContext, item.getAvatar()).into(avatar);
            helper.addOnClickListener(R.id.avatar);
            helper.addOnClickListener(R.id.name);
        }


        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
            int id = view.getId();
            // The item and its id are captured at click time, and this uid is the one sent to the
            // server and to RongUtils.
            final BlackItemBean clickedItem = getItem(position);
            final String uid = clickedItem.getId();
            // R.id.go_chat carries the "解除" label set in convert and, in this list, triggers
            // api/user/delblack for the row's uid.
            if (id == R.id.go_chat) {
                HttpX.postData("api/user/delblack").params("uid",uid).execute(new HttpCallBack<BaseBean>(BlackListActivity.this) {
                    @Override
                    protected void onSuccess(BaseBean response) {
                        toast("解除成功");
                        // The row is removed only after the server confirms, by its current
                        // position since rows may shift meanwhile, and the chat-side block list is
                        // updated with the same uid.
                        int index = getData().indexOf(clickedItem);
                        if (index >= 0) {
                            remove(index);
                        }
                        RongUtils.blackListRemove(uid);
                    }
                });
            } else if (id == R.id.avatar || id == R.id.name) {
                // An empty id shows a toast instead of opening a profile. Otherwise the id goes to
                // UserHomeActivity under the key "UserImageListActivity_ExtraUserId".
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

    /**
     * Row model for one blocked user. convert reads nickname, avatar and time_txt, and id is the
     * uid sent when unblocking or opening a profile.
     */
    public static class BlackItemBean {
        private String id;
        private String nickname;
        private String avatar;
        private String time_txt;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getTime_txt() {
            return time_txt;
        }

        public void setTime_txt(String time_txt) {
            this.time_txt = time_txt;
        }
    }
}
