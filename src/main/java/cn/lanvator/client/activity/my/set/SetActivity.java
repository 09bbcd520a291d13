/*
 * Shows the settings menu. It fills the version row from the installed package info, opens a
 * separate screen for most rows, runs an update check when the version row is tapped, and logs the
 * user out after a confirmation. Click handlers come from the binding that ButterKnife.bind(this)
 * installs, so every annotated id must exist in activity_set.
 */
package cn.lanvator.client.activity.my.set;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.login.LoginOrRegiterActivity;
import cn.lanvator.client.activity.my.AboutActivity;
import cn.lanvator.client.activity.my.BlackListActivity;
import cn.lanvator.client.activity.my.PrivateMobileListActivity;
import cn.lanvator.client.activity.my.account.AccountActivity;
import cn.lanvator.client.user.UserBeanUtils2;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.utils.DialogSubmitUtils;
import cn.lanvator.client.view.TagTextView2;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.user.UserBeanUtils;

import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

/**
 * 设置
 */
public class SetActivity extends BaseHeadActivity {

    @BindView(R.id.version)
    TagTextView2 version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        // Must follow setContentView, because binding looks views up in the inflated layout;
        // initView then relies on version being non-null.
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);
        initView();
    }


    private void initView() {

        setTitle("设置", 0);
        // With version name "1.2.0" the row reads "V1.2.0"; if the name cannot be read,
        // getAppVersionName returns "" and the row shows only "V".
        version.getTextTv().setText("V" + getAppVersionName());

    }

    @OnClick(R.id.set)
    public void onSetClicked() {
        startActivity(new Intent(this, AccountActivity.class));
    }

    @OnClick(R.id.data)
    public void onDataClicked() {
        startActivity(new Intent(this, SetDataActivity.class));
    }

    @OnClick(R.id.version)
    public void onVersionClicked() {
        // Reads update info as JSON and reports in a dialog; showAppUpdated(true) makes a dialog
        // appear even when no newer version exists, using the not-available title and content
        // below.
        new AppUpdater(this)
                .setUpdateFrom(UpdateFrom.JSON)
                .setUpdateJSON("https://files.example/apks/latest-app-version.json")
                .setDisplay(Display.DIALOG)
                .showAppUpdated(true)
                .setTitleOnUpdateAvailable("发现新版本")
                .setTitleOnUpdateNotAvailable("已是最新版本")
                .setContentOnUpdateNotAvailable("当前已是最新版本")
                .setButtonUpdate("立即更新")
                .setButtonDismiss("取消")
                .setButtonDoNotShowAgain("忽略")
                .start();
    }

    @OnClick(R.id.help)
    public void onHelpClicked() {
        startActivity(new Intent(this, SetHelpActivity.class));
    }

    @OnClick(R.id.about)
    public void onAboutClicked() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @OnClick(R.id.private_mobile_list)
    public void onPrivateMobileListClicked() {
        startActivity(new Intent(this, PrivateMobileListActivity.class));
    }

    @OnClick(R.id.black_list)
    public void onBlackListClicked() {
        startActivity(new Intent(this, BlackListActivity.class));
    }

    @OnClick(R.id.exit)
    public void onExitClicked() {
        // The first lambda runs on confirm; the cancel callback is empty.
        DialogSubmitUtils.showDialogInner(this, "确认退出登录?",
                null,
                "确定", "取消",
                view -> {
                    // Both stored user records are cleared before navigating, so the login screen
                    // starts with nobody signed in.
                    UserBeanUtils.clearUserBean(SetActivity.this, false);
                    UserBeanUtils2.setUserBeanInfo2(null);
                    Intent intent=new Intent(SetActivity.this, LoginOrRegiterActivity.class);
                    // NEW_TASK with CLEAR_TASK finishes every activity in the current task, so
                    // Back from the login screen cannot return to settings or other signed-in
                    // screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                },
                view -> {

                });
    }

    /**
     * Asks the package manager about this app's own package with no extra flags. A null or empty
     * versionName and a NameNotFoundException both give "", so callers never receive null.
     */
    public String getAppVersionName() {
        String versionName = "";
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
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
