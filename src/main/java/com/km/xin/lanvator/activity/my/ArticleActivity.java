/*
 * Shows one article. The title comes from the launching intent, and loadData asks
 * api/common/article for the article named by the ExtraUrl extra, then renders its HTML body in
 * the bound rich text view. If the response has no data, the screen shows a toast and closes
 * instead of showing an empty page.
 */
package com.km.xin.lanvator.activity.my;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.km.xin.lanvator.R;
import com.km.xin.lanvator.http.HttpX;
import com.km.xin.lanvator.utils.AppUtils;
import com.selvovel.common.keep.base.BaseHeadActivity;
import com.selvovel.common.keep.http.bean.BaseBeanT;
import com.selvovel.common.keep.http.callback.HttpCallBack;
import com.selvovel.libhtmlcontent.tv.TextViewHtmlContent;

public class ArticleActivity extends BaseHeadActivity {

    /**
     * Intent extra keys: callers put the title under ExtraTitle and the article name under
     * ExtraUrl.
     */
    public static final String ExtraTitle = "ExtraTitle";
    public static final String ExtraUrl = "ExtraUrl";

    @BindView(R.id.rich_tv)
    TextViewHtmlContent tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);

        AppUtils.setNormalStatusBarForWindow(this);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        setTitle(getIntent().getStringExtra(ExtraTitle), 0);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);

        // This value is sent as the "name" query parameter; it is not loaded as an address.
        String articleName = getIntent().getStringExtra(ExtraUrl);
        HttpX.<BaseBeanT<ArticleBean>>getMethod("api/common/article")
                .params("name", articleName)
                .execute(new HttpCallBack<BaseBeanT<ArticleBean>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<ArticleBean> result) {
                        ArticleBean data = result.getData();
                        // With no data there is nothing to render, so the screen closes rather
                        // than staying blank.
                        if (data == null) {
                            ArticleActivity.this.toast("参数无效");
                            ArticleActivity.this.close();
                            return;
                        }
                        tv.setHtmlContent(data.getContent());
                    }
                });
    }

    /**
     * Payload parsed from the result's data field; only content is used here.
     */
    public static class ArticleBean {
        private String title;
        private String content;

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
    }
}
