package cn.lanvator.client.activity.my.auth;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.selvovel.common.keep.base.BaseFloatFullActivity;

/**
 * Floating notice after the basic certification was submitted, the twin of AuthDialogActivity:
 * both buttons lead back to the certification center underneath (reused, not stacked again),
 * which reloads its state when it resumes.
 */
public class AuthBasicSubmitActivity extends BaseFloatFullActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_basic_submit);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.go_auth)
    void onGoAuthClicked() {
        startActivity(new Intent(this, AuthCenterActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        close();
    }

    @OnClick(R.id.close2)
    void onClose2Clicked() {
        close();
    }
}
