/*
 * Keeps the extended profile of the signed-in user in one static field and loads it from the
 * api/user/index endpoint using the token from UserBeanUtils. A fetch replaces the cached profile,
 * logs into RongUtils with the stored rong token, registers the profile with RongUtils, reports to
 * the callback, and may show a once-a-day reminder to complete missing profile fields. Clearing
 * the cache through the setter logs out of RongUtils.
 */
package cn.lanvator.client.user;

import android.app.Activity;
import android.content.Intent;

import cn.lanvator.client.activity.my.edit.MyEditInfoActivity;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.rong.RongUtils;
import cn.lanvator.client.utils.DialogSubmitUtils;
import cn.lanvator.client.utils.StringUtils2;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.common.utils.SPUtils;

public class UserBeanUtils2 {
    private static UserBeanInfo2 userBeanInfo2;

    public interface CallBack {
        void onSuccess(UserBeanInfo2 userBeanInfo2);

        void onError(int code);
    }

    /**
     * With nothing cached this defaults to true; otherwise only gender 1 counts.
     */
    public static boolean isMan() {
        if (userBeanInfo2 == null) {
            return true;
        }
        return userBeanInfo2.getGender() == 1;
    }

    public static void setUserBeanInfo2(UserBeanInfo2 bean2) {
        userBeanInfo2 = bean2;
        if (userBeanInfo2 == null) {
            RongUtils.logOut();
        }
    }

    public static void getUserBeanInfo2(final Activity activity, boolean forceRefresh, final CallBack callback) {
        // 内存中非空直接回调，不走网络请求
        if (userBeanInfo2 != null && callback != null && !forceRefresh) {
            callback.onSuccess(userBeanInfo2);
            return;
        }
        // A request needs a stored login; without one the method returns and the callback is never
        // called. A null callback also skips the cache and always goes to the network.
        final UserBeanInfo userBean = UserBeanUtils.getUserBean();
        if (userBean == null) {
            return;
        }
        HttpX.getMethod("api/user/index")
                .params("token", userBean.getToken())
                .execute(new HttpCallBack<BaseBeanT<UserBeanInfo2>>(activity) {
                    @Override
                    protected void onSuccess(BaseBeanT<UserBeanInfo2> result) {
                        UserBeanInfo2 data = result.getData();
                        userBeanInfo2 = data;
                        // 手动刷新平台token
                        RongUtils.getInstance().login(activity.getApplicationContext(), userBean.getRongToken());
                        RongUtils.addUserInfo(new UserBeanInfo2[]{data});
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                        // The profile counts as incomplete if any of avatar, bio, native city,
                        // work city or height is empty; this check runs after the callback has
                        // already received the data.
                        boolean incomplete = StringUtils2.isEmpty(data.getAvatar())
                                || StringUtils2.isEmpty(data.getBio())
                                || StringUtils2.isEmpty(data.getNative_city_txt())
                                || StringUtils2.isEmpty(data.getWork_city_txt())
                                || StringUtils2.isEmpty(data.getHeight());
                        if (incomplete) {
                            // Seconds since the epoch, the same unit stored under
                            // last_uncomplete_info_check; with the default 0 the first check
                            // passes, and a stored 1000 needs now above 87400 to show again.
                            long now = System.currentTimeMillis() / 1000;
                            // remind at most once a day
                            if ((now - SPUtils.getLong(activity.getApplicationContext(), "last_uncomplete_info_check", 0)) > 24 * 3600) {
                                // Confirming opens MyEditInfoActivity and the cancel handler does
                                // nothing; the timestamp below is saved either way, as soon as the
                                // dialog is shown.
                                DialogSubmitUtils.showDialogInner(activity, "请完善个人信息", "请尽快完善个人信息，并上传本人真实图片，这样您将更受欢迎哦！", "确定", "取消",
                                        v -> activity.startActivity(new Intent(activity, MyEditInfoActivity.class)),
                                        v -> {});
                                SPUtils.putLong(activity.getApplicationContext(),"last_uncomplete_info_check", now);
                            }
                        }
                    }

                    @Override
                    protected boolean onErrorCode(int code) {
                        if (callback != null) {
                            callback.onError(code);
                        }
                        // The callback hears about the error first; the return value is left to
                        // HttpCallBack's own handling.
                        return super.onErrorCode(code);
                    }
                });
    }
}
