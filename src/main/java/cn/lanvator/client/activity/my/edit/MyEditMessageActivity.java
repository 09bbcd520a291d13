/*
 * Profile screen that shows the nickname, gender and birthday from UserBeanUtils2's user info.
 * loadData ignores hasLoadData, so every call fills the three views again. Tapping the nickname
 * opens the nickname editor. Tapping the birthday opens PickDateActivity for a result; a returned
 * date is shown, posted to the profile endpoint and, after success, written into the user info
 * object.
 */
package cn.lanvator.client.activity.my.edit;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.user.UserBeanUtils2;
import cn.lanvator.client.utils.AppUtils;
import cn.selvovel.common.keep.activity.PickDateActivity;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.view.TagTextView;

public class MyEditMessageActivity extends BaseHeadActivity {

    @BindView(R.id.nick_name)
    TagTextView nickName;
    @BindView(R.id.sex)
    TagTextView sex;
    @BindView(R.id.birthday)
    TagTextView birthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_edit_message);
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);
        initView();
    }

    private void initView() {
        setTitle("个人信息", 0);
    }

    @OnClick(R.id.nick_name)
    public void onNickNameClicked() {
        startActivity(new Intent(this, MyEditNickNameActivity.class));
    }

    @OnClick(R.id.birthday)
    public void onBirthdayClicked() {
        // Request code 999 must match the check in onActivityResult.
        startActivityForResult(new Intent(this, PickDateActivity.class), 999);
        // Zero animation resources make the date picker appear without a transition.
        overridePendingTransition(0,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the date picker's request is handled. A cancelled pick fails the RESULT_OK check
        // and leaves the birthday unchanged.
        if(requestCode == 999){
            if(resultCode == RESULT_OK){
                // The picker's date string is shown and sent exactly as returned.
                String date = data.getStringExtra("PickDateActivity_ExtraDate");
                birthday.setText(date);
                doModifyBirthday(date);
            }
        }
    }

    /**
     * The parameter shadows the birthday view field, so inside this method birthday means the date
     * string.
     */
    private void doModifyBirthday(String birthday) {
        HttpX.postData("api/user/profile")
                .params("birthday", birthday)
                .execute(new HttpCallBack<BaseBean>(this) {
            @Override
            protected void onSuccess(BaseBean bean) {
                toast("修改成功");
                // After the server accepts the change, the user info object receives the same
                // date; a failure to get that object is ignored.
                UserBeanUtils2.getUserBeanInfo2(MyEditMessageActivity.this, false, new UserBeanUtils2.CallBack() {
                    @Override
                    public void onSuccess(UserBeanInfo2 userBeanInfo2) {
                        userBeanInfo2.setBirthday(birthday);
                    }

                    @Override
                    public void onError(int code) {

                    }
                });
            }
        });
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        UserBeanUtils2.getUserBeanInfo2(this, false, new UserBeanUtils2.CallBack() {
            @Override
            public void onSuccess(UserBeanInfo2 userBeanInfo2) {
                setUserData(userBeanInfo2);
            }

            @Override
            public void onError(int code) {

            }
        });
    }

    private void setUserData(UserBeanInfo2 userBeanInfo2) {
        nickName.setText(userBeanInfo2.getNickname());
        // Gender is displayed only; no click handler is bound to it here.
        sex.setText(userBeanInfo2.getGenderStr());
        birthday.setText(userBeanInfo2.getBirthday());
    }
}
