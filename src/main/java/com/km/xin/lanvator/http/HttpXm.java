/*
 * Runs a batch of HTTP requests in parallel and exposes their response bodies as an RxJava
 * Observable. postListSync wraps the list in HttpObservableCreate3, and nothing is sent until
 * something subscribes. On subscribe, each non-null HttpMultiRequest goes to a cached thread pool.
 * The futures are then awaited in list order, and each non-null body is emitted before onComplete.
 * A request whose reply code is not 200 is sent once more, and entries with no Request are
 * answered locally with a built success JSON.
 */
package com.km.xin.lanvator.http;

import com.alibaba.fastjson.JSONObject;
import com.selvovel.common.keep.http.HttpX_;
import com.selvovel.common.utils.LogUtils;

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

    private static void log(String s) {
        LogUtils.log("HttpX", s);
    }

    /**
     * Each subscription runs HttpObservableCreate3.subscribe again on the same instance, so
     * subscribing twice sends every request twice.
     */
    public static Observable postListSync(List<HttpMultiRequest> list) {
        return Observable.create(new HttpObservableCreate3(list));
    }

    public static class HttpObservableCreate3 implements ObservableOnSubscribe<String> {
        /**
         * Each instance builds its own client with 20-minute connect, write and read timeouts, so
         * one stalled upload can hold a pool thread that long.
         */
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.MINUTES)
                .writeTimeout(20, TimeUnit.MINUTES)
                .readTimeout(20, TimeUnit.MINUTES)
                .build();

        List<HttpMultiRequest> RequestList;
        /**
         * A cached pool makes a thread for each waiting task, so every request in the list runs at
         * the same time.
         */
        ExecutorService executorService = Executors.newCachedThreadPool();

        public HttpObservableCreate3(List<HttpMultiRequest> requestList) {
            this.RequestList = requestList;
        }

        // Entries without a request are already-uploaded URLs and are answered locally; failed uploads are retried once
        private String doHttp(HttpMultiRequest x) {
            if (x.request == null) {
                // The shape code/msg/data.url matches what HttpX.doUploadFile reads, so a
                // passed-through URL looks like a real upload reply.
                JSONObject object =
                        new JSONObject()
                                .fluentPut("code", 200)
                                .fluentPut("msg", "ok")
                                .fluentPut("data",
                                        new JSONObject()
                                                .fluentPut("url", x.successMsg)
                                );
                return object.toJSONString();
            }
            try {
                // Blocks this pool thread until the whole body is read. A body that is not JSON
                // makes parseObject throw, and the outer catch then returns null.
                String body1 = client.newCall(x.request).execute().body().string();
                log(" HttpObservableCreate3 doHttp() called with: response = [" + body1 + "]");
                boolean success = HttpX_.dataParseClass.getCode(JSONObject.parseObject(body1)) == 200;
                if (success) {
                    return body1;
                } else {
                    try {
                        // The retry resends the same immutable Request. Only IOException is caught
                        // here; other failures reach the outer Throwable catch, and either way the
                        // result is null.
                        body1 = client.newCall(x.request).execute().body().string();
                        log(" HttpObservableCreate3 doHttp() called with: response = [" + body1 + "]");
                        boolean success1 = HttpX_.dataParseClass.getCode(JSONObject.parseObject(body1)) == 200;
                        if (success1) {
                            return body1;
                        }
                    } catch (IOException io) {
                        io.printStackTrace();
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Null means both tries failed or threw. subscribe skips nulls, so that item just
            // never appears downstream.
            return null;
        }

        @Override
        public void subscribe(ObservableEmitter<String> emitter) {
            try {
                // A null or empty list skips straight to onComplete with no emissions.
                if (RequestList != null && RequestList.size() > 0) {
                    List<Future<String>> futures = new ArrayList<>();
                    for (HttpMultiRequest x : RequestList) {
                        if (x == null) {
                            continue;
                        }
                        // All tasks are submitted before any get, which is what lets the requests
                        // overlap.
                        futures.add(executorService.submit(() -> doHttp(x)));
                    }

                    for (Future<String> future : futures) {
                        // get blocks in submission order, so output order matches input order. For
                        // example, tasks a, b, c taking 3s, 1s and 2s are emitted as a, b, c at
                        // about 3s.
                        String body1 = future.get();
                        if (body1 != null) {
                            emitter.onNext(body1);
                        }
                    }
                }

                // Once downstream has disposed, completion is not signalled.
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
     * Holds either a Request to send or, with request null, a ready URL in successMsg that doHttp
     * returns as a fake success.
     */
    public static class HttpMultiRequest {
        Request request;
        int time;
        String successMsg;

        public static HttpMultiRequest instance(Request request, int time, String successMsg) {
            return new HttpMultiRequest(request, time, successMsg);
        }


        public HttpMultiRequest(Request request, int time, String successMsg) {
            this.request = request;
            this.time = time;
            this.successMsg = successMsg;
        }

        /**
         * Used for real uploads; time and successMsg stay at their empty values.
         */
        public HttpMultiRequest(Request request) {
            this.request = request;
            time = 0;
            successMsg = null;
        }
    }

}
