/*
 * Shows a paged list of notifications from api/user/messagelist and opens
 * NotificationDetailActivity for the tapped one. onCreate binds the views, tints the header, and
 * initView attaches a NoticeAdapter with a shared refresh and load-more listener. loadData sends
 * the request through an HttpListCallBack built with lrv and lrl. The tapped NoticeBean's int id
 * travels as the extra that the detail screen reads with getIntExtra, so both sides must keep it
 * an int.
 */
package com.km.xin.lanvator.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.km.xin.lanvator.R;
import com.km.xin.lanvator.http.BaseListData2;
import com.km.xin.lanvator.http.HttpX;
import com.km.xin.lanvator.utils.AppUtils;
import com.km.xin.lanvator.utils.DateUtils;
import com.selvovel.common.keep.base.BaseHeadActivity;
import com.selvovel.common.keep.http.bean.BaseBeanT;
import com.selvovel.common.keep.http.callback.HttpListCallBack;
import com.selvovel.view.ListRecycleView;
import com.selvovel.view.ListRefreshLayout;
import com.selvovel.view.utils.RefreshLoadMoreListener;

import java.util.ArrayList;

public class NotificationActivity extends BaseHeadActivity {
    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_layout);
        ButterKnife.bind(this);
        // The status bar and the toolbar get the same #F5F5F5, so the header shows as one colour.
        AppUtils.setColorStatusBarForWindow(this, Color.parseColor("#F5F5F5"));
        findViewById(R.id.base_tool_bar).setBackgroundColor(Color.parseColor("#F5F5F5"));
        setTitle("站内通知", 0);
        initView();
    }
    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        // Later resumes pass true and stop here; only the list request is driven by the base paging.
        if (hasLoadData) return;
        HttpX.getMethod("api/user/messagelist")
                .params("page", getListDataPage())
                .params("limit", 10)
                .execute(new HttpListCallBack<BaseBeanT<BaseListData2<NoticeBean>>>(this, lrv, lrl) {
                });
    }

    private void initView() {
        RefreshLoadMoreListener refreshLoadMoreListener = new RefreshLoadMoreListener(this);
        lrl.setRefreshListener(
                refreshLoadMoreListener
        );
        lrv.setLayoutManager(
                new LinearLayoutManager(this)
        );
        // Only lrv holds the adapter; the activity keeps no field for it.
        NoticeAdapter noticeAdapter = new NoticeAdapter();
        noticeAdapter.bindToRecyclerView(lrv);
        noticeAdapter.setOnLoadMoreListener(refreshLoadMoreListener, lrv);
    }

    private class NoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder>
            implements BaseQuickAdapter.OnItemClickListener{
        public NoticeAdapter() {
            super(R.layout.activity_notification_list_item, new ArrayList<>());
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeBean item) {
            helper.setText(R.id.title, item.getTitle())
                    .setText(R.id.content, item.getContent())
                    .setText(R.id.time, DateUtils.timestamp2time(item.getCreatedat()));
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            NoticeBean noticeBean = getItem(position);
            Intent intent = new Intent(NotificationActivity.this, NotificationDetailActivity.class);
            // An int extra, matching getIntExtra on the detail side, which falls back to 0 when
            // the extra is absent.
            intent.putExtra(NotificationDetailActivity.ExtraNotodicationId, noticeBean.getId());
            startActivity(intent);
        }
    }
    /**
     * One row of the list response. The created_at and read_status fields keep their snake_case
     * names, while their accessors are camelCase.
     */
    public static class NoticeBean{

        private int id;
        private String title;
        private String content;
        private int created_at;
        private String read_status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCreatedat() {
            return created_at;
        }

        public void setCreatedat(int createdat) {
            this.created_at = createdat;
        }

        public String getReadStatus() {
            return read_status;
        }

        public void setReadStatus(String readStatus) {
            this.read_status = readStatus;
        }
    }

}
