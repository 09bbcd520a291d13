/*
 * Full-screen floating prompt with one control that opens AuthCenterActivity and then closes, and
 * two that only close; the handlers are attached by ButterKnife.bind in onCreate.
 */
package cn.lanvator.client.activity.my.auth;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.selvovel.common.keep.base.BaseFloatFullActivity;

public class AuthDialogActivity extends BaseFloatFullActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_dialog);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.go_auth)
    public void onGoAuthClicked() {
        Intent intent = new Intent(this, AuthCenterActivity.class);
        startActivity(intent);
        close();
    }

    /**
     * Both close views share this one handler.
     */
    @OnClick({R.id.close2, R.id.close})
    public void onClose2Clicked() {
        close();
    }
}
