package cn.lanvator.client.activity.my.auth;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import cn.lanvator.client.R;
import cn.selvovel.common.keep.base.BaseFloatFullActivity;

/**
 * Floating notice after the basic certification was submitted: it offers the real-name
 * certification next, or closes back to the certification center, which reloads its state.
 */
public class AuthBasicSubmitActivity extends BaseFloatFullActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_basic_submit);
        ButterKnife.bind(this);
    }

    void onGoAuthClicked() {
        startActivity(new Intent(this, AuthRealNameActivity.class));
        close();
    }

    void onClose2Clicked() {
        close();
    }
}
