/*
 * Shows an about screen with the installed version name and three entries, each of which builds a
 * LoginOrRegiterActivity.JayceSpan with this activity and a different number and clicks it.
 * ButterKnife binds the version label in onCreate, and initView then fills it, so binding has to
 * happen first.
 */
package com.km.xin.lanvator.activity.my;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.km.xin.lanvator.R;
import com.km.xin.lanvator.activity.login.LoginOrRegiterActivity;
import com.km.xin.lanvator.utils.AppUtils;
import com.selvovel.common.keep.base.BaseHeadActivity;

public class AboutActivity extends BaseHeadActivity {
    @BindView(R.id.version)
    TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // This must run before initView, which writes to the bound version field; otherwise that
        // field would still be null.
        ButterKnife.bind(this);

        AppUtils.setNormalStatusBarForWindow(this);

        initView();
    }

    private void initView() {
        setTitle("关于我们", 0);

        // With versionName "1.2.0" the label reads "V1.2.0"; if the lookup fails it reads just
        // "V".
        version.setText("V" + getAppVersionName());
    }

    @OnClick(R.id.tv_aboutus)
    public void onAboutUsClicked() {
        // Reuses the span's click handling as a plain button action, and onClick gets null because
        // no text widget is involved.
        LoginOrRegiterActivity.JayceSpan clickableSpan = new LoginOrRegiterActivity.JayceSpan(this, 5);
        clickableSpan.onClick(null);
    }

    @OnClick(R.id.tv_terms)
    public void onTermsClicked() {
        LoginOrRegiterActivity.JayceSpan clickableSpan = new LoginOrRegiterActivity.JayceSpan(this, 1);
        clickableSpan.onClick(null);
    }

    @OnClick(R.id.tv_privacy)
    public void onPrivacyClicked() {
        LoginOrRegiterActivity.JayceSpan clickableSpan = new LoginOrRegiterActivity.JayceSpan(this, 2);
        clickableSpan.onClick(null);
    }

    /**
     * Reads the installed package's versionName through PackageManager with no flags. It returns
     * "" rather than null when the name is unset or the package lookup throws, so concatenating
     * the result never produces "null".
     */
    public String getAppVersionName() {
        String versionName = "";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
            if (TextUtils.isEmpty(versionName)) {
                versionName = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
