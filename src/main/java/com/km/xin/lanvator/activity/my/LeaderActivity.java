/*
 * Shows a static guide screen: it sets the layout, applies the shared status bar style and titles
 * the page, with no data loading or view binding.
 */
package com.km.xin.lanvator.activity.my;

import android.os.Bundle;

import com.km.xin.lanvator.R;
import com.km.xin.lanvator.utils.AppUtils;
import com.selvovel.common.keep.base.BaseHeadActivity;

public class LeaderActivity extends BaseHeadActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader);

        AppUtils.setNormalStatusBarForWindow(this);

        initView();
    }

    private void initView() {
        setTitle("新手引导", 0);
    }
}
