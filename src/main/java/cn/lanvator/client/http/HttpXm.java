/*
 * Wraps a list of OkHttp requests in an RxJava Observable that, on subscription, runs them in
 * parallel on a cached thread pool and emits each successful response body as a string. Results
 * are emitted in list order and the stream then completes; an exception while waiting for a result
 * ends it with onError instead, unless it was already disposed. An entry with no request emits a
 * synthetic code-200 JSON carrying successMsg as data.url, so callers can treat it like a real
 * upload response.
 */
package cn.lanvator.client.http;

import cn.selvovel.common.keep.http.HttpX_;
import cn.selvovel.common.utils.LogUtils;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpXm {


    private static void log(String msg) {
        LogUtils.log("HttpX", msg);
    }

    /**
     * Nothing runs until subscription, and the waiting happens on the subscribing thread.
     */
    public static Observable postListSync(List<HttpMultiRequest> list) {
        return Observable.create(new HttpObservableCreate3(list));
    }

    public static class HttpObservableCreate3 implements ObservableOnSubscribe<String> {
        /**
         * Each HttpObservableCreate3 builds its own client, allowing 20 minutes for connect, write
         * and read, and its own pool.
         */
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20L, TimeUnit.MINUTES)
                .writeTimeout(20L, TimeUnit.MINUTES)
                .readTimeout(20L, TimeUnit.MINUTES)
                .build();
        ExecutorService executorService = Executors.newCachedThreadPool();
        List<HttpMultiRequest> requests;

        public HttpObservableCreate3(List<HttpMultiRequest> requests) {
            this.requests = requests;
        }


        // Runs the request, retrying once if the response code is not 200
        private String doHttp(HttpMultiRequest req) {
            if (req.request == null) {
                return new JSONObject()
                        .fluentPut("code", 200)
                        .fluentPut("msg", "ok")
                        .fluentPut("data", new JSONObject()
                                .fluentPut("url", req.successMsg)
                        ).toJSONString();
            }
            String response = null;
            try {
                // A body that fails to parse as JSON throws and is caught below, giving null.
                response = client.newCall(req.request).execute().body().string();
                HttpXm.log(" HttpObservableCreate3 doHttp() called with: response = [" + response + "]");
                boolean isOk = HttpX_.dataParseClass.getCode(JSONObject.parseObject(response)) == 200;
                if (isOk) {
                    return response;
                }
                // At most two calls are made per request; an IOException on the second is caught
                // here, and other failures are caught by the outer catch.
                try {
                    response = client.newCall(req.request).execute().body().string();
                    HttpXm.log(" HttpObservableCreate3 doHttp() called with: response = [" + response + "]");
                    isOk = HttpX_.dataParseClass.getCode(JSONObject.parseObject(response)) == 200;
                    if (isOk) {
                        return response;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // null marks a failed entry, which subscribe skips.
            return null;

        }

        @Override
        public void subscribe(ObservableEmitter emitter) {
            try {
                // A null or empty list goes straight to onComplete.
                if (!(requests == null || requests.size() <= 0)) {
                    List<Future<String>> list = new ArrayList<>();
                    for (HttpMultiRequest request : requests) {
                        if (request == null) {
                            continue;
                        }
                        list.add(executorService.submit(() -> doHttp(request)));
                    }


                    // get blocks in submission order: if the second of three requests fails, the
                    // first and third are emitted, and a slow first request delays the rest.
                    for (Future<String> future : list) {
                        String s = future.get();
                        if (s != null) {
                            emitter.onNext(s);
                        }
                    }
                }
                // Skips signalling once the subscriber has disposed.
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onComplete();
            } catch (Exception e) {
                e.printStackTrace();
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onError(e);
            }
        }
    }

    /**
     * A null request marks an entry whose successMsg is already the final value.
     */
    public static class HttpMultiRequest {
        Request request;
        int time;
        String successMsg;

        public HttpMultiRequest(Request request, int time, String successMsg) {
            this.request = request;
            this.time = time;
            this.successMsg = successMsg;
        }

        public HttpMultiRequest(Request request) {
            this(request, 0, null);
        }

        public static HttpMultiRequest instance(Request request, int time, String successMsg) {
            return new HttpMultiRequest(request, time, successMsg);
        }
    }

}
