/*
 * Builds token-carrying requests and uploads a list of files to the server, collecting the URLs it
 * returns. postData and getMethod take request builders from HttpX_ and add a "token" header when
 * a user is logged in. doUploadFile turns each local path into a multipart upload request, and
 * adds a second request for a video's frame image. It runs them through HttpXm.postListSync on an
 * IO thread. On the main thread it gathers each reply's "data.url", then hands the list to
 * UpLoadFileCallback.
 */
package com.km.xin.lanvator.http;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.km.xin.lanvator.user.UserBeanInfo;
import com.km.xin.lanvator.utils.FileUtils;
import com.km.xin.lanvator.utils.VideoUtils;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.selvovel.common.keep.base.BaseActivity;
import com.selvovel.common.keep.http.HttpX_;
import com.selvovel.common.keep.local.XUtils;
import com.selvovel.common.user.UserBeanUtils;
import com.selvovel.common.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpX {

    /**
     * The header is added only when a user bean exists, so a logged-out call goes out with no
     * "token" header at all. The cast assumes the stored bean is a UserBeanInfo.
     */
    public static PostRequest postData(String url) {
        PostRequest postRequest = HttpX_.postData(url);
        if (UserBeanUtils.getUserBean() != null) {
            postRequest.headers("token", ((UserBeanInfo) UserBeanUtils.getUserBean()).getToken());
        }

        return postRequest;
    }

    /**
     * Same token rule as postData, applied to a GET builder.
     */
    public static GetRequest getMethod(String api) {
        GetRequest getRequest = HttpX_.getMethod(api);
        if (UserBeanUtils.getUserBean() != null) {
            getRequest.headers("token", ((UserBeanInfo) UserBeanUtils.getUserBean()).getToken());
        }
        return getRequest;
    }

    /**
     * Entries starting with "http" are passed through as already-uploaded URLs. Each local video
     * adds a second upload for its extracted frame, so finalUrls can be longer than paths.
     */
    public static void doUploadFile(BaseActivity context, UpLoadFileCallback callback, List<String> paths) {
        List<HttpXm.HttpMultiRequest> requests = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            String s = paths.get(i);
            if (s.startsWith("http")) {
                // A null request with the URL as successMsg makes HttpXm.doHttp answer locally
                // with a fake 200 reply holding that URL, so it reaches finalUrls like a real
                // upload result.
                requests.add(new HttpXm.HttpMultiRequest(null, 0, s));
                continue;
            }
            Request request = getFileRequest(s);
            requests.add(new HttpXm.HttpMultiRequest(request));

            // getVideoFrame gives null for non-video paths and when no frame could be written, so
            // only those videos add the extra upload.
            Request frameRequest = getVideoFrame(s);
            if (frameRequest != null) {
                requests.add(new HttpXm.HttpMultiRequest(frameRequest));
            }
        }

        // URLs arrive in request order, but failed uploads emit nothing. For example, paths [a.jpg
        // fails, b.jpg ok] give a one-item list holding b's URL, so indexes need not match paths.
        List<String> finalUrls = new ArrayList<>();
        HttpXm.postListSync(requests)
                .subscribeOn(Schedulers.io()) // 耗时操作在子线程
                .observeOn(AndroidSchedulers.mainThread())  // 结果在主线程显示
                .subscribe(new HttpX_.HttpObserver(context, HttpX_.showProgressDialog(context)) { // 自定义回调
                    @Override
                    protected void accept(JSONObject object) {
                        HttpX.log("doUploadFile --> " + object.toJSONString());
                        int code = HttpX_.dataParseClass.getCode(object);
                        if (code == 200) {
                            String url = object.getJSONObject("data").getString("url");
                            finalUrls.add(url);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onUploadSuccess(finalUrls);
                    }
                });
    }

    public interface UpLoadFileCallback {
        void onUploadSuccess(List<String> finalUrls);
    }

    /**
     * For a video, grabs a bitmap frame and writes it as a PNG in the "cache" dir, named by the
     * current time in milliseconds. It then builds an upload request for that file. Any exception
     * is printed and gives null.
     */
    private static Request getVideoFrame(String s) {
        if (FileUtils.isVideo(s)) {
            Bitmap localVideoBitmap = VideoUtils.getLocalVideoBitmap(s);
            if (localVideoBitmap != null) {
                try {
                    File temp = new File(XUtils.getDir(null, "cache"), new Date().getTime() + ".png");
                    // PNG is lossless, so Android ignores the quality value of 100.
                    localVideoBitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(temp));
                    return getFileRequest(temp.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return null;
    }

    /**
     * Wraps the file in a one-part multipart form under the field "file" as octet-stream. Unlike
     * postData, a logged-out user gets an empty "token" header here rather than none. The path is
     * appended directly to Api_Host with no separator added.
     */
    private static Request getFileRequest(String s) {
        File file = new File(s);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody imgBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        String token = UserBeanUtils.getUserBean() != null ? ((UserBeanInfo) UserBeanUtils.getUserBean()).getToken() : "";
        return new Request.Builder()
                .addHeader("token", token)
                .url(HttpX_.Api_Host + "api/common/upload")
                .post(imgBody)
                .build();
    }
    private static void log(String s) {
        LogUtils.log("HttpX", s);
    }
}
