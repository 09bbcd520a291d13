/*
 * Keeps the logged-in user object in one static field and mirrors it as JSON under key "data" in
 * the private SharedPreferences file "UserBeanUtils". init records the login Activity class and
 * loads the saved object into memory. Each getter returns the in-memory copy first, and only the
 * Context-and-Class overload falls back to reading the file. Login jumps after a token error are
 * skipped when the login screen is already on top or when another jump happened less than 1000 ms
 * earlier, using a shared timestamp.
 */
package cn.selvovel.common.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.widget.Toast;

import cn.lanvator.client.utils.DialogSubmitUtils;
import cn.selvovel.common.keep.base.BaseActivityComm;
import cn.selvovel.common.keep.base.FragmentCommBase;
import cn.selvovel.common.utils.LogUtils;
import cn.selvovel.common.utils.SPUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 请在Application中 初始化 init(Context context, Class类,类型)
 * 获取对象类型需要和初始化一致，
 * 【获取】getUserBean() 返回空，数据可能还未初始化
 */
public class UserBeanUtils {
    /**
     * Intent extra key whose value is LoginForDo from goLogin or LoginForTokenError from the
     * token-error jumps.
     */
    public static final String ExtraLoginFor = "for";
    public static final String IntentExtraLogin = "userBean";

    public static final int LoginForDo = 11;              // 进行正常登录
    public static final int LoginForExit = 12;
    public static final int LoginForTokenError = 13;      // 原TOKEN失效，直接登录

    public static final int RequestCodeForLogin = 3098;         //去登录页面

    public static final int RequestCodeForTokenError = 3099;    //支持TOKEN失效登录

    /**
     * While null, goLogin and both token-error jumps return without starting anything.
     */
    public static Class userLoginClass;

    private static final String FileName = "UserBeanUtils";
    /**
     * Stored untyped; each getter casts it unchecked to the caller's T, so asking for a different
     * type than was stored fails only where the result is used.
     */
    private static Object userBean;

    /**
     * 从本地读取已保存的用户信息
     *
     * @param type 类型，用于【获取】时使用，传递{@link UserBeanUtils#setUserBean(Context, Object)}的类型来获取，如【UserBean.class】
     */
    public static void init(Context context, Class loginClass, Class<?> type) {
        // loginClass is stored in userLoginClass for the login jumps.
        userLoginClass = loginClass;
        // The return value is discarded; the call only fills the cache, and a cache that is
        // already set is not reloaded.
        getUserBean(context, type);
    }

    /**
     * 未登录时，showLoad 为 true 则清除数据并弹出登录提示
     */
    public static <T> T getUserBean(BaseActivityComm comm, boolean showLoad) {
        // When nothing is cached and showLoad is true, this clears the saved file (but not
        // SPUtils) and shows the login prompt before returning null.
        log("getUserBean() called with: context = [" + comm + "], autoLogin = [" + showLoad + "]");
        if (userBean != null)
            return (T) userBean;
        if (showLoad) {
            clearUserBean(comm, false);
            showLoadDialog(comm);
        }
        return null;
    }

    private static void log(String msg) {
        LogUtils.log(FileName, msg);
    }

    /**
     * 未登录弹窗
     */
    public static void showLoadDialog(BaseActivityComm comm) {
        DialogSubmitUtils.showDialog(comm, "请先登录账号", "登录", "取消", v -> UserBeanUtils.goLogin(comm));
    }

    public static void goLogin(BaseActivityComm comm) {
        if (userLoginClass == null) {
            return;
        }
        Intent intent = new Intent(comm, userLoginClass);
        intent.putExtra(ExtraLoginFor, LoginForDo);
        // No debounce applies here; the result returns to comm with RequestCodeForLogin.
        comm.startActivityForResult(intent, RequestCodeForLogin);
    }

    public static void loadKf(Context context) {
    }

    /**
     * 更新并保存用户信息
     */
    public static <T> void setUserBean(Context context, T dataBean) {
        log("setUserBean() called with: context = [" + context + "], dataBean = [" + dataBean + "]");
        // Memory is updated at once, while apply() writes the file asynchronously; a null bean
        // removes the key.
        userBean = dataBean;
        SharedPreferences.Editor edit = context.getSharedPreferences(FileName, Context.MODE_PRIVATE).edit();
        if (dataBean == null) {
            edit.remove("data");
        } else
            edit.putString("data", JSONObject.toJSONString(dataBean));
        edit.apply();
    }

    /**
     * 清除用户信息
     *
     * @param allSp 为 true 时同时清除 SPUtils 中的数据
     */
    public static void clearUserBean(Context context, Boolean allSp) {
        userBean = null;
        // commit() writes synchronously and clears the whole file, not just the "data" key.
        context.getSharedPreferences(FileName, Context.MODE_PRIVATE).edit().clear().commit();
        if (allSp)
            SPUtils.getSharedPreferences(context).edit().clear().commit();
    }

    public static <T> T getUserBean() {
        log("getUserBean() called " + userBean);
        return userBean != null ? (T) userBean : null;
    }

    /**
     * 优先返回内存中的数据，否则从本地读取
     */
    public static <T> T getUserBean(Context context, Class<T> t) {
        log("getUserBean() called with: context = [" + context + "]");
        if (userBean != null)       // 已获取数据
            return (T) userBean;

        // A missing key reads as "", and anything shorter than two characters counts as not logged
        // in.
        String s = context.getSharedPreferences(FileName, Context.MODE_PRIVATE).getString("data", "");
        if (s.length() > 1) {
            // The parsed object is cached, so later calls return it regardless of which Class they
            // pass.
            userBean = JSONObject.parseObject(s, t);
            return (T) userBean;
        }
        return null;
    }

    /**
     * 1000ms内跳转二次无效
     */
    public static void goLoginForTokenError(Activity activity) {
        // Returns early on a duplicate jump; each allowed call also records the current time.
        if (goLoginCheck(activity)) return;
        if (userLoginClass == null) {
            return;
        }
        Toast.makeText(activity, "登录过期或失效", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(activity, userLoginClass);
        // Limits the explicit Intent to this app's own package.
        intent.setPackage(activity.getPackageName());
        intent.putExtra(ExtraLoginFor, LoginForTokenError);
        activity.startActivityForResult(intent, RequestCodeForTokenError);
    }

    /**
     * 未设置登录页面时返回false
     * 登录页面已在栈顶时返回true
     * 1000ms内已有跳转时返回true
     */
    private static boolean goLoginCheck(Activity activity) {
        // With no login class this reports no duplicate, and the caller then stops at its own null
        // check.
        if (userLoginClass == null) return false;
        if (BaseActivityComm.ActivityUtils.activityIsTaskTop(activity, userLoginClass.getName()))
            return true;
        // Example: an allowed jump at 5000 ms stores 5000; a call at 5600 gives 600 < 1000 and is
        // skipped, while 6100 passes. The timestamp changes only when a jump is allowed.
        if (SystemClock.elapsedRealtime() - goLoginForTokenErrorTime < 1000)
            return true;
        goLoginForTokenErrorTime = SystemClock.elapsedRealtime();
        return false;
    }

    /**
     * 所在Activity为BaseActivityComm时，1000ms内跳转二次无效
     */
    public static void goLoginForTokenError(FragmentCommBase base) {
        // Only a host that is a BaseActivityComm gets the top-of-stack and 1000 ms checks; other
        // hosts always jump.
        if (base.getActivity() instanceof BaseActivityComm)
            if (goLoginCheck(base.getActivity())) return;
        if (userLoginClass == null) {
            return;
        }
        Toast.makeText(base.getActivity(), "登录过期或失效", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(base.getActivity(), userLoginClass);
        intent.setPackage(base.getActivity().getPackageName());
        intent.putExtra(ExtraLoginFor, LoginForTokenError);
        // Started from the fragment, so the fragment receives the RequestCodeForTokenError result.
        base.startActivityForResult(intent, RequestCodeForTokenError);
    }

    /**
     * Starts at 0 and is shared by both token-error overloads, so one debounce covers both.
     */
    private static long goLoginForTokenErrorTime;
}
