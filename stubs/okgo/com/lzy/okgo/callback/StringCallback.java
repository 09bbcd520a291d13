// Working replacement of the OkGo 3 library (com.lzy.okgo), written from its callers in this app.
package com.lzy.okgo.callback;

/** Hands the reply body over as a String. */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body() == null ? null : response.body().string();
    }
}
