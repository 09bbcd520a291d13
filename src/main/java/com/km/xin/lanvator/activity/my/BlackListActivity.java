/*
 * Lists the users the account has blacklisted, ten per page, and lets each row be removed.
 * initView connects the refresh layout and load-more to one RefreshLoadMoreListener and binds the
 * adapter. loadData then fetches api/user/blacklist for the current page, and HttpListCallBack
 * puts the rows into the list views, showing the blacklist empty view when no rows come back.
 * Tapping a row's button posts api/user/delblack; on success the row leaves the adapter and
 * RongUtils is told the user is no longer blocked.
 */
package com.km.xin.lanvator.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.km.xin.lanvator.R;
import com.km.xin.lanvator.http.BaseListData2;
import com.km.xin.lanvator.http.HttpX;
import com.km.xin.lanvator.rong.RongUtils;
import com.km.xin.lanvator.utils.AppUtils;
import com.selvovel.common.keep.base.BaseHeadActivity;
import com.selvovel.common.keep.glide.GlideInit;
import com.selvovel.common.keep.http.bean.BaseBean;
import com.selvovel.common.keep.http.bean.BaseBeanT;
import com.selvovel.common.keep.http.callback.HttpCallBack;
import com.selvovel.common.keep.http.callback.HttpListCallBack;
import com.selvovel.view.ListRecycleView;
import com.selvovel.view.ListRefreshLayout;
import com.selvovel.view.utils.RefreshLoadMoreListener;

public class BlackListActivity extends BaseHeadActivity {

    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);

        // Binding must come before initView, which uses lrv and lrl.
        ButterKnife.bind(this);

        AppUtils.setNormalStatusBarForWindow(this);

        initView();
    }

    private void initView() {
        setTitle("黑名单", 0);

        // One listener serves both pull-to-refresh and load-more; both end in loadDataForce,
        // which calls loadData(false).
        RefreshLoadMoreListener refreshLoadMoreListener = new RefreshLoadMoreListener(this);
        lrl.setRefreshListener(refreshLoadMoreListener);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        BlackListAdapter adapter = new BlackListAdapter();
        // setEmptyView with a layout id inflates into the bound recycler view, so
        // bindToRecyclerView has to come first.
        adapter.bindToRecyclerView(lrv);
        adapter.setEmptyView(R.layout.blacklist_empty_view);
        adapter.setOnLoadMoreListener(refreshLoadMoreListener, lrv);
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);

        // True means data is already present and nothing is requested; only a false flag starts a
        // fetch.
        if (hasLoadData) {
            return;
        }

        HttpX
          .<BaseBeanT<BaseListData2<BlackItemBean>>>getMethod("api/user/blacklist")
          .params("limit", 10)
          .params("page", getListDataPage())
          .execute(new HttpListCallBack<BaseBeanT<BaseListData2<BlackItemBean>>>(this, lrv, lrl) {

          }
            .setNoDataShowEmptyView(true)
            .setDefaultEmptyView(R.layout.blacklist_empty_view)
          );
    }

    /**
     * Renders each blacklisted user with an avatar, a nickname and a button that lifts the block,
     * and handles its own child clicks.
     */
    private class BlackListAdapter extends BaseQuickAdapter<BlackItemBean, BaseViewHolder>implements BaseQuickAdapter.OnItemChildClickListener {

        public BlackListAdapter() {
            super(R.layout.activity_black_list_item);
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, BlackItemBean item) {
            // Registering the button here is what makes onItemChildClick receive its clicks along
            // with the row position.
            helper
              .setText(R.id.go_chat, "解除").setText(R.id.time, item.getNickname())
              .addOnClickListener(R.id.go_chat)
              .setText(R.id.name, item.getNickname())
            ;
            ImageView avatar = helper.getView(R.id.avatar);
            // initUser loads the avatar URL into the row's image view.
            GlideInit.
              initUser(mContext, item.getAvatar())
              .into(avatar);
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int id = view.getId();
            if (id == R.id.go_chat) {
                // The item is captured at click time, so the success callback acts on that user
                // even if the list changes in the meantime.
                final BlackItemBean clickedItem = getItem(position);
                final String uid = clickedItem.getId();

                HttpX
                  .<BaseBean>postData("api/user/delblack")
                  .params("uid", uid)
                  .execute(new HttpCallBack<BaseBean>(BlackListActivity.this) {
                      @Override
                      protected void onSuccess(BaseBean result) {
                          toast("解除成功");
                          // Removes the clicked item by its current position, since rows may
                          // shift before the response comes back.
                          int index = getData().indexOf(clickedItem);
                          if (index >= 0) {
                              remove(index);
                          }
                          // Keeps the blacklist held by RongUtils in step with the server after
                          // the removal.
                          RongUtils.blackListRemove(uid);
                      }
                  });
            }
        }
    }

    /**
     * One blacklist row as parsed from the response; its id is sent back as uid when the block is
     * lifted.
     */
    public static class BlackItemBean {

        private String id;
        private String nickname;
        private String avatar;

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
    }
}
