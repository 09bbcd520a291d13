/*
 * Base callback for requests parsed into a BaseBean, which routes on the code field. Success calls
 * the abstract onSuccess(bean). Codes 500 and unknown codes show a toast, a null result is treated
 * as 500, and a token error clears the stored user and opens login. Subclasses may override
 * onErrorCode to observe each non-success code; returning true suppresses the toast only in the
 * fallback branch. An optional ListRefreshLayout is stopped on success and on transport error.
 */
package cn.selvovel.common.keep.http.callback;

import android.app.Activity;
import android.text.TextUtils;

import cn.selvovel.common.keep.base.BaseFragment;
import cn.selvovel.common.keep.http.Constant;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.view.ListRefreshLayout;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import okhttp3.Call;

/**
 * 默认的处理类
 */

public abstract class HttpCallBack<T extends BaseBean> extends SimpleCommonCallback<T> {

    ListRefreshLayout listRefreshLayout;
    Activity activity;
    BaseFragment fragment;

    public HttpCallBack setListRefreshLayout(ListRefreshLayout listRefreshLayout) {
        this.listRefreshLayout = listRefreshLayout;
        return this;
    }

    public HttpCallBack(BaseFragment fragment) {
        super(fragment);
        this.fragment = fragment;
        // The activity is captured once, when the callback is built.
        this.activity = fragment.getActivity();
    }

    public HttpCallBack(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        // onError means a transport-level failure; the superclass has already shown its toast, and
        // subclasses see it as Constant.HttpCodeError.
        onErrorCode(Constant.HttpCodeError);
        if (this.listRefreshLayout != null) {
            this.listRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (this.listRefreshLayout != null) {
            this.listRefreshLayout.isRefreshing();
        }
    }

    @Override
    public void onSuccess(T resultVo, Call call, okhttp3.Response response) {
        if (this.listRefreshLayout != null) {
            this.listRefreshLayout.refreshComplete();
        }
        // A null result comes from convertResponse when parsing fails or the callback has no
        // generic type argument.
        if (resultVo == null) {
            onErrorCode(500);
            toast("网络请求出错");
            return;
        } else if (resultVo.getCode() == 500) {
            // For 500, onErrorCode's return value is ignored and the toast is always shown.
            onErrorCode(resultVo.getCode());
            toast(resultVo.getMsg());
            return;
        } else if (resultVo.getCode() == Constant.HttpCodeForTokenError) {
            onErrorCode(resultVo.getCode());
            toast(resultVo.getMsg());
            // The stored user is cleared before navigating; the fragment is preferred as the login
            // starter when one was given.
            UserBeanUtils.clearUserBean(getActivity(), false);
            if (fragment != null) {
                UserBeanUtils.goLoginForTokenError(fragment);
            } else {
                UserBeanUtils.goLoginForTokenError(this.activity);
            }
            return;
        } else if (resultVo.getCode() == Constant.HttpCodeForSuccess) {//返回数据成功时code = 200
            onSuccess(resultVo);
        } else {
            // A true from onErrorCode means the subclass handled the code, so no toast; an empty
            // msg falls back to a generic text.
            if (!onErrorCode(resultVo.getCode())) {
                String msg = TextUtils.isEmpty(resultVo.getMsg()) ? "网络请求出错" : resultVo.getMsg();
                toast(msg);
            }
        }
    }

    /**
     * 返回true代表已经消化了 不用再处理了
     */
    protected boolean onErrorCode(int code) {
        // Default false, so the fallback branch shows its toast.
        return false;
    }

    protected abstract void onSuccess(T bean);

}
