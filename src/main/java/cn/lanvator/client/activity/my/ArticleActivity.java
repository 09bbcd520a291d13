/*
 * Shows one article as HTML, with the header title taken from the ExtraTitle extra. loadData
 * requests api/common/article, sending the ExtraUrl extra as the name parameter. The returned
 * content goes to the bound HTML text view. If the response carries no data, the screen shows a
 * toast and closes.
 */
package cn.lanvator.client.activity.my;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvator.client.R;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.utils.AppUtils;
import com.selvovel.libhtmlcontent.tv.TextViewHtmlContent;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;

public class ArticleActivity extends BaseHeadActivity {
    /**
     * Intent extra keys that callers set: ExtraTitle for the header text and ExtraUrl for the
     * article name sent to the server.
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
        setTitle(getIntent().getStringExtra(ExtraTitle),0);
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);


        // There is no hasLoadData check here, so every loadData call fetches the article again.
        HttpX.getMethod("api/common/article")
                .params("name",getIntent().getStringExtra(ExtraUrl))
                .execute(new HttpCallBack<BaseBeanT<ArticleBean>>(this){
                    @Override
                    protected void onSuccess(BaseBeanT<ArticleBean> response) {
                        ArticleBean data = response.getData();
                        // A response without data is treated as invalid parameters: the user sees
                        // "参数无效" and the screen closes instead of staying blank.
                        if (data == null){
                            ArticleActivity.this.toast("参数无效");
                            ArticleActivity.this.close();
                            return;
                        }
                        // Content goes to TextViewHtmlContent as HTML; a null content is passed
                        // through unchanged.
                        tv.setHtmlContent(data.getContent());
                    }
                });

    }

    /**
     * Response payload for one article; this screen shows only its content.
     */
    public static class ArticleBean{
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
