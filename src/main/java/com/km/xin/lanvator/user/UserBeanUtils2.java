/*
 * Keeps the signed-in user's profile in one static field. The profile is loaded from
 * api/user/index using the token of the base user bean, and the result is synced into RongUtils.
 * Clearing the field through the setter logs out of RongUtils.
 */
package com.km.xin.lanvator.user;

import android.app.Activity;

import com.km.xin.lanvator.http.HttpX;
import com.km.xin.lanvator.rong.RongUtils;
import com.selvovel.common.keep.http.bean.BaseBeanT;
import com.selvovel.common.keep.http.callback.HttpCallBack;
import com.selvovel.common.user.UserBeanUtils;

public class UserBeanUtils2 {
    private static UserBeanInfo2 userBeanInfo2;


    /**
     * Without a cached profile the user counts as male; otherwise gender code 1 means male.
     */
    public static boolean isMan() {
        if (userBeanInfo2 == null) {
            return true;
        }
        return userBeanInfo2.getGender() == 1;
    }

    public static void setUserBeanInfo2(UserBeanInfo2 u) {
        userBeanInfo2 = u;
        if(userBeanInfo2 == null){
            RongUtils.logOut();
        }
    }

    /**
     * The cache is used only when refresh is false and a callback is given; otherwise a request is
     * sent. If there is no base user bean, the method returns without calling the callback.
     */
    public static void getUserBeanInfo2(Activity activity, boolean refresh, CallBack callback) {
        if (userBeanInfo2 != null && callback != null && !refresh) {
            callback.onSuccess(userBeanInfo2);
            return;
        }
        UserBeanInfo userBean = UserBeanUtils.getUserBean();
        if (userBean == null) {
            return;
        }
        HttpX.getMethod("api/user/index")
                .params("token", userBean.getToken())
                .execute(new HttpCallBack<BaseBeanT<UserBeanInfo2>>(activity) {
                    @Override
                    protected void onSuccess(BaseBeanT<UserBeanInfo2> data) {
                        UserBeanInfo2 u = data.getData();
                        userBeanInfo2 = u;
                        // Rong login uses the token from the base user bean, not from the fetched
                        // profile.
                        RongUtils.getInstance().login(activity.getApplicationContext(), userBean.getRongToken());
                        RongUtils.addUserInfo(u);
                        if (callback != null) {
                            callback.onSuccess(u);
                        }
                    }

                    @Override
                    protected boolean onErrorCode(int code) {
                        if (callback != null) {
                            callback.onError(code);
                        }
                        return super.onErrorCode(code);
                    }
                });
    }


    public interface CallBack {
        void onSuccess(UserBeanInfo2 info);

        void onError(int code);
    }
}
