/*
 * Presents the login entry screen: a protocol checkbox whose two bracketed titles open article
 * pages, plus WeChat and phone login buttons that both refuse to act until the box is checked.
 * WeChat login runs in two steps: LoginUtils first delivers a code through a listener, then
 * onWxLoginClicked2 posts it to api/user/third and branches on the parsed result code to
 * registration, a stored session or an error toast. After a session is stored, the "for" extra
 * decides between posting LoginSuccess and closing, or opening MainActivity. The same event posted
 * by PhoneLoginActivity closes this screen through onLoginSuccessChange.
 */
package cn.lanvator.client.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.HrgApplication;
import cn.lanvator.client.activity.main.MainActivity;
import cn.lanvator.client.activity.my.ArticleActivity;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.user.UserBeanInfo;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.user.UserBeanUtils2;
import cn.lanvator.client.utils.ImageUtils;
import cn.selvovel.common.keep.base.BaseActivity;
import cn.selvovel.common.keep.glide.GlideInit;
import cn.selvovel.common.keep.http.HttpX_;
import cn.selvovel.common.keep.recycleview.PickImageQuickAdapter;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.libandroidpaysocial.login.LoginUtils;

import com.alibaba.fastjson.JSONObject;
import com.leaf.library.StatusBarUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginOrRegiterActivity extends BaseActivity {
    /**
     * Progress dialog for the WeChat SDK step, kept in a field so onStop can dismiss it; the
     * server request step uses its own local dialog instead.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_or_register);
        //透明状态栏
        StatusBarUtil.setTransparentForWindow(this);
        ButterKnife.bind(this);
        // initView reads protocol, so it must run after ButterKnife.bind; before binding the field
        // is still null.
        initView();
        //打开EventBus
        useEventBus = true;
    }

    /**
     * Runs on the main thread when LoginSuccess is posted. The shown code posts it only after a
     * successful login that was started with a "for" extra of 13, either here or in
     * PhoneLoginActivity, so this entry screen does not stay behind the screen that asked for
     * login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessChange(LoginSuccess event) {
        close();
    }

    @BindView(R.id.protocol)
    CheckBox protocol;

    private void initView() {
        // The checkbox text must contain both 《 and 》; otherwise indexOf returns -1 and setSpan
        // rejects the range.
        String s = protocol.getText().toString();
        // ClickableSpan taps are dispatched only through a movement method such as
        // LinkMovementMethod; without one, a tap would only toggle the checkbox.
        protocol.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString(s);
        // The first 《…》 gets type 1 and the last gets type 2, and the +1 makes each range include
        // the closing bracket. For a text such as "同意《用户协议》和《隐私协议》", the spans cover indices 2 to
        // 8 and 9 to 15, end exclusive. With only one bracket pair, both spans cover the same
        // characters.
        spannableString.setSpan(new JayceSpan(this, 1), s.indexOf("《"), s.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new JayceSpan(this, 2), s.lastIndexOf("《"), s.lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol.setText(spannableString);
        ((HrgApplication) getApplicationContext()).reStartLocation(this);
    }

    @OnClick(R.id.base_nav_back)
    public void onBackViewClicked() {
        close();
    }

    @Override
    public void onStop() {
        super.onStop();
        // dialog stays null until the WeChat button is first pressed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static class LoginSuccess {
    }

    @OnClick(R.id.wx_login)
    public void onWxLoginClicked() {
        if (!protocol.isChecked()) {
            toast("请先同意协议");
            return;
        }
        // The dialog is shown before the SDK call and is dismissed in either listener callback or
        // in onStop.
        dialog = HttpX_.showProgressDialog(this);
        // The listener is registered before LoginUtils.wx is called, so the result of that call
        // can reach it.
        LoginUtils.setListener(new LoginUtils.LoadSuccessListener() {

            @Override
            public void onWx(String code) {
                log("onWxLoginClicked onWx() called with: code = [" + code + "]");
                super.onWx(code);
                dialog.dismiss();
                // The code from the SDK is exchanged with the server in a second request.
                onWxLoginClicked2(code);
            }

            @Override
            public boolean onWxFail(String code) {
                dialog.dismiss();
                toast("登录失败:" + code);
                log("onWxLoginClicked onWxFail() called with: code = [" + code + "]");
                return super.onWxFail(code);
            }
        });
        LoginUtils.wx(this);
    }

    private void onWxLoginClicked2(String code) {
        // This local dialog shadows the field, so onStop does not dismiss it; only onSuccess or
        // onError closes it.
        final Dialog dialog = HttpX_.showProgressDialog(this);
        HttpX.postData("api/user/third")
                .params("platform", "wechat")
                .params("code", code)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dialog.dismiss();
                        String body = response.body();
                        try {
                            JSONObject object = JSONObject.parseObject(body);
                            // The result code is read through the shared parser
                            // HttpX_.dataParseClass and chooses among three branches.
                            int code = HttpX_.dataParseClass.getCode(object);
                            // On 10000 only data.openid is kept. It is handed to RegisterActivity
                            // and this screen closes, without storing any user.
                            if (code == 10000) {
                                String openid = object.getJSONObject("data").getString("openid");
                                Intent intent = new Intent(LoginOrRegiterActivity.this, RegisterActivity.class);
                                intent.putExtra("openid", openid);
                                startActivity(intent);
                                close();
                            } else if (code == 200) {
                                // On 200, data carries userinfo and rongtoken. The token is copied
                                // into the UserBeanInfo before it is stored, so the saved user
                                // includes it.
                                JSONObject data = object.getJSONObject("data");
                                UserBeanInfo userInfo = data.getObject("userinfo", UserBeanInfo.class);
                                userInfo.setRongToken(data.getString("rongtoken"));
                                UserBeanUtils.setUserBean(LoginOrRegiterActivity.this, userInfo);

                                // A second user record is requested right after storing. Both
                                // callbacks are empty, so the navigation below does not wait for
                                // it.
                                UserBeanUtils2.getUserBeanInfo2(LoginOrRegiterActivity.this, false, new UserBeanUtils2.CallBack() {
                                    @Override
                                    public void onSuccess(UserBeanInfo2 userBeanInfo2) {

                                    }

                                    @Override
                                    public void onError(int resultCode) {

                                    }
                                });
                                // "for" defaults to 0 when absent. Only 13 takes the close path;
                                // any other value opens MainActivity and leaves this activity in
                                // the back stack.
                                int aFor = getIntent().getIntExtra("for", 0);
                                if (13 == aFor) {
                                    EventBus.getDefault().post(new LoginSuccess());
                                    close();
                                } else {
                                    Intent intent = new Intent(LoginOrRegiterActivity.this, MainActivity.class);
                                    startActivity(intent);
                                }

                            } else {
                                toast(object.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("请求出错");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dialog.dismiss();
                        toast("请求出错");
                    }

                });
    }

    @OnClick(R.id.phone_login)
    public void onPhoneLoginClicked() {
        if (!protocol.isChecked()) {
            toast("请先同意协议");
            return;
        }
        Intent intent = new Intent(this, PhoneLoginActivity.class);
        // Copies every extra, including "for", so PhoneLoginActivity makes the same routing choice
        // after its login.
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    /**
     * Clickable span that opens ArticleActivity for one fixed article, chosen by looking up the
     * type key in maps.
     */
    public static class JayceSpan extends ClickableSpan {
        /**
         * Maps a type key to a pair: index 0 is sent as ExtraUrl and index 1 as ExtraTitle.
         * initView uses only keys 1 and 2.
         */
        static HashMap<Integer, String[]> maps;

        static {
            maps = new HashMap<>();
            maps.put(1, new String[]{"agreement", "用户协议"});
            maps.put(2, new String[]{"privacy", "隐私协议"});
            maps.put(3, new String[]{"register", "注册协议"});
            maps.put(4, new String[]{"guide", "新手引导"});
            maps.put(5, new String[]{"about", "关于见个面"});
            maps.put(6, new String[]{"contactus", "联系我们"});
        }

        BaseActivity activity;
        private int type;

        public JayceSpan(BaseActivity activity, int type) {
            this.activity = activity;
            this.type = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // White, underlined text replaces the default link colour for these spans.
            ds.setColor(Color.WHITE);
            ds.setUnderlineText(true);// 设置下划线
        }

        @Override
        public void onClick(View widget) {
            activity.log("onClick() called with: widget = [" + widget + "]");
            String[] article = maps.get(type);
            // An unknown key, such as 7, shows a toast instead of opening an article without a URL
            // or title.
            if (article == null) {
                activity.toast("参数无效");
                return;
            }
            Intent intent = new Intent(activity, ArticleActivity.class);
            intent.putExtra("ExtraTitle", article[1]);
            intent.putExtra("ExtraUrl", article[0]);
            activity.startActivity(intent);
        }
    }


    @OnClick(R.id.test_pictureSelector)
    public void onTestPictureSelectorClicked() {

        // The picked image comes back through onActivityResult.
        ImageUtils.pickCamera(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log("onActivityResult() requestCode:" + requestCode);
        log("onActivityResult() resultCode:" + resultCode);
        // Only the two request codes handled by PickImageQuickAdapter are processed; the path it
        // returns is loaded by Glide into the logo view.
        if (requestCode == 187 || requestCode == 188) {
            String path = PickImageQuickAdapter.onActivityResultStatic(requestCode, resultCode, data);
            log("onActivityResult() called with: path = [ " + path + "]");
            ImageView logo = findViewById(R.id.logo);
            GlideInit.init(this, path).into(logo);
        }
    }
}
