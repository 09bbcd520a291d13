/*
 * Shows the data and cache settings: it opens the autoplay and preload screens, and it displays
 * and clears the app cache size through CacheUtils.
 */
package cn.lanvator.client.activity.my.set;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.utils.DialogSubmitUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.utils.CacheUtils;
import cn.selvovel.view.TagTextView;

/**
 * 数据和缓存
 */
public class SetDataActivity extends BaseHeadActivity {

    @BindView(R.id.cache_tv)
    TagTextView cacheTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_data);
        AppUtils.setNormalStatusBarForWindow(this);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
        // The size is measured here rather than in onCreate, and CacheUtils writes it straight
        // into the row's text view.
        CacheUtils.getAppCacheSize(this, cacheTv.getTextTv());
    }

    private void initView() {
        setTitle("数据和缓存", 0);
    }

    @OnClick(R.id.play_set)
    public void onPlaySetClicked() {
        startActivity(new Intent(this,SetDataPlayActivity.class));
    }

    @OnClick(R.id.load_set)
    public void onLoadSetClicked() {
        startActivity(new Intent(this,SetDataLoadActivity.class));
    }

    @OnClick(R.id.cache_clean)
    public void onCacheCleanClicked() {
        DialogSubmitUtils.showDialog(this, "确认清除缓存？", "清理时间可能从几秒到几分钟不等，请耐心等待", view -> {
            CacheUtils.clearAppCache(this);
            // The label is set to "0KB" right after clearAppCache, without measuring the cache
            // again.
            cacheTv.getTextTv().setText("0KB");
        });
    }

}
