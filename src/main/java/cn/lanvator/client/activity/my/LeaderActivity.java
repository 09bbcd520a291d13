/*
 * Shows a static beginner's guide screen: it sets the guide layout, styles the status bar and puts
 * "新手引导" in the header, with no data loading or click handling.
 */
package cn.lanvator.client.activity.my;

import android.os.Bundle;

import cn.lanvator.client.R;
import cn.lanvator.client.utils.AppUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;

public class LeaderActivity extends BaseHeadActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader);
        AppUtils.setNormalStatusBarForWindow(this);
        initView();
    }

    private void initView() {
        setTitle("新手引导",0);
    }
}
