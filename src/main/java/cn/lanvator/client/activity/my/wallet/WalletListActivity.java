/*
 * Shows a paged, pull-to-refresh list of card log entries, each with its memo, time and a signed
 * coupon count. initView wires one RefreshLoadMoreListener to both the refresh layout and the
 * adapter's load-more. Those paths, along with the first load, call into loadData, which fetches
 * the page given by getListDataPage. An HttpListCallBack then fills the list, using a custom
 * layout when it is empty.
 */
package cn.lanvator.client.activity.my.wallet;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvator.client.R;
import cn.lanvator.client.http.BaseListData2;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.utils.AppUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpListCallBack;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;
import cn.selvovel.view.utils.RefreshLoadMoreListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WalletListActivity extends BaseHeadActivity {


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
        // Returns early on later resumes; the first load, pull-to-refresh and load-more (all via
        // loadDataForce) send the request below.
        if (hasLoadData) {
            return;
        }

        // Requests 10 entries per page; the callback is given both the list and the refresh layout
        // so it can fill the list and end the refresh or load-more state.
        HttpX.getMethod("api/card/logs")
                .params("page", getListDataPage())
                .params("limit", 10)
                .execute(new HttpListCallBack<BaseBeanT<BaseListData2<DescBean>>>(this, lrv, lrl) {
                }.setDefaultEmptyView(R.layout.wallet_empty_view));
    }


    private void initView() {
        setTitle("明细",0);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        DescAdapter adapter = new DescAdapter();
        // Attaches the adapter to the list, which setOnLoadMoreListener below needs as its target.
        adapter.bindToRecyclerView(lrv);

        // One listener serves both pull-to-refresh and load-more, so both reach loadData through
        // the base class.
        RefreshLoadMoreListener refreshLoadMoreListener = new RefreshLoadMoreListener(this);
        lrl.setRefreshListener(refreshLoadMoreListener);
        adapter.setOnLoadMoreListener(refreshLoadMoreListener, lrv);
    }

    private class DescAdapter extends BaseQuickAdapter<DescBean, BaseViewHolder> {

        public DescAdapter() {
            super(R.layout.activity_wall_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, DescBean item) {
            // Type 0 is shown as a gain and any other type as a loss; for example, type 0 with
            // coupon 3 shows "+3张", and type 1 with coupon 2 shows "-2张".
            helper.setText(R.id.type, item.getMemo())
                    .setText(R.id.date, item.getCreatetime())
                    .setText(R.id.number, (item.getType() == 0 ? "+" : "-") + item.getCoupon() + "张");
        }
    }


    /**
     * One log entry from the server, with field names matching its JSON keys; id is not read in
     * this file.
     */
    public static class DescBean {

        private int id;
        private int type;
        private int coupon;
        private String memo;
        private String createtime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCoupon() {
            return coupon;
        }

        public void setCoupon(int coupon) {
            this.coupon = coupon;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
