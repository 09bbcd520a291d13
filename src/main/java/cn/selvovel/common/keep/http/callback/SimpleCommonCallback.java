/*
 * Base OkGo callback that parses a response body into the subclass's generic type with FastJson,
 * shows an optional progress dialog and reports failures as toasts. onStart tags an untagged
 * request with the context and registers tag and dialog with HttpFragment, which cancels and
 * dismisses them when the host is destroyed. convertResponse lets HttpX_.dataParseClass normalise
 * the JSON and strips payload fields when the code is not success. OkGo's onSuccess and
 * onCacheSuccess both forward to the three-argument onSuccess that subclasses override. The dialog
 * is dismissed in onError and onFinish.
 */
package cn.selvovel.common.keep.http.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.selvovel.common.keep.http.Constant;
import cn.selvovel.common.keep.http.HttpX_;
import cn.selvovel.common.keep.http.JsonUtils;
import cn.selvovel.common.utils.LogUtils;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import okhttp3.Call;

public abstract class SimpleCommonCallback<T> extends AbsCallback<T> {

    /**
     * Context for toasts, the dialog and the default tag; when built from a fragment it is the
     * fragment's activity at construction time.
     */
    protected Context activity;
    /**
     * Dialog of the current request, null when showProgress is false.
     */
    private Dialog dialog;
    private Fragment fragment;
    private boolean showProgress = true;
    private boolean showProgressDismissCancel = true;
    private boolean showToastException = true;

    public SimpleCommonCallback(Activity activity) {
        this.activity = activity;
    }

    public SimpleCommonCallback(Context activity) {
        this.activity = activity;
    }

    public SimpleCommonCallback(Fragment fragment) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
    }


    /**
     * 默认加入的是Activity个Toast
     */
    protected void toast(String msg) {
        // A null message, such as when the server omits msg, shows nothing.
        if (msg == null)
            return;
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        try {
            String msg = "网络请求出错";
            if (response != null && response.getRawResponse() != null && response.getRawResponse().body() != null) {
                // Reading the raw body here lets dataParseClass pull the server's message out of
                // an error response.
                String bodyJson = response.getRawResponse().body().string();
                msg = HttpX_.dataParseClass.getBodyJsonMsg(JSONObject.parseObject(bodyJson));
            }
            if (showToastException) {
                toast(msg);
            }
        } catch (SocketTimeoutException e) {
            if (showToastException) {
                toast("网络请求超时");
            }
        } catch (Exception e) {
            if (showToastException) {
                toast("网络请求出错");
            }
        }
        // Dismissed here as well as in onFinish, so the dialog closes even if the error path ends
        // first.
        if (dialog != null)
            dialog.dismiss();
    }

    public SimpleCommonCallback setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public SimpleCommonCallback setProgressDismissCancel(boolean showProgressDismissCancel) {
        this.showProgressDismissCancel = showProgressDismissCancel;
        return this;
    }

    public SimpleCommonCallback setShowToastException(boolean showToastException) {
        this.showToastException = showToastException;
        return this;
    }

    @Override
    public void onCacheSuccess(Response<T> response) {
        super.onCacheSuccess(response);
        // Cached responses go through the same path as network responses.
        onSuccess(response);
    }

    @Override
    public void onSuccess(Response<T> response) {
        // The Call argument is always null here, so overrides must not rely on it.
        onSuccess(response.body(), null, response.getRawResponse());
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (request.getTag() == null) {
            // With the context as default tag, every untagged request from one activity shares a
            // tag and is cancelled together.
            request.tag(this.activity);
        }

        //新建弹出框
        if (showProgress) {
            // The dialog is created before binding so that HttpFragment can dismiss it on destroy.
            dialog = HttpX_.showProgressDialog(this.activity);
        }
        // Binding goes through the fragment when one was given, otherwise through the activity when
        // it is a FragmentActivity.
        if (fragment != null) {
            HttpFragment.add(fragment, request.getTag(), dialog);
        } else if (activity instanceof FragmentActivity) {
            HttpFragment.add((FragmentActivity) activity, request.getTag(), dialog);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        //自动将解析得到的泛型类型传入FastJson进行解析
        Type genType = getClass().getGenericSuperclass();
        if (genType instanceof ParameterizedType) {
            Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            String result;
            try {
                result = response.body().string();
            } catch (Exception e) {
                if (e instanceof IOException) {
                    throw e;
                }
                // A body that is unreadable for reasons other than I/O is turned into a 401, which sends the user to login.
                return JSONObject.parseObject(JsonUtils.getError(Constant.HttpCodeForTokenError, "登录过期或失效").toJSONString(), type);
            }
            // The JSON is normalised from the HTTP success flag and the raw text before the code
            // is checked.
            JSONObject jsonObject = HttpX_.dataParseClass.amendBodyJson(response.isSuccessful(), result);
            // getIntValue gives 0 for a missing code, so such a body takes the failure branch.
            if (jsonObject.getIntValue("code") == Constant.HttpCodeForSuccess) {
                try {
                    return JSONObject.parseObject(jsonObject.toJSONString(), type);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.log(this, e.getLocalizedMessage());
                    // A parse failure returns null, which the subclasses handle as an error.
                    return null;
                }
            } else {//失败时去掉数据字段，只保留code和msg
                // Dropping the payload keys keeps a payload of unexpected shape from breaking the
                // parse into the target type.
                jsonObject.remove("data");
                jsonObject.remove("info");
                jsonObject.remove("value");
                return JSONObject.parseObject(jsonObject.toJSONString(), type);
            }
        }
        // Without a parameterised superclass there is no target type, so the result is null.
        return null;
    }

    /**
     * Default does nothing; subclasses override it to receive the parsed result.
     */
    public void onSuccess(T t, Call call, okhttp3.Response response) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (dialog != null)
            dialog.dismiss();
    }
}
