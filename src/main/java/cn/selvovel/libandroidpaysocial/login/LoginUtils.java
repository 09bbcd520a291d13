package cn.selvovel.libandroidpaysocial.login;

import android.app.Activity;
import android.widget.Toast;

import cn.selvovel.libandroidpaysocial.share.Constant;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat login. wx() asks WeChat for an auth code; the answer comes back to WXEntryActivity, which
 * hands it to the listener set here. Set the listener before calling wx().
 */
public class LoginUtils {

    /**
     * Static, so only one listener exists at a time: the last one set wins, and it outlives the
     * activity that set it.
     */
    private static LoadSuccessListener listener;

    public static void setListener(LoadSuccessListener loadSuccessListener) {
        listener = loadSuccessListener;
    }

    public static LoadSuccessListener getListener() {
        return listener;
    }

    /**
     * Without WeChat on the phone nothing is sent: the listener gets failure "2" and, unless it
     * handled that itself, a toast says WeChat is not installed.
     */
    public static void wx(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Constant.WX_AppID, true);
        // The app id is registered before the install check and before sendReq, so both calls use
        // the configured id.
        api.registerApp(Constant.WX_AppID);
        if (!api.isWXAppInstalled()) {
            if (listener == null || !listener.onWxFail("2")) {
                Toast.makeText(activity, "未安装微信客户端", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns this state with its answer, so the receiver can match the reply to this
        // request.
        req.state = "wechat_login";
        api.sendReq(req);
    }

    /**
     * Receives the WeChat login result. onWx gets the auth code; onWxFail gets "1" for cancel and
     * "2" for failure and returns true when it has told the user itself.
     */
    public static class LoadSuccessListener {

        /**
         * The methods are empty by default, so subclasses override only what they need. The false
         * from onWxFail lets wx() show its own toast.
         */
        public void onWx(String code) {
        }

        public boolean onWxFail(String code) {
            return false;
        }
    }
}
