/*
 * Shows one notice: onCreate reads the notice id from the intent, and loadData requests
 * api/user/messageinfo/id/ followed by that id. A response with no data shows a toast and closes
 * the screen. Otherwise the HTML body, title and formatted update time fill the three bound views.
 * NotificationActivity supplies the id through ExtraNotodicationId.
 */
package cn.lanvator.client.activity.my;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvator.client.R;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.utils.DateUtils;
import com.selvovel.libhtmlcontent.tv.TextViewHtmlContent;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;

/**
 * Loads one notice by id and shows its HTML body in a TextViewHtmlContent.
 */
public class NotificationDetailActivity extends BaseHeadActivity {

  @BindView(R.id.title_tv)
  TextView titleTv;
  @BindView(R.id.time_tv)
  TextView timeTv;
  @BindView(R.id.rich_tv)
  TextViewHtmlContent tv;
  /**
   * Intent key shared with NotificationActivity, which puts the notice id in as an int.
   */
  public static final String ExtraNotodicationId = "NotificationDetailExtraNotodicationId";
  /**
   * Stays 0 when the intent carries no id, and the request then asks for id 0.
   */
  private int notificationId = 0;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notification_detail);
    AppUtils.setNormalStatusBarForWindow(this);
    notificationId = getIntent().getIntExtra(ExtraNotodicationId, 0);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    setTitle("通知详情", 0);
  }

  @Override protected void loadData(boolean hasLoadData) {
    // Unlike the list screens, this fetches again on every resume.
    super.loadData(hasLoadData);
    // The id is appended directly to the path; for example, id 42 gives
    // api/user/messageinfo/id/42.
    HttpX.getMethod("api/user/messageinfo/id/" + notificationId)
        .execute(new HttpCallBack<BaseBeanT<ArticleBean>>(this) {
          @Override protected void onSuccess(BaseBeanT<ArticleBean> response) {
            ArticleBean data = response.getData();
            // Null data ends the screen with a toast; the return skips the view updates below,
            // which would dereference the null data.
            if (data == null) {
              NotificationDetailActivity.this.toast("参数无效");
              NotificationDetailActivity.this.close();
              return;
            }
            tv.setHtmlContent(data.getContent());
            titleTv.setText(data.getTitle());
            timeTv.setText(DateUtils.timestamp2time(data.getUpdatedAt()));
            Log.e("TAGSSS", "data.getUpdatedAt():" + data.getUpdatedAt());
          }
        });
  }

  /**
   * Parsed body of the detail response; updated_at is an int passed to DateUtils.timestamp2time
   * for display.
   */
  public static class ArticleBean {
    private String title;
    private String content;
    private int updated_at;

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

    public int getUpdatedAt() {
      return updated_at;
    }

    public void setUpdatedAt(int updated_at) {
      this.updated_at = updated_at;
    }
  }

}
