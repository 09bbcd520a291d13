/*
 * Lists the user's yearly store memberships. initView sets up a linear list, its adapter and one
 * RefreshLoadMoreListener shared by pull-to-refresh and load-more. loadData sends the request with
 * a HttpListCallBack that is given lrv, lrl and wallet_empty_view as its empty layout. Each row is
 * sized from the screen width to a fixed ratio and shows the store name with the membership's
 * start and end dates.
 */
package cn.lanvator.client.activity.my.wallet;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvator.client.R;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.utils.DateUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpListCallBack;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;
import cn.selvovel.view.utils.RefreshLoadMoreListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WalleYearVipActivity extends BaseHeadActivity {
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
        // A later resume returns here; the first load, pull-to-refresh and load-more send the request.
        if (hasLoadData) return;
        HttpX.getMethod("api/user/storecard")
                .execute(new HttpListCallBack<BaseBeanT<List<YearVipBean>>>(this, lrv, lrl) {
                    @Override
                    protected List onSuccess(List list, boolean firstRequest) {
                        return super.onSuccess(list, firstRequest);
                    }
                }.setDefaultEmptyView(R.layout.wallet_empty_view));
    }

    private void initView() {
        setTitle("门店年度会员", 0);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        YearVipAdapter adapter = new YearVipAdapter();
        adapter.bindToRecyclerView(lrv);
        // One listener object serves both the refresh layout and the adapter's load-more.
        RefreshLoadMoreListener listener = new RefreshLoadMoreListener(this);
        lrl.setRefreshListener(listener);
        adapter.setOnLoadMoreListener(listener, lrv);
    }


    /**
     * Binds one YearVipBean per row using activity_wall_yearvip_list_item.
     */
    private class YearVipAdapter extends BaseQuickAdapter<YearVipBean, BaseViewHolder> {
        public YearVipAdapter() {
            super(R.layout.activity_wall_yearvip_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, YearVipBean item) {
            //设置大小
            int itemWidth = AppUtils.getScreenWidth(WalleYearVipActivity.this) - AppUtils.dip2px(WalleYearVipActivity.this, 30);
            // Width is the screen width minus 30dp; height keeps a 771:474 width-to-height ratio
            // with integer division. Example: if the screen is 1080px and 30dp comes to 90px,
            // width is 990 and height is 990 × 474 / 771 = 608.
            int viewHeight = (itemWidth * 474) / 771;
            RelativeLayout view = helper.getView(R.id.view_ly);
            ViewGroup.LayoutParams p = view.getLayoutParams();
            p.width = itemWidth;
            p.height = viewHeight;
            view.setLayoutParams(p);

            //设置文字
            String startTime = DateUtils.timestamp2time(item.getStart_time(), "yyyy.MM.dd");
            // Both timestamps are formatted as yyyy.MM.dd and joined with a hyphen into one range.
            String endTime = DateUtils.timestamp2time(item.getEnd_time(), "yyyy.MM.dd");
            helper.setText(R.id.title, item.getName() + "年度会员")
                    .setText(R.id.time_tv, startTime + "-" + endTime);
        }
    }

    /**
     * One membership row; start_time and end_time are int timestamps passed to DateUtils, and the
     * adapter does not read bg_url.
     */
    public static class YearVipBean {

        private int end_time;
        private int id;
        private String name;
        private int start_time;
        private String bg_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStart_time() {
            return start_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBg_url() {
            return bg_url;
        }

        public void setBg_url(String bg_url) {
            this.bg_url = bg_url;
        }
    }
}
