/*
 * Lists YaoCoffeeBean entries from /api/user/applylist and opens MessageYaoYueDetailActivity for
 * the tapped one. onCreate sets list_layout and binds lrv and lrl, and initView wires one
 * RefreshLoadMoreListener into both refresh and load-more. loadData then requests the current page
 * through an HttpListCallBack built with lrv and lrl, whose default empty view is set to
 * yaoyue_empty_view.
 */
package com.km.xin.lanvator.activity.my;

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
import com.km.xin.lanvator.activity.main.MessageChild2ChatFragment;
import com.km.xin.lanvator.activity.message.MessageYaoYueDetailActivity;
import com.km.xin.lanvator.http.BaseListData2;
import com.km.xin.lanvator.http.HttpX;
import com.km.xin.lanvator.rong.RongUtils;
import com.km.xin.lanvator.utils.AppUtils;
import com.selvovel.common.keep.base.BaseHeadActivity;
import com.selvovel.common.keep.glide.GlideInit;
import com.selvovel.common.keep.http.bean.BaseBeanT;
import com.selvovel.common.keep.http.callback.HttpListCallBack;
import com.selvovel.view.ListRecycleView;
import com.selvovel.view.ListRefreshLayout;
import com.selvovel.view.utils.RefreshLoadMoreListener;

import java.util.List;

public class MyYaoyueActivity extends BaseHeadActivity {
    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    private YaoyueAdapter yaoyueAdapter;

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
        // The request only runs when hasLoadData is false; the page number comes from the base
        // activity's paging state.
        if (hasLoadData) return;
        HttpX.getMethod("/api/user/applylist")
                .params("limit", 10)
                .params("page", getListDataPage())
                .execute(new HttpListCallBack<BaseBeanT<BaseListData2<MessageChild2ChatFragment.YaoCoffeeBean>>>(this, lrv, lrl) {
                    @Override
                    protected List onSuccess(List list, boolean isFirstPage) {
                        RongUtils.addUserInfoT(list);
                        return super.onSuccess(list, isFirstPage);
                    }
                }.setDefaultEmptyView(R.layout.yaoyue_empty_view));
    }

    private void initView() {
        setTitle("已邀约", 0);
        RefreshLoadMoreListener refreshLoadMoreListener = new RefreshLoadMoreListener(this);
        lrl.setRefreshListener(
                refreshLoadMoreListener
        );
        lrv.setLayoutManager(
                new LinearLayoutManager(this)
        );
        yaoyueAdapter = new YaoyueAdapter();
        yaoyueAdapter.bindToRecyclerView(lrv);
        yaoyueAdapter.setOnLoadMoreListener(refreshLoadMoreListener, lrv);
    }

    /**
     * Rows use activity_my_yaoyue_item, and the adapter is its own click listener, registered in
     * the constructor.
     */
    private class YaoyueAdapter extends BaseQuickAdapter<MessageChild2ChatFragment.YaoCoffeeBean, BaseViewHolder>
    implements BaseQuickAdapter.OnItemClickListener{
        public YaoyueAdapter() {
            super(R.layout.activity_my_yaoyue_item);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageChild2ChatFragment.YaoCoffeeBean item) {
            helper.setText(R.id.name, item.getNickname())
                    .setText(R.id.time, item.getTime_txt());
            ImageView imageView = helper.getView(R.id.avatar);
            GlideInit.initUser(mContext, item.getAvatar()).into(imageView);
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The whole bean goes into the Intent. This putExtra only compiles if YaoCoffeeBean is
            // Serializable or Parcelable, and the detail screen has to read it back under this
            // key.
            MessageChild2ChatFragment.YaoCoffeeBean item = getItem(position);
            Intent intent = new Intent(MyYaoyueActivity.this, MessageYaoYueDetailActivity.class);
            intent.putExtra("MessageYaoYueDetailActivity_ExtraData", item);
            startActivity(intent);
        }
    }
}
