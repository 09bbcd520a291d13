/*
 * Shows the application's review status from the intent's int extra "state". A value of 3 shows
 * the failed-review text with a re-upload button, 2 the pending text, and 1 the approved text. Any
 * other value, including a missing extra, shows empty text. The button reopens the upload screen
 * for 3 and otherwise returns to MainActivity.
 */
package cn.lanvator.client.activity.blty;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.main.MainActivity;
import cn.lanvator.client.utils.AppUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;

import com.flyco.roundview.RoundTextView;

public class BltyGirlBaomingResultActivity extends BaseHeadActivity {
    @BindView(R.id.submit)
    RoundTextView submit;
    @BindView(R.id.tv)
    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bltyt_girl_baoming_result);
        // Binding needs the views in place, so it follows setContentView.
        ButterKnife.bind(this);

        AppUtils.setNormalStatusBarForWindow(this);
        initView();
    }

    private void initView() {
        setTitle("报名审核",0);

        int state = getState();
        submit.setText(state == 3 ? "重新上传" : "回到首页");
        tv.setText(state == 3 ? "未能通过审核，请重新填写信息"
                : state == 2 ? "正在审核中，请耐心等待...，"
                : state == 1 ? "审核成功"
                : "");

    }

    private int getState() {
        // Defaults to 0 when the extra is missing, which gives the home button and empty text.
        return getIntent().getIntExtra("state", 0);
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        int state = getState();
        if (state == 3) {
            Intent intent = new Intent(this, BltyGirlBaomingActivity.class);
            // This screen is not finished, so it stays under the upload screen in the back stack.
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP finishes the activities above an existing MainActivity. SINGLE_TOP hands
            // it the intent through onNewIntent instead of recreating it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("clear", 1);
            startActivity(intent);
        }
    }
}
