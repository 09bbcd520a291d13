/*
 * Shows the screen that follows a finished sign-up, titled as awaiting review and with the
 * header's back arrow hidden. Its one button returns to MainActivity, and the binding class
 * connects that button to onViewClicked.
 */
package cn.lanvator.client.activity.blty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.main.MainActivity;
import cn.lanvator.client.utils.AppUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;

import com.flyco.roundview.RoundTextView;

public class BltyGirlBaomingSuccessActivity extends BaseHeadActivity {
    @BindView(R.id.submit)
    RoundTextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bltyt_girl_baoming_success);

        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);

        initView();
    }

    private void initView() {
        // With the back arrow gone, the submit button is the on-screen way to leave this screen.
        titleBack.setVisibility(View.GONE);
        setTitle("报名审核", 0);
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing MainActivity in the
        // task and hands this intent to that instance instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("clear", 1);
        startActivity(intent);
    }

}
