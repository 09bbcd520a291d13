/*
 * Shows the app's about screen, which has a version label and four text rows whose clicks are
 * handled here after ButterKnife binds them. onCreate sets the layout, binds the views, styles the
 * status bar and only then calls initView, so the bound version field is ready when initView fills
 * it.
 */
package cn.lanvator.client.activity.my;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.login.LoginOrRegiterActivity;
import cn.lanvator.client.utils.AppUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;

public class AboutActivity extends BaseHeadActivity {

    @BindView(R.id.version)
    TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);
        initView();
    }

    private void initView() {
        setTitle("关于我们", 0);
        // The label is "V" plus the package version name, so "1.2.0" becomes "V1.2.0"; an empty or
        // missing name leaves just "V".
        version.setText("V" + getAppVersionName());

    }

    @OnClick(R.id.tv_aboutus)
    public void onAboutUsClicked() {
        // Each row handler builds a LoginOrRegiterActivity.JayceSpan for this activity with its
        // own number. It then fires that span's click directly with a null view, which reuses the
        // span's action without any text.
        new LoginOrRegiterActivity.JayceSpan(this,5).onClick(null);
    }

    @OnClick(R.id.tv_contactus)
    public void onContactUsClicked() {
        new LoginOrRegiterActivity.JayceSpan(this,6).onClick(null);
    }

    @OnClick(R.id.tv_terms)
    public void onTermsClicked() {
        new LoginOrRegiterActivity.JayceSpan(this,1).onClick(null);
    }

    @OnClick(R.id.tv_privacy)
    public void onPrivacyClicked() {
        new LoginOrRegiterActivity.JayceSpan(this,2).onClick(null);
    }

    /**
     * //获取版本号
     * @return 当前应用的版本号
     */
    public String getAppVersionName() {
        // Starts as empty so that a failed package lookup also returns "".
        String versionName = "";
        try {
            //---get the package info---
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;

            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

}
