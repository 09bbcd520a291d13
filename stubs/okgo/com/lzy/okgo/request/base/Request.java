// Working replacement of the OkGo 3 library (com.lzy.okgo), written from its callers in this app;
// requests run on the served OkHttp 3 client.
package com.lzy.okgo.request.base;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

/**
 * A request being built: url, form/query params, headers, tag and retry count. execute() sends it
 * at once on the calling thread; execute(callback) sends it on OkHttp's worker threads and reports
 * back on the main thread.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected int retryCount;
    protected final LinkedHashMap<String, List<String>> urlParams = new LinkedHashMap<>();
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
        this.retryCount = OkGo.getInstance().getRetryCount();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public Object getTag() {
        return tag;
    }

    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** isReplace (default true) replaces earlier values of the key instead of adding another. */
    public R params(String key, String value, boolean... isReplace) {
        List<String> values = urlParams.get(key);
        if (values == null || isReplace.length == 0 || isReplace[0]) {
            values = new ArrayList<>();
            urlParams.put(key, values);
        }
        values.add(value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    /** Builds the OkHttp request from what was set so far. */
    protected abstract okhttp3.Request generateRequest();

    protected okhttp3.Request.Builder requestBuilder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder.tag(tag);
    }

    /** Sends the request on the calling thread. */
    public okhttp3.Response execute() throws IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).execute();
    }

    /** Sends the request asynchronously; see {@link Callback} for the threads of each step. */
    public void execute(final Callback<T> callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                okhttp3.Request request;
                try {
                    request = generateRequest();
                } catch (Exception e) {
                    deliver(null, callback, Response.<T>error(null, e), false);
                    return;
                }
                enqueue(OkGo.getInstance().getOkHttpClient(), request, callback, 0);
            }
        });
    }

    private void enqueue(final OkHttpClient client, final okhttp3.Request request, final Callback<T> callback,
                         final int tried) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                if (e instanceof SocketTimeoutException && tried < retryCount) {
                    enqueue(client, request, callback, tried + 1);
                    return;
                }
                deliver(call, callback, Response.<T>error(null, e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                if (call.isCanceled()) {
                    raw.close();
                    return;
                }
                int code = raw.code();
                if (code == 404 || code >= 500) {
                    // The body is read here so the main thread can look at it without the network.
                    try {
                        ResponseBody body = raw.body();
                        byte[] bytes = body == null ? new byte[0] : body.bytes();
                        raw = raw.newBuilder()
                                .body(ResponseBody.create(body == null ? null : body.contentType(), bytes)).build();
                    } catch (IOException ignored) {
                    }
                    // The library reports this as an HttpException. Here the error is a plain
                    // IOException reading "HTTP" and the code, e.g. "HTTP 404".
                    deliver(call, callback, Response.<T>error(raw, new IOException("HTTP " + code)), false);
                    return;
                }
                try {
                    T body = callback.convertResponse(raw);
                    deliver(call, callback, Response.success(body, raw), true);
                } catch (Throwable t) {
                    deliver(call, callback, Response.<T>error(raw, t), false);
                }
            }
        });
    }

    private void deliver(final Call call, final Callback<T> callback, final Response<T> response,
                         final boolean success) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                // A call cancelled by its tag (its screen is gone) reports nothing.
                if (call != null && call.isCanceled()) return;
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }

    private static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            OkGo.getInstance().getDelivery().post(runnable);
        }
    }
}
