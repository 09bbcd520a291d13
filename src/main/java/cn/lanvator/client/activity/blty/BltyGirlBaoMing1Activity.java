package cn.lanvator.client.activity.blty;

import android.os.Bundle;

import cn.lanvator.client.R;
import cn.lanvator.client.utils.AppUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;

/**
 * Hosts the signup page (BltyGirlBaoMing1Fragment) for a user who has not signed up yet.
 */
public class BltyGirlBaoMing1Activity extends BaseHeadActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blty_girl_baoming1);
        AppUtils.setNormalStatusBarForWindow(this);
        setTitle("活动报名", 0);
        // A fragment restored after recreation is kept instead of added again.
        if (savedInstanceState == null) {
            // getInstance is called only on a fresh start. The layout must provide
            // fragment_container for the add to succeed.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, BltyGirlBaoMing1Fragment.getInstance()).commit();
        }
    }
}
