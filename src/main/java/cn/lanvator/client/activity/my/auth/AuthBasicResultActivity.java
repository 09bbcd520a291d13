/*
 * onCreate looks up the three text views and wires the submit button. When loadData runs, it
 * fetches api/auth/index and hands the payload to setViewValue. setViewValue picks the headline
 * from basic_cert and reveals either the certified details or the refusal note.
 */
package cn.lanvator.client.activity.my.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.auth.AuthCenterActivity.AuthInfoBean;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.utils.AppUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;

/**
 * Result of the basic certification, read from api/auth/index: passed (1) with the certified
 * industry, occupation and education, or refused (3) with the reviewer's note.
 */
public class AuthBasicResultActivity extends BaseHeadActivity {

    /**
     * Assigned in onCreate and only written in setViewValue, so a response must not arrive before
     * onCreate. setViewValue only ever makes info and failReason visible.
     */
    TextView tv;
    TextView info;
    TextView failReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_basic_result);
        tv = findViewById(R.id.tv);
        info = findViewById(R.id.info);
        failReason = findViewById(R.id.fail_reason);
        // The button only closes the screen; it submits nothing.
        findViewById(R.id.submit).setOnClickListener(v -> close());
        AppUtils.setNormalStatusBarForWindow(this);
        setTitle("基础认证", 0);
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        HttpX.getMethod("api/auth/index")
                .execute(new HttpCallBack<BaseBeanT<AuthInfoBean>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<AuthInfoBean> response) {
                        // getData() may be null, and setViewValue then leaves the layout's own
                        // text untouched.
                        setViewValue(response.getData());
                    }
                });
    }

    /**
     * Any state other than 1 and 3 means the review is still running.
     */
    private void setViewValue(AuthInfoBean authInfoBean) {
        if (authInfoBean == null) {
            return;
        }
        AuthInfoBean.BasicBean basic = authInfoBean.getBasic();
        int state = authInfoBean.getBasic_cert();
        // With state 1 and a basic part, info shows three lines, for example "行业：…", "职业：…",
        // "学历：…". Without a basic part only the headline changes.
        if (state == 1) {
            tv.setText("恭喜您,您的基础认证已通过!");
            if (basic != null) {
                info.setVisibility(View.VISIBLE);
                info.setText("行业：" + basic.getIndustry_txt()
                        + "\n职业：" + basic.getOccupation_txt()
                        + "\n学历：" + basic.getQualifications_txt());
            }
        } else if (state == 3) {
            // With state 3 the reviewer's note from the basic part appears under the headline.
            tv.setText("未通过审核");
            if (basic != null) {
                failReason.setVisibility(View.VISIBLE);
                failReason.setText(basic.getNote());
            }
        } else {
            // Covers every other value, for example 0 or 2.
            tv.setText("正在审核中,请稍等...");
        }
    }
}
