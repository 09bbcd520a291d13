/*
 * First step of changing the password: the user types the new password into two fields. On click,
 * if both entries match exactly, the value goes as an intent extra to ChangePd2Activity for SMS
 * verification; otherwise a mismatch toast appears and nothing opens. Text watchers on both fields
 * re-run checkSubmitEnable after every edit. The submit field and its click are bound through
 * ChangePd1Activity_ViewBinding.
 */
package com.km.xin.lanvator.activity.my.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.km.xin.lanvator.R;
import com.km.xin.lanvator.activity.my.auth.AuthRealNameActivity;
import com.km.xin.lanvator.utils.AppUtils;
import com.km.xin.lanvator.view.SubmitBtView;
import com.selvovel.common.keep.base.BaseHeadActivity;
import com.selvovel.view.OneKeyClearEditText;

/**
 * 1输入两次密码
 * 2输入验证码
 */
public class ChangePd1Activity extends BaseHeadActivity {
    @BindView(R.id.pd1)
    OneKeyClearEditText pd1;
    @BindView(R.id.pd2)
    OneKeyClearEditText pd2;
    @BindView(R.id.submit)
    SubmitBtView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pd);
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);

        initView();
        initView2();
    }

    private void initView2() {
        // Both fields share one rule, so an edit in either re-evaluates the submit state.
        pd1.addTextChangedListener(new AuthRealNameActivity.MyTextWatch(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkSubmitEnable();
            }
        });
        pd2.addTextChangedListener(new AuthRealNameActivity.MyTextWatch(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkSubmitEnable();
            }
        });
    }

    private void checkSubmitEnable() {
        String pd2s = pd2.getText().toString();
        String pd1s = pd1.getText().toString();

        boolean pd2TextEmpty = TextUtils.isEmpty(pd2s);
        boolean pd1TextEmpty = TextUtils.isEmpty(pd1s);
        // Submit is enabled only while both fields hold text; whether they match is checked only
        // on click.
        submit.setEnabled(!pd2TextEmpty&&!pd1TextEmpty);
    }

    private void initView() {
        headerLine.setVisibility(View.GONE);
        // Submit starts enabled before any text exists, and the first edit in either field hands
        // the state to checkSubmitEnable, which may disable it.
        submit.setEnabled(true);
    }


    @OnClick(R.id.submit)
    public void onViewClicked() {
        String pd = pd2.getText().toString();
        String pd1s = pd1.getText().toString();
        // The comparison is an exact string match, so "abc" and "abc " differ. Two empty fields
        // are equal and pass an empty password on.
        if (pd.equals(pd1s)) {
            Intent intent = new Intent(ChangePd1Activity.this, ChangePd2Activity.class);
            // The new password travels only as this extra, and ChangePd2Activity reads it back
            // under the same key.
            intent.putExtra(ChangePd2Activity.ExtraPd, pd);
            startActivity(intent);
        } else {
            toast("两次密码不一致");
        }
    }
}
