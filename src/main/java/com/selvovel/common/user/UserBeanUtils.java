/*
 * Holds the logged-in user object in a static field, backed by a private SharedPreferences file
 * where it is stored as JSON under the key "data". init must run first: it records the login
 * Activity class and loads any stored user into the cache. The getUserBean variants read the
 * cache, and they can fall back to disk or prompt for login. Token-error redirects go through
 * goLoginCheck, which skips them when the login screen is already on top or a redirect started
 * less than a second ago.
 */
package com.selvovel.common.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.selvovel.common.keep.base.BaseActivityComm;
import com.selvovel.common.keep.base.FragmentCommBase;
import com.selvovel.common.utils.DialogConfirmUtils;
import com.selvovel.common.utils.LogUtils;
import com.selvovel.common.utils.SPUtils;

public class UserBeanUtils {
    public static final int RequestCodeForLogin = 3098;

    public static final int LoginForDo = 11;
    public static final int LoginForExit = 12;
    public static final int LoginForTokenError = 13;

    public static final int RequestCodeForTokenError = 3099;

    public static final String ExtraLoginFor = "for";
    public static final String IntentExtraLogin = "userBean";
    private static final String FileName = "UserBeanUtils";
    /**
     * While null, goLogin and both token-error methods return without doing anything.
     */
    public static Class userLoginClass;
    private static Object userBean;
    /**
     * elapsedRealtime of the last token-error redirect that went ahead; goLoginCheck uses it for
     * the one-second throttle.
     */
    private static long goLoginForTokenErrorTime;

    public UserBeanUtils() {
    }

    public static void init(Context context, Class userLoginClass, Class<?> userClass) {
        // The userLoginClass parameter is stored for goLogin and the token-error paths.
        UserBeanUtils.userLoginClass = userLoginClass;
        // Loads the stored user into the cache so the no-argument getUserBean works afterwards.
        getUserBean(context, userClass);
    }

    public static void loadKf(Context context) {
    }

    /**
     * Never reads disk. With nothing cached and isClear true, it wipes the stored user (but not
     * SPUtils data), shows the login prompt and returns null; with isClear false it returns null
     * quietly.
     */
    public static <T> T getUserBean(BaseActivityComm context, boolean isClear) {
        log("getUserBean() called with: context = [" + context + "], " +
                "autoLogin = [" + isClear + "]");
        if ((userBean == null)) {
            if (isClear) {
                clearUserBean(context, false);
                showLoadDialog(context);
                return null;
            }
        }

        return (T) userBean;
    }


    private static void log(String s) {
        LogUtils.log(FileName, s);
    }

    public static void showLoadDialog(BaseActivityComm context) {
        // The confirm button calls goLogin; the cancel button has no listener.
        DialogConfirmUtils.showDialog(context,
                "请先登录账号",
                "登录",
                "取消",
                (v) -> goLogin(context),
                null);
    }

    public static void goLogin(BaseActivityComm context) {
        if (userLoginClass == null) return;
        Intent intent = new Intent(context, userLoginClass);
        // LoginForDo tells the login screen this is an ordinary login, as opposed to
        // LoginForTokenError.
        intent.putExtra(UserBeanUtils.ExtraLoginFor, UserBeanUtils.LoginForDo);
        context.startActivityForResult(intent, RequestCodeForLogin);
    }

    /**
     * Updates cache and disk together; null removes the "data" key. apply writes in the
     * background, unlike the commit in clearUserBean.
     */
    public static <T> void setUserBean(Context context, T dataBean) {
        log("setUserBean() called with: context = [" + context + "], dataBean = [" + dataBean + "]");
        UserBeanUtils.userBean = dataBean;
        SharedPreferences preferences = context.getSharedPreferences(FileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (dataBean == null) {
            editor.remove("data");
        } else {
            editor.putString("data", JSONObject.toJSONString(dataBean));
        }
        editor.apply();
    }

    /**
     * clearAllSp true: SPUtils data is cleared as well
     *
     * @param context
     * @param clearAllSp
     */
    public static void clearUserBean(Context context, Boolean clearAllSp) {
        userBean = null;
        // commit() writes synchronously, so the cleared state is on disk before this method
        // returns. clearAllSp is unboxed, so passing null throws.
        context.getSharedPreferences(FileName, Context.MODE_PRIVATE)
                .edit()
                .clear()
                .commit();
        // The SPUtils file is cleared only on request; this class's own file is always cleared.
        if (clearAllSp) {
            SPUtils.getSharedPreferences(context)
                    .edit()
                    .clear()
                    .commit();
        }
    }

    /**
     * Cache only: returns null before init loads a user or after clearUserBean.
     */
    public static <T> T getUserBean() {
        log("getUserBean() called " + userBean);
        if (userBean != null) {
            return (T) userBean;
        }
        return null;
    }

    /**
     * On a cache miss it reads "data"; a value of one character or less counts as absent, and a
     * parsed object is cached for later calls.
     */
    public static <T> T getUserBean(Context context, Class<T> userClass) {
        log("getUserBean() called with: context = [" + context + "]");
        if (userBean != null) {
            return (T) userBean;
        } else {
            String s = context.getSharedPreferences(FileName, Context.MODE_PRIVATE)
                    .getString("data", "");
            if (s.length() > 1) {
                userBean = JSONObject.parseObject(s, userClass);
                return (T) userBean;
            } else
                return null;
        }
    }

    /**
     * Returns true to mean "skip the redirect". Example: token errors 300 ms apart make one
     * redirect, because the timestamp is refreshed only when a redirect goes ahead.
     */
    private static boolean goLoginCheck(Activity context) {
        if (userLoginClass == null)
            return false;
        if (BaseActivityComm.ActivityUtils.activityIsTaskTop(context, userLoginClass.getName())) {
            return true;
        }
        // 1秒内不重复跳转登录
        if (SystemClock.elapsedRealtime() - goLoginForTokenErrorTime < 1000) {
            return true;
        }
        goLoginForTokenErrorTime = SystemClock.elapsedRealtime();
        return false;
    }

    public static void goLoginForTokenError(Activity context) {
        if (goLoginCheck(context)) return;
        if (userLoginClass == null) return;
        Toast.makeText(context, "登录过期或失效", Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(context, userLoginClass);
        // setPackage limits the intent to this app's own components.
        intent.setPackage(context.getPackageName());
        intent.putExtra(UserBeanUtils.ExtraLoginFor, UserBeanUtils.LoginForTokenError);
        context.startActivityForResult(intent, RequestCodeForTokenError);
    }

    /**
     * The throttle applies only when the host Activity is a BaseActivityComm; any other host
     * always redirects. Starting from the fragment sends the result to the fragment's
     * onActivityResult.
     */
    public static void goLoginForTokenError(FragmentCommBase context) {
        if (context.getActivity() instanceof BaseActivityComm) {
            if (goLoginCheck(context.getActivity())) return;
        }
        if (userLoginClass == null) return;
        Toast.makeText(context.getActivity(), "登录过期或失效", Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(context.getActivity(), userLoginClass);
        intent.setPackage(context.getActivity().getPackageName());
        intent.putExtra(UserBeanUtils.ExtraLoginFor, UserBeanUtils.LoginForTokenError);
        context.startActivityForResult(intent, RequestCodeForTokenError);
    }
}
