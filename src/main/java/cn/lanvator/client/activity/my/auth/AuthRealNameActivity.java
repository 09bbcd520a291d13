/*
 * Real-name verification entry screen: it collects a name and an ID number, keeps the submit
 * button enabled only while both pass their length checks, and asks for storage, camera and
 * location permissions on start. The first submit click with no image held starts the
 * authBaiduUtils flow instead of posting. When that flow returns through onActivityResult, the
 * text read from the returned path is stored in base64Image and submit is clicked in code, so
 * onViewClicked now posts name, number and image to api/auth/saveidentity. On success the result
 * screen opens; authBaiduUtils lives from onCreate to onDestroy.
 */
package cn.lanvator.client.activity.my.auth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.login.LoginOrRegiterActivity;
import cn.lanvator.client.activity.my.auth.baidu.AuthBaiduUtils;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.utils.DialogSubmitUtils;
import cn.lanvator.client.view.SubmitBtView;
import cn.selvovel.common.keep.base.BaseActivity;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.utils.CacheUtils;

import com.google.android.material.textfield.TextInputLayout;
import com.leaf.library.StatusBarUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 实名认证首页
 */
public class AuthRealNameActivity extends BaseActivity {

    @BindView(R.id.usernameWrapper)
    TextInputLayout usernameWrapper;
    @BindView(R.id.idWrapper)
    TextInputLayout idWrapper;
    @BindView(R.id.submit)
    SubmitBtView submit;
    @BindView(R.id.temp1)
    TextView temp1;

    /**
     * Built in onCreate and used in onActivityResult, onViewClicked and onDestroy, so all three
     * rely on onCreate having run first.
     */
    private AuthBaiduUtils authBaiduUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_real_name);
        // Binding must happen before initView and initView2, which dereference the bound fields
        // and would throw NullPointerException if they were still null.
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForWindow(this);
        initView();
        initView2();
        initBackButton();
        authBaiduUtils = new AuthBaiduUtils(this);
        checkPermission();
    }

    /**
     * AndPermission 申请所需权限
     */
    private void checkPermission() {
        // A grant needs no action because the screen just carries on. On denial a dialog either
        // runs this method again, asking for the same four permissions, or finishes the activity.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        DialogSubmitUtils.showDialogInner(AuthRealNameActivity.this, "需要权限",
                                "没有权限，需要授权必要的权限才能完成实名认证", "授权", null, v -> {
                                    checkPermission();
                                }, v -> {
                                    finish();
                                });
                    }
                })
                .start();
    }


    /**
     * Null until onActivityResult fills it, and its emptiness decides whether a submit click
     * starts image capture or uploads. It is not cleared after a post, so a later click sends the
     * same value again.
     */
    String base64Image = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code must match the one authBaiduUtils uses, and a null intent (for example
        // a cancelled capture) leaves base64Image as it was. If the cached text comes back empty,
        // the programmatic click below restarts the capture flow instead of posting.
        if (requestCode == authBaiduUtils.getRequestCode() && data != null) {
            String imagePath = data.getStringExtra("imagepath");
            base64Image = CacheUtils.getCacheTextFile(AuthRealNameActivity.this, imagePath);
            // This goes through the bound click listener into onViewClicked, so the upload reuses
            // the same path as a user tap.
            submit.performClick();
        }
    }

    private void initBackButton() {
        TextView base_nav_back = findViewById(R.id.base_nav_back);
        base_nav_back.setOnClickListener(v -> {
            close();
        });
    }

    private void initView() {
        // An empty name shows an error. Setting the error to an empty string clears the message
        // once text is typed.
        usernameWrapper.getEditText().addTextChangedListener(new MyTextWatch() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() < 1) {
                    usernameWrapper.setError("请输入用户名");
                } else {
                    usernameWrapper.setError("");
                }
                checkBtEnable();
            }
        });
        idWrapper.getEditText().addTextChangedListener(new MyTextWatch() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only length is checked: 17 characters shows the error, while 18 or more is
                // accepted. checkBtEnable then re-evaluates both fields, not just this one.
                if (s.length() < 18) {
                    idWrapper.setError("身份证号码格式不对");
                } else {
                    idWrapper.setError("");
                }
                checkBtEnable();
            }
        });
    }

    private void initView2() {
        String string = temp1.getText().toString();
        // A movement method is needed for the clickable span below to receive taps.
        temp1.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannable = new SpannableString(string);
        // The span runs from the first "《" to just past the first "》", so both brackets are
        // included; in "同意《协议》" that is 2 to 6. If either bracket is missing, indexOf gives -1 and
        // setSpan throws.
        spannable.setSpan(new LoginOrRegiterActivity.JayceSpan(this, 2), string.indexOf("《"), string.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_red)), string.indexOf("《"), string.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        temp1.setText(spannable);
    }

    private void checkBtEnable() {
        // Uses the same thresholds as the two watchers: at least 1 character of name and 18 of ID
        // number.
        if (usernameWrapper.getEditText().getText().length() < 1
                || idWrapper.getEditText().getText().length() < 18) {
            submit.setEnabled(false);
        } else {
            submit.setEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any exception from the status-bar change is swallowed, so a failure there cannot crash
        // the activity while it pauses.
        try {
            AppUtils.setTransparentForWindow(this, Color.WHITE);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        authBaiduUtils.onDestroy();
    }

    /**
     * A no-op TextWatcher, so the anonymous watchers above override only afterTextChanged.
     */
    public static class MyTextWatch implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        // Null or empty image means no capture has finished yet, so the click hands off to
        // authBaiduUtils and returns. The upload happens on the click fired from onActivityResult.
        if (TextUtils.isEmpty(base64Image)) {
            authBaiduUtils.initLicense();
            return;
        } else {
            log("onViewClicked() called " + "image");
            log("onViewClicked() called " + base64Image);
            // Field values are read at click time, so edits made while capturing are included. On
            // success the result screen is started without finishing this activity.
            HttpX
                    .postData("api/auth/saveidentity")
                    .params("realname", usernameWrapper.getEditText().getText().toString())
                    .params("number", idWrapper.getEditText().getText().toString())
                    .params("image", base64Image)
                    .execute(new HttpCallBack<BaseBean>(this) {
                        @Override
                        protected void onSuccess(BaseBean baseBeanT) {
                            Intent intent = new Intent(AuthRealNameActivity.this, AuthRealNameResultActivity.class);
                            startActivity(intent);
                        }
                    });
        }
    }
}
