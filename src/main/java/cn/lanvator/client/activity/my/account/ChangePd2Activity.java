/*
 * Second step of changing the password: the user types the new password twice, and submit posts
 * it. Text watchers on both fields keep submit enabled only while both fields are non-empty. The
 * click handler checks that the two match before sending pd2 as the password to api/user/setpwd.
 */
package cn.lanvator.client.activity.my.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.auth.AuthRealNameActivity;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.view.SubmitBtView;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.view.OneKeyClearEditText;

public class ChangePd2Activity extends BaseHeadActivity {

    @BindView(R.id.pd1)
    OneKeyClearEditText pd1;
    @BindView(R.id.pd2)
    OneKeyClearEditText pd2;
    @BindView(R.id.submit)
    SubmitBtView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pd2);
        ButterKnife.bind(this);

        AppUtils.setNormalStatusBarForWindow(this);

        initView();

        // initView2 attaches the watchers after initView has disabled submit.
        initView2();
    }

    private void initView2() {
        pd1.addTextChangedListener(new AuthRealNameActivity.MyTextWatch() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                checkSubmitEnable();
            }
        });

        pd2.addTextChangedListener(new AuthRealNameActivity.MyTextWatch() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                checkSubmitEnable();
            }
        });
    }

    /**
     * Enables submit only when both fields hold text. "abc" and "" disable it; "abc" and "abd"
     * enable it, and the mismatch is then caught on click.
     */
    private void checkSubmitEnable() {
        String sPd2 = pd2.getText().toString();
        String sPd1 = pd1.getText().toString();

        Boolean isPd2Empty = TextUtils.isEmpty(sPd2);
        Boolean isPd1NotEmpty = !TextUtils.isEmpty(sPd1);


        Boolean isSubmitEnable = !isPd2Empty && isPd1NotEmpty;

        submit.setEnabled(isSubmitEnable);
    }

    private void initView() {
        headerLine.setVisibility(View.GONE);

        // Starts disabled; the button's state only changes once a field changes.
        submit.setEnabled(false);
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        String sPd2 = pd2.getText().toString();

        // The comparison is exact, including case and spaces. On a mismatch a toast is shown and
        // nothing is sent.
        if (!sPd2.equals(pd1.getText().toString())) {
            toast("两次密码不一致");
            return;
        }

        // Only pd2 is sent, because at this point it equals pd1.
        HttpX.postData("api/user/setpwd")
                .params("password", sPd2)
                .execute(new HttpCallBack<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseBean t) {
                        // Only a successful response shows the toast and closes the screen.
                        // Otherwise the screen stays open with both entries kept.
                        toast("修改成功");

                        finish();
                    }
                });
    }
}
