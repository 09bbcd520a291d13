/*
 * Wraps OkGo requests in RxJava Observables and supplies an Observer that routes each result by
 * the code that dataParseClass extracts from its JSON body. Requests are built with post, get,
 * postData or getMethod against Api_Host, after initOKGo has configured the shared client. They
 * are then run singly, all at once, in sequence, or chained through HttpObservableMap, whose apply
 * skips its own request when the previous step failed. HttpObserver ties an optional loading
 * dialog to the stream, treats 401 as an expired login, passes 200 to accept and shows a toast for
 * other codes. Api_Host and dataParseClass are static state shared by every call.
 */
package cn.selvovel.common.keep.http;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import cn.selvovel.common.keep.base.BaseActivityComm;
import cn.selvovel.common.keep.http.Interceptor.NetInterceptor;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.common.utils.Base64Util;
import cn.selvovel.common.utils.LogUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.tu.loadingdialog.LoadingDailog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpX_ {
    /**
     * Prefix that postData and getMethod join to relative paths by plain concatenation, with no
     * separator inserted, so the host must end with one if the paths do not start with one.
     */
    public static String Api_Host = "";
    /**
     * Read without a null check by every code-based branch here, so it must be assigned before any
     * request result is handled.
     */
    public static HttpDataParse dataParseClass;
    /**
     * 异步请求
     */
    public static Observable<String> postListAsyn(Request... request) {
        // Results from the worker threads are moved to the Android main thread; each item is a
        // JSON string holding the request's tag and its response.
        return Observable.create(new HttpObservableCreateListAsyn(request))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 同步请求
     */
    public static Observable<String> postListSync(HttpMultiRequest... request) {
        // No scheduler is applied, so the requests run one after another on whichever thread
        // subscribes.
        return Observable.create(new HttpObservableCreateListSync(request));
    }

    /**
     * Runs all requests at once on a pool sized to the request count and emits one tagged result
     * per request in completion order, not input order.
     */
    private static class HttpObservableCreateListAsyn implements ObservableOnSubscribe<String> {
        List<Request> request;

        public HttpObservableCreateListAsyn(List<Request> request) {
            this.request = request;
        }

        public HttpObservableCreateListAsyn(Request... request) {
            this.request = Arrays.asList(request);
        }

        @Override
        public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
            log("subscribe() called with: observableEmitter = [" + Thread.currentThread().getName() + "]");
            // A non-null hook result short-circuits: an empty string is emitted and no request
            // runs. The default hook returns null.
            JSONObject dataJson = beforeCheckData();
            if (dataJson != null) {
                observableEmitter.onNext("");
                observableEmitter.onComplete();
                return;
            }
            // With three requests the counter starts at four; the three tasks and this thread each
            // take one count, so onComplete fires once, after the last of the four. With no
            // requests it starts at one, and this thread's own decrement completes the stream at
            // once.
            final ScheduledExecutorService threadPool = Executors.newScheduledThreadPool(request.size());
            // One count per request plus one for this thread; whoever brings it to zero completes.
            final AtomicInteger remaining = new AtomicInteger(request.size() + 1);
            for (Request info : request) {
                threadPool.submit(() -> {
                    try {
                        // execute blocks this pool thread until the response arrives.
                        final Response response = info.execute();
                        if(observableEmitter.isDisposed()){
                            return;
                        }
                        final String s = response.body().string();
                        // Several pool threads emit on the same emitter, and emitter calls must be
                        // serialized, hence the lock.
                        synchronized (observableEmitter) {
                            // The tag lets the subscriber tell which request a result belongs to,
                            // since post and get give each request a distinct tag.
                            observableEmitter.onNext(new JSONObject()
                                    .fluentPut("tag", info.getTag().toString())
                                    .fluentPut("res", s).toJSONString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if(observableEmitter.isDisposed()){
                            return;
                        }
                        synchronized (observableEmitter) {
                            // A failed request still emits one item, with res as an object holding
                            // the exception message and code 201, so the subscriber sees a result
                            // for every tag.
                            observableEmitter.onNext(new JSONObject()
                                    .fluentPut("tag", info.getTag().toString())
                                    .fluentPut("res", new JSONObject()
                                            .fluentPut("msg", e.getMessage())
                                            .fluentPut("code", Constant.HttpCodeForFail)
                                    ).toJSONString());
                        }
                    } finally {
                        // Runs on both success and failure, so every task releases its count.
                        completeIfLast(observableEmitter, remaining);
                    }
                });
            }
            // shutdown only stops new tasks and does not wait; onComplete runs once every
            // submitted request has emitted.
            threadPool.shutdown();
            completeIfLast(observableEmitter, remaining);
        }

        private static void completeIfLast(ObservableEmitter<String> emitter, AtomicInteger remaining) {
            // decrementAndGet is atomic, so only the single caller that reaches zero sees zero and
            // completes.
            if (remaining.decrementAndGet() == 0 && !emitter.isDisposed()) {
                synchronized (emitter) {
                    emitter.onComplete();
                }
            }
        }

        protected JSONObject beforeCheckData() {
            return null;
        }
    }

    /**
     * Runs requests in order on the subscribing thread and stops at the first response whose code
     * is not success.
     */
    public static class HttpObservableCreateListSync implements ObservableOnSubscribe<String> {
        List<HttpMultiRequest> requests;

        public HttpObservableCreateListSync(List<HttpMultiRequest> requests) {
            this.requests = requests;
        }

        public HttpObservableCreateListSync(HttpMultiRequest... request) {
            this.requests = Arrays.asList(request);
        }

        @Override
        public void subscribe(ObservableEmitter<String> observableEmitter) {
            Response response;
            String bodyString;

            try {
                JSONObject dataJson;
                // A null or empty list skips straight to onComplete without emitting anything.
                if (requests != null && requests.size() > 0)
                    for (HttpMultiRequest requestInfo : requests) {
                        if (requestInfo == null)
                            continue;
                        // Checked before each request so that disposal stops the loop before more
                        // network calls are made.
                        if(observableEmitter.isDisposed()){
                            return;
                        }
                        response = requestInfo.request.execute();
                        bodyString = response.body().string();
                        dataJson = JSONObject.parseObject(bodyString);
                        if(observableEmitter.isDisposed()){
                            return;
                        }
                        // Only success emits the raw body. Any other code ends the stream with an
                        // error carrying the body's message, and later requests are not sent.
                        if (dataParseClass.getCode(dataJson) == Constant.HttpCodeForSuccess) {
                            observableEmitter.onNext(bodyString);
                        } else {
                            observableEmitter.onError(new Exception(dataParseClass.getBodyJsonMsg(dataJson)));
                            observableEmitter.onComplete();
                            return;
                        }
                    }

                if(observableEmitter.isDisposed()){
                    return;
                }
                observableEmitter.onComplete();
            } catch (Exception e) {
                // Reached on network, read or JSON parse failures; the stream ends with that
                // exception.
                e.printStackTrace();
                if(observableEmitter.isDisposed()){
                    return;
                }
                observableEmitter.onError(e);
                observableEmitter.onComplete();
            }
        }

        protected JSONObject beforeCheckData() {
            return null;
        }
    }

    /**
     * Pairs a request with a time and a success message; the sequential runner executes the
     * request.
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
            this.request = request;
            this.time = 0;
            this.successMsg = null;
        }

        public static HttpMultiRequest instance(Request request, int time, String successMsg) {
            return new HttpMultiRequest(request, time, successMsg);
        }
    }


    /**
     * 通过base64处理单张图片
     */
    public static String postImgBaseFile(String fileName) {
        // Uploads the file as a Base64 string and returns data.picture from the reply, or null
        // when the code is not success or any step throws.
        try {
            final String bodyString = postData("upload/upload")
                    .params("u_file", Base64Util.fileToBase64(new File(fileName)))
                    .params("u_type", 2)
                    .execute().body().string();
            System.out.println("postImgBaseFile->" + bodyString);
            final JSONObject dataJson = JSONObject.parseObject(bodyString);
            String result = null;
            if (dataParseClass.getCode(dataJson) == Constant.HttpCodeForSuccess) {
                result = dataJson.getJSONObject("data").getString("picture");
            }
            System.gc();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as the one-argument overload, but posts to the upload path with the file, type and
     * category field names.
     */
    public static String postImgBaseFile(String fileName, int type, String category) {
        try {
            final String bodyString = postData("upload")
                    .params("file", Base64Util.fileToBase64(new File(fileName)))
                    .params("type", type)
                    .params("category", category)
                    .execute().body().string();
            System.out.println("postImgBaseFile->" + bodyString);
            final JSONObject dataJson = JSONObject.parseObject(bodyString);
            String result = null;
            if (dataParseClass.getCode(dataJson) == Constant.HttpCodeForSuccess) {
                result = dataJson.getJSONObject("data").getString("picture");
            }
            System.gc();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * okgo包县城处理 异步
     */
    public static Observable post(Request request) {
        // Emits a single item, the body after amendBodyJson has set its code, then completes. No
        // scheduler is applied, so the caller chooses the threads.
        return Observable.create(new HttpObservableCreate(request));
    }

    private static class HttpObservableCreate implements ObservableOnSubscribe<String> {
        Request request;

        public HttpObservableCreate(Request request) {
            this.request = request;
        }

        @Override
        public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
            log("subscribe() called with: observableEmitter = [" + Thread.currentThread().getName() + "]");
            Response response;
            // A non-null hook result replaces the request entirely and is emitted as it is. The
            // default hook returns null, so the request runs.
            JSONObject dataJson = beforeCheckData();
            if (dataJson == null) {
                response = request.execute();
                String bodyString = response.body().string();
                dataJson = dataParseClass.amendBodyJson(response.isSuccessful(), bodyString);
            }
            observableEmitter.onNext(dataJson.toJSONString());
            observableEmitter.onComplete();
        }

        protected JSONObject beforeCheckData() {
            return null;
        }
    }

    /**
     * Used as a map step after an earlier request. It takes that step's JSON result, runs its own
     * request only if that result's code is success, and passes the earlier ExtraData on inside
     * its own result.
     */
    public static class HttpObservableMap implements Function<String, String> {
        public static final String ExtraData = "HttpObservableMap_ExtraData";
        protected Request request;

        public HttpObservableMap(Request request) {
            this.request = request;
        }

        protected JSONObject beforeRequest(Request request, JSONObject json) {
            // Carries forward the previous step's ExtraData object so that data attached earlier
            // survives each chained step; a step without one starts with an empty object.
            JSONObject retJson = json.getJSONObject(ExtraData);
            if (retJson == null)
                retJson = new JSONObject();
            return retJson;
        }


        @Override
        public String apply(String s) throws Exception {
            log("apply() called with: responseBody = [" + Thread.currentThread().getName() + "] " + s);
            final JSONObject json = JSONObject.parseObject(s);
            beforeCheckData(request, json);
            int code = dataParseClass.getCode(json);
            // A failed previous step is passed through unchanged, so one failure short-circuits
            // all later maps without further network calls.
            if (code != Constant.HttpCodeForSuccess) {
                return json.toJSONString();
            }
            JSONObject retJson = this.beforeRequest(request, json);
            Response response;
            final ResponseBody body;

            // execute is synchronous, so apply blocks whichever thread the chain runs it on.
            response = request.execute();
            body = response.body();
            JSONObject dataJson = dataParseClass.amendBodyJson(response.isSuccessful(), body.string());
            // Replaces any ExtraData key that the new response already holds.
            dataJson.put(ExtraData, retJson);
            return dataJson.toJSONString();
        }

        protected void beforeCheckData(Request request, JSONObject json) {

        }
    }

    /**
     * Turns each JSON string result into UI actions on the given activity and dismisses the
     * optional dialog when the stream ends.
     */
    public static abstract class HttpObserver implements Observer<String> {
        protected BaseActivityComm activity;
        protected Dialog dialog;
        /**
         * Defaults to true, which the two shorter constructors keep.
         */
        boolean dialogDismissCancel = true;

        public HttpObserver(BaseActivityComm base, Dialog dialog, boolean dialogDismissCancel) {
            this.dialog = dialog;
            this.activity = base;
            this.dialogDismissCancel = dialogDismissCancel;
        }

        public HttpObserver(BaseActivityComm base, Dialog dialog) {
            this.dialog = dialog;
            this.activity = base;
        }

        public HttpObserver(BaseActivityComm base) {
            this(base, null);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            log("onSubscribe() called with: d = [" + disposable + "]");
            // With dialogDismissCancel set, closing the dialog, for example by a tap outside it,
            // disposes the subscription and so stops the pending work. Otherwise the dialog is
            // only kept from closing on an outside tap.
            if (this.dialog != null && disposable != null) {
                if (dialogDismissCancel)
                    this.dialog.setOnDismissListener(dialog -> {
                        if (!disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    });
                else
                    this.dialog.setCanceledOnTouchOutside(false);

            }
        }

        @Override
        public void onNext(String s) {
            log("onNext() called with: s = [" + Thread.currentThread().getName() + "]");
            final JSONObject json = JSONObject.parseObject(s);
            // 401 takes precedence over every other handling: the stored user is cleared, the
            // login screen is opened, and accept is not called.
            if (dataParseClass.getCode(json) == Constant.HttpCodeForTokenError) {
                activity.toast(Constant.HttpCodeTokenError);
                UserBeanUtils.clearUserBean(activity, false);
                UserBeanUtils.goLoginForTokenError(activity);
                return;
            }
            if (dataParseClass.getCode(json) == Constant.HttpCodeForSuccess) {
                accept(json);
            } else {
                // Other codes show the body's msg as a toast, or the generic network error text
                // when msg is absent, unless acceptErrorCode returns true to claim the result.
                String msg = json.getString("msg");
                if (!acceptErrorCode(json)) {
                    if (msg == null) {
                        msg = Constant.NetErrorString;
                    }
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            log("onError() called with: e = [" + Thread.currentThread().getName() + "]");
            // The dialog is closed here as well as in onComplete, because an error ends the stream
            // without onComplete.
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
            e.printStackTrace();
            // Returning true from acceptError handles the failure and suppresses the default
            // toast.
            if (!acceptError(e))
                //访问网络出错
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete() {
            log("onComplete() called " + Thread.currentThread().getName());
            if (this.dialog != null)
                this.dialog.dismiss();
        }

        protected boolean acceptErrorCode(JSONObject json) {
            return false;
        }

        protected boolean acceptError(Throwable e) {
            return false;
        }

        protected abstract void accept(JSONObject json);
    }


    /**
     * Shows a cancelable loading dialog and returns it so it can be handed to HttpObserver, which
     * dismisses it when the stream ends.
     */
    public static Dialog showProgressDialog(Context activity) {
        LoadingDailog dialog = new LoadingDailog.Builder(activity)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        dialog.show();
        return dialog;
    }

    public static Request postImg(String filePath) {
        // Attaches the file as the fileList file parameter.
        return postData("Goods/PhotoClient/addPhoto")
                .params("fileList", new File(filePath));
    }

    public static PostRequest postData(String url) {
        return post(Api_Host + url);
    }

    public static PostRequest post(String url) {
        PostRequest postFormRequest = OkGo.<String>post(url);
        // Allows one retry per request, which overrides the global retry count of 0 set in
        // initOKGo.
        postFormRequest.retryCount(1);
        // The appended random number gives each request its own tag, so two calls to the same url
        // stay distinguishable, for example in the parallel runner's tagged results.
        postFormRequest.tag(url + Math.random());
        return postFormRequest;
    }

    public static GetRequest getMethod(String value) {
        return get(Api_Host + value);
    }

    public static GetRequest get(String url) {
        GetRequest getRequest = OkGo.<String>get(url);
        getRequest.retryCount(1);
        getRequest.tag(url + Math.random());
        return getRequest;
    }

    /**
     * Must run before any request is built, because OkGo's init registers the app and the client
     * that every request uses.
     */
    public static void initOKGo(Application app, boolean debug, HttpInitClient client) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        // NetInterceptor is added before the custom hook runs, so any interceptors the hook adds
        // come after it in the chain.
        builder.addInterceptor(new NetInterceptor(app));
        //自定义服务网络设置
        if (client != null) {
            // The debug flag picks exactly one of the two hooks; a null client keeps only the
            // defaults set above.
            if (debug)
                client.doInitDebugClient(builder);
            else
                client.doInitClient(builder);
        }

        //以下设置的所有参数是全局参数,同样的参数可以在请求的时候再设置一遍,那么对于该请求来讲,请求中的参数会覆盖全局参数
        //好处是全局参数统一,特定请求可以特别定制参数
        OkGo.getInstance().init(app)                           //必须调用初始化
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式,不使用缓存
                .setRetryCount(0)                               //全局统一超时重连次数,不重连
                .setOkHttpClient(builder.build())
                .setCacheTime(-1);
    }

    public interface HttpInitClient {
        void doInitClient(OkHttpClient.Builder builder);

        void doInitDebugClient(OkHttpClient.Builder builder);
    }

    public OkGo getInstance() {
        return OkGo.getInstance();
    }

    private static void log(String msg) {
        LogUtils.log(HttpX_.class, msg);
    }
}
