/*
 * First screen: it routes the user to the main page or the login page and shows the privacy
 * consent dialog on first use. realStart runs before initPrivacy. With a stored user it logs in to
 * Rong and fetches user info, opening MainActivity on success or the login page on error. With no
 * user it opens the login page only when privacy was already accepted. Accepting the dialog stores
 * the flag, starts the app's services and runs realStart again. Declining closes the activity.
 */
package cn.lanvator.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.login.LoginOrRegiterActivity;
import cn.lanvator.client.activity.main.MainActivity;
import cn.lanvator.client.privacy.PrivacyDialog;
import cn.lanvator.client.privacy.PrivacyTermsClickSpan;
import cn.lanvator.client.rong.RongUtils;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.user.UserBeanUtils2;
import com.leaf.library.StatusBarUtil;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.common.utils.SPUtils;

public class StartActivity  extends AppCompatActivity {
    PrivacyDialog privacyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiyt_start);
        StatusBarUtil.setTransparentForWindow(this);
        realStart();
        initPrivacy();
    }
    private void realStart(){
        // The stored-user path runs whether or not privacy was accepted, and it returns before the
        // privacy-flag check below.
        if(UserBeanUtils.getUserBean() != null){
            RongUtils.getInstance().login(getApplicationContext(),null);
            UserBeanUtils2.getUserBeanInfo2(this, false, new UserBeanUtils2.CallBack() {
                @Override
                public void onSuccess(UserBeanInfo2 userBeanInfo) {
                    //进入首页
                    Intent intent = new Intent(StartActivity.this, MainActivity.class);
                    // CLEAR_TASK together with NEW_TASK removes this screen from the task, so Back
                    // from the main page does not return here; the error path starts the login
                    // page without these flags and leaves this activity open.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

                @Override
                public void onError(int code) {
                    //进入登录页
                    startActivity(new Intent(StartActivity.this, LoginOrRegiterActivity.class));
                }
            });
            return;
        }
        if(SPUtils.getBoolean(getApplicationContext(), "is_privacy_accept",false)){
            startActivity(new Intent(this, LoginOrRegiterActivity.class));
            // The splash screen closes 1000 ms after the login page is started, leaving the screen
            // with the fade_out animation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    StartActivity.this.finish();
                    overridePendingTransition(0,R.anim.fade_out);
                }
            },1000);
        }
    }
    private void initPrivacy(){
        // HrgApplication.initCreate also calls onAppStart when this flag is set, and initLocation
        // then reuses the existing client and restarts it.
        if(SPUtils.getBoolean(getApplicationContext(), "is_privacy_accept",false)){
            // The cast requires the manifest's application class to be HrgApplication.
            HrgApplication app = (HrgApplication) getApplicationContext();
            app.onAppStart();
            return;
        }
        privacyDialog = new PrivacyDialog(this);
        SpannableString spanString = new SpannableString("欢迎使用见个面APP。我们非常重视您的个人信息和隐私保护，在您使用之前，请您务必审慎阅读《服务协议》和《隐私政策》，并充分理解协议条款内容。我们将严格按照您同意的各项条款使用您的个人信息，以便为您提供更好的服务。");
        //设置协议文字颜色
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5B3C")), 44, 50, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The offsets 44–50 and 51–57 are fixed against this exact text, so any change to the
        // message must move these ranges and the click ranges below.
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5B3C")), 51, 57, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置点击事件
        spanString.setSpan(new PrivacyTermsClickSpan(this, PrivacyTermsClickSpan.TYPE_TERMS), 44, 50, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanString.setSpan(new PrivacyTermsClickSpan(this, PrivacyTermsClickSpan.TYPE_PRIVACY), 51, 57, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        TextView tv_privacy_content = privacyDialog.findViewById(R.id.tv_privacy_content);
        TextView btn_decline = privacyDialog.findViewById(R.id.btn_decline);
        TextView btn_ok = privacyDialog.findViewById(R.id.btn_ok);
        // LinkMovementMethod lets the click spans receive taps, and the transparent highlight
        // hides the press background on the linked text.
        tv_privacy_content.setHighlightColor(Color.TRANSPARENT);
        tv_privacy_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_content.setText(spanString);
        WindowManager m = getWindowManager();
        WindowManager.LayoutParams p = privacyDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        DisplayMetrics outMetrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(outMetrics);  //获取屏幕尺寸
        // The dialog takes 80% of the screen width, e.g. 1080 px wide gives 864.
        p.width = (int) (outMetrics.widthPixels*0.8);
        privacyDialog.getWindow().setAttributes(p); // 设置生效宽度为屏幕0.8

        btn_decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                // Declining only closes this activity and stores no flag, so the dialog shows
                // again on the next launch.
                finish();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                // The flag must be stored before realStart, so that with no stored user realStart
                // takes the accepted branch and opens the login page.
                SPUtils.putBoolean(getApplicationContext(),"is_privacy_accept",true);
                HrgApplication app = (HrgApplication) getApplicationContext();
                app.onAppStart();
                realStart();
            }
        });
        privacyDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
