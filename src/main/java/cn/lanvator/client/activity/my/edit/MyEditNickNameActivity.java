/*
 * Screen for editing the nickname. loadData puts the current nickname into the edit text and
 * disables submit, and each later text change enables submit only when the text is not empty.
 * Submitting posts the text as JSON to the profile endpoint; on success it sets the new nickname
 * on the user info object and closes.
 */
package cn.lanvator.client.activity.my.edit;

import android.os.Bundle;
import android.text.TextUtils;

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
import cn.selvovel.view.OneKeyClearEditText;

import com.alibaba.fastjson.JSONObject;

public class MyEditNickNameActivity extends BaseHeadActivity {

  @BindView(R.id.et)
  OneKeyClearEditText et;
  @BindView(R.id.submit)
  SubmitBtView submit;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_edit_nick_name);
    ButterKnife.bind(this);
    AppUtils.setNormalStatusBarForWindow(this);
    initView();
    initView2();
  }

  private void initView2() {
    // Only onTextChanged is overridden; it keeps the base watcher's behaviour and then re-checks
    // the button.
    et.addTextChangedListener(new AuthRealNameActivity.MyTextWatch() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        checkSubmitEnable();
      }
    });
  }

  private void checkSubmitEnable() {
    // TextUtils.isEmpty is true only for null or zero length, so a single space still enables
    // submit.
    boolean enable = !TextUtils.isEmpty(et.getText().toString());
    submit.setEnabled(enable);
  }

  @Override
  protected void loadData(boolean hasLoadData) {
    // No hasLoadData check, so every call resets the text to the stored nickname.
    super.loadData(hasLoadData);

      UserBeanUtils2.getUserBeanInfo2(this, false, new UserBeanUtils2.CallBack() {
          @Override
          public void onSuccess(UserBeanInfo2 userBeanInfo2) {
              et.setText(userBeanInfo2.getNickname());
              // setText fires the watcher, which enables submit for any non-empty name. Disabling
              // it afterwards keeps submit off until the user edits the text.
              submit.setEnabled(false);
          }

          @Override
          public void onError(int code) {

          }
      });

  }

  private void initView() {
    setTitle("昵称", 0);
  }

  @OnClick(R.id.submit)
  public void onViewClicked() {
    String nickName = et.getText().toString();
    // The body is a JSON object with a nickname key, unlike the birthday edit, which sends a form
    // parameter.
    HttpX.postData("api/user/profile")
            .upJson(new JSONObject().fluentPut("nickname", nickName).toJSONString())
            .execute(new HttpCallBack<BaseBean>(this) {
        @Override
        protected void onSuccess(BaseBean bean) {
            toast("修改成功");
            UserBeanUtils2.getUserBeanInfo2(MyEditNickNameActivity.this, false, new UserBeanUtils2.CallBack() {
                @Override
                public void onSuccess(UserBeanInfo2 userBeanInfo2) {
                    userBeanInfo2.setNickname(nickName);
                    // The screen closes only once the user info is found and updated; if that
                    // lookup fails, it stays open.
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
