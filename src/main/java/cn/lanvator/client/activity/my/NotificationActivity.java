/*
 * Lists site notices in pages of ten from api/user/messagelist, each row showing a title, content
 * and formatted creation time. onCreate sets the layout, binds the views, tints both the status
 * bar and the base tool bar #F5F5F5 and sets the title. initView then connects one
 * RefreshLoadMoreListener to pull-to-refresh and the adapter's load-more. Tapping a row passes
 * only the notice id to NotificationDetailActivity, which loads the body itself; NoticeBean holds
 * each parsed row.
 */
package cn.lanvator.client.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvator.client.R;
import cn.lanvator.client.http.BaseListData2;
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
    // The status bar and the tool bar get the same #F5F5F5 so they match. base_tool_bar must exist
    // in the inflated view tree, because findViewById's result is used without a check.
    AppUtils.setColorStatusBarForWindow(this, Color.parseColor("#F5F5F5"));
    findViewById(R.id.base_tool_bar).setBackgroundColor(Color.parseColor("#F5F5F5"));
    setTitle("站内通知", 0);
    initView();
  }

  @Override
  protected void loadData(boolean hasLoadData) {
    super.loadData(hasLoadData);
    // A later resume does not fetch; the first load, refresh and load-more load a page.
    if (hasLoadData) {
      return;
    }
    HttpX.getMethod("api/user/messagelist")
        .params("page", getListDataPage())
        .params("limit", 10)
        .execute(new HttpListCallBack<BaseBeanT<BaseListData2<NoticeBean>>>(this, lrv, lrl) {});
  }

  private void initView() {
    RefreshLoadMoreListener loadMoreListener = new RefreshLoadMoreListener(this);
    lrl.setRefreshListener(loadMoreListener);
    lrv.setLayoutManager(new LinearLayoutManager(this));
    // A local variable is enough here: once bound to lrv, the adapter stays attached to the view,
    // and nothing else in this class reads it.
    NoticeAdapter noticeAdapter = new NoticeAdapter();
    noticeAdapter.bindToRecyclerView(lrv);
    noticeAdapter.setOnLoadMoreListener(loadMoreListener, lrv);
  }

  private class NoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public NoticeAdapter() {
      // Starts with an empty ArrayList as its data.
      super(R.layout.activity_notification_list_item, new ArrayList<NoticeBean>());
      setOnItemClickListener(this);
    }

    @Override protected void convert(BaseViewHolder helper, NoticeBean item) {
      helper.setText(R.id.title, item.getTitle())
          .setText(R.id.content, item.getContent())
          .setText(R.id.time, DateUtils.timestamp2time(item.getCreatedat()));
    }

    /**
     * Only the id is passed, as an int extra under NotificationDetailActivity.ExtraNotodicationId;
     * the detail screen fetches the rest.
     */
    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      NoticeBean item = getItem(position);
      Intent intent = new Intent(NotificationActivity.this, NotificationDetailActivity.class);
      intent.putExtra(NotificationDetailActivity.ExtraNotodicationId, item.getId());
      startActivity(intent);
    }
  }

  /**
   * Row model for the notice list; getCreatedat returns the int created_at that the row formats
   * with DateUtils.timestamp2time.
   */
  public static class NoticeBean {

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

    public void setCreatedat(int created_at) {
      this.created_at = created_at;
    }

    public String getReadStatus() {
      return read_status;
    }

    public void setReadStatus(String read_status) {
      this.read_status = read_status;
    }
  }
}
