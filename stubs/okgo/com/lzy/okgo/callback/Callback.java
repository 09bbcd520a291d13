// Working replacement of the OkGo 3 library (com.lzy.okgo), written from its callers in this app.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Callbacks of an asynchronous request. convertResponse runs on the OkHttp worker thread, all
 * others on the main thread: onStart, then onSuccess or onError, then onFinish.
 */
public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    T convertResponse(okhttp3.Response response) throws Throwable;
}
