/*
 * Lets the user edit their bio in a character-counting text box. loadData fills the box from the
 * user info returned by UserBeanUtils2. A text watcher enables submit only while the box is
 * non-empty. On submit, the new bio is posted as JSON to api/user/profile. On success the user
 * info is fetched again, the new bio is written onto it, and the screen closes.
 */
package cn.lanvator.client.activity.my.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.auth.AuthRealNameActivity;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.user.UserBeanUtils2;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.view.SubmitBtView;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.view.CountEditText;

import com.alibaba.fastjson.JSONObject;

public class MyEditSignActivity extends BaseHeadActivity {
    @BindView(R.id.et)
    CountEditText et;
    @BindView(R.id.submit)
    SubmitBtView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_edit_sign);
        // Binding must happen before initView2, because et is null until ButterKnife assigns it
        // and the watcher is attached through it.
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);
        initView();
        initView2();
    }

    private void initView2() {
        ((EditText) et.findViewById(R.id.widget_count_et_et)).addTextChangedListener(new AuthRealNameActivity.MyTextWatch() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkSubmitEnable();
            }
        });
    }

    private void checkSubmitEnable() {
        // TextUtils.isEmpty only tests for null or zero length, so a bio made only of spaces still
        // enables submit.
        boolean enable = !TextUtils.isEmpty(et.getText());
        submit.setEnabled(enable);
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        UserBeanUtils2.getUserBeanInfo2(this, false, new UserBeanUtils2.CallBack() {
            @Override
            public void onSuccess(UserBeanInfo2 userInfo) {
                et.setText(userInfo.getBio());
            }

            @Override
            public void onError(int code) {

            }
        });
    }

    private void initView() {
        setTitle("签名", 0);
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        // Kept final so the nested user-info callback can copy exactly the submitted text into the
        // user object after the server accepts it.
        final String bio = et.getText();
        HttpX.postData("api/user/profile")
                .upJson(new JSONObject().fluentPut("bio", bio).toJSONString())
                .execute(new HttpCallBack<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        toast("修改成功");
                        // The screen closes only inside this callback, so if the user-info fetch
                        // reports an error the success toast shows but the screen stays open.
                        UserBeanUtils2.getUserBeanInfo2(MyEditSignActivity.this, false, new UserBeanUtils2.CallBack() {
                            @Override
                            public void onSuccess(UserBeanInfo2 userInfo) {
                                userInfo.setBio(bio);
                                close();
                            }

                            @Override
                            public void onError(int code) {

                            }
                        });
                    }
                });


    }
}
