/*
 * Shows one notification fetched from api/user/messageinfo/id/ plus the id taken from the
 * launching Intent, and renders its title, time and HTML content. onCreate reads the id before
 * binding the views. Each loadData call requests the item, and onSuccess either fills the three
 * views or, when the response carries no item, shows a toast and closes the screen.
 */
package com.km.xin.lanvator.activity.my;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.km.xin.lanvator.R;
import com.km.xin.lanvator.http.HttpX;
import com.km.xin.lanvator.utils.AppUtils;
import com.km.xin.lanvator.utils.DateUtils;
import com.selvovel.common.keep.base.BaseHeadActivity;
import com.selvovel.common.keep.http.bean.BaseBeanT;
import com.selvovel.common.keep.http.callback.HttpCallBack;
import com.selvovel.libhtmlcontent.tv.TextViewHtmlContent;

public class NotificationDetailActivity extends BaseHeadActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.rich_tv)
    TextViewHtmlContent tv;

    private int notificationId = 0;
    /**
     * Shared with NotificationActivity, which puts the notification id under this key as an int.
     */
    public static final String ExtraNotodicationId = "NotificationDetailExtraNotodicationId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        AppUtils.setNormalStatusBarForWindow(this);
        // A missing extra leaves the id at 0, so the request goes to api/user/messageinfo/id/0.
        notificationId = getIntent().getIntExtra(ExtraNotodicationId, 0);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle("通知详情", 0);
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        // The request runs on every loadData call, whatever hasLoadData is, because this screen
        // has no paging.
        HttpX.getMethod("api/user/messageinfo/id/" + notificationId)
                .execute(new HttpCallBack<BaseBeanT<ArticleBean>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<ArticleBean> data) {
                        ArticleBean articleBean = data.getData();
                        // Returning right after close keeps the views untouched when the response
                        // has no item.
                        if (articleBean == null) {
                            NotificationDetailActivity.this.toast("参数无效");
                            NotificationDetailActivity.this.close();
                            return;
                        }
                        // content is HTML rendered by TextViewHtmlContent; updated_at goes through
                        // DateUtils.timestamp2time, as the list's created_at does.
                        tv.setHtmlContent(articleBean.getContent());
                        titleTv.setText(articleBean.getTitle());
                        timeTv.setText(DateUtils.timestamp2time( articleBean.getUpdatedAt()));
                        Log.e("TAGSSS", "data.getUpdatedAt():" + articleBean.getUpdatedAt());
                    }
                });
    }

    /**
     * Holds the detail response's title, HTML content and int updated_at.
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

        public void setUpdatedAt(int updatedAt) {
            this.updated_at = updatedAt;
        }
    }
}
