/*
 * Collects an account-deletion request. The user types a reason and a contact and confirms in a
 * dialog. The request is then posted to the feedback endpoint along with the signed-in user's id,
 * nickname and mobile. The submit button's state is recomputed on every edit and after any
 * launched activity returns. Views are found with findViewById in initView, so initView2 must run
 * after those assignments.
 */
package cn.lanvator.client.activity.my.set;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.auth.AuthRealNameActivity;
import cn.lanvator.client.cv.CountEditText;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.user.UserBeanInfo;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.utils.DialogAlertUtils;
import cn.lanvator.client.utils.DialogSubmitUtils;
import cn.lanvator.client.view.SubmitBtView;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.view.OneKeyClearEditText;

/**
 * 账户注销
 */
public class SetCancelAccountActivity extends BaseHeadActivity {

    CountEditText et;
    OneKeyClearEditText phone;
    SubmitBtView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_cancelaccount);
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);

        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        checkSubmitEnable();
    }

    private void initView() {
        setTitle("注销账户", 0);

        et = findViewById(R.id.et);
        phone = findViewById(R.id.phone);
        submit = findViewById(R.id.submit);

        initView2();
    }

    private void initView2() {
        // Both watchers call checkSubmitEnable on each text change, so the button tracks the
        // fields while the user types.
        phone.addTextChangedListener(new AuthRealNameActivity.MyTextWatch() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkSubmitEnable();
            }
        });
        et.getEt().addTextChangedListener(new AuthRealNameActivity.MyTextWatch() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkSubmitEnable();
            }
        });
        submit.setOnClickListener(view -> {
            doSubmit();
        });
    }

    /**
     * Only the reason decides the button: any non-empty reason enables it, an empty one disables
     * it, whatever the contact holds. An empty contact is caught later in doSubmit2.
     */
    private void checkSubmitEnable() {
        String reason = et.getText();

        String contact = phone.getText().toString();
        boolean hasReason = !TextUtils.isEmpty(reason);
        boolean hasContact = !TextUtils.isEmpty(contact);
        submit.setEnabled(hasReason);
    }

    private void doSubmit() {
        // Confirm leads to doSubmit2; the cancel label is null and the cancel callback is empty.
        DialogSubmitUtils.showDialogInner(this, "申请注销账号","确定要注销账号吗？账号注销后不能恢复！", "确定注销", null, view -> {
            doSubmit2();
        }, view -> {

        });
    }


    private void doSubmit2() {
        String contact = phone.getText().toString();
        // Reached after the user has already confirmed; with no contact, only a toast is shown and
        // nothing is sent.
        if (TextUtils.isEmpty(contact)) {
            toast("请填写联系方式");
            return;
        }

        String title="注销账户申请:\n";

        // Without a stored user the three account lines are skipped, and content carries only the
        // header and the reason.
        UserBeanInfo userBeanInfo = (UserBeanInfo) UserBeanUtils.getUserBean();
        if (userBeanInfo != null) {
            title+="账号ID："+userBeanInfo.getUser_id()+"\n";
            title+="账号昵称："+userBeanInfo.getNickname()+"\n";
            title+="账号手机号："+userBeanInfo.getMobile()+"\n";
        }

        // Example: id 42, nickname "Ann" and reason "moving" give the header line, one line each
        // for id, nickname and mobile, then two spaces, a newline and the reason label followed by
        // "moving". image is the string of an empty JSON array.
        HttpX.postData("api/user/feedback")
                .params("content", title+"  \n申请内容：" + et.getText())
                .params("image", "[]")
                .params("contact", contact)
                .execute(new HttpCallBack<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseBean data) {
                        // The screen closes only after the user dismisses the success alert.
                        DialogAlertUtils.showDialogInner(SetCancelAccountActivity.this, "提交成功", "注销申请提交成功，请耐心等待审核", "确定", view -> {
                            SetCancelAccountActivity.this.close();
                        });
                    }
                });
    }

}
