/*
 * Builds OkGo GET and POST requests that carry the current user bean's token header, and uploads a
 * list of paths in one batch. doUploadFile maps each path to a HttpXm.HttpMultiRequest: remote
 * URLs pass through unchanged, local files become multipart posts to the upload endpoint, and
 * local videos add a second post for a PNG frame. HttpXm runs the batch on an io thread; each
 * code-200 response's data.url is collected on the main thread, and the callback receives the list
 * when the stream completes.
 */
package cn.lanvator.client.http;

import android.graphics.Bitmap;

import cn.lanvator.client.user.UserBeanInfo;
import cn.lanvator.client.utils.FileUtils;
import cn.lanvator.client.utils.VideoUtils;
import cn.selvovel.common.keep.base.BaseActivity;
import cn.selvovel.common.keep.http.HttpX_;
import cn.selvovel.common.keep.local.XUtils;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.common.utils.LogUtils;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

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
     * The token header is added only when a user bean exists, and that bean must be a UserBeanInfo
     * for the cast to succeed.
     */
    public static PostRequest postData(String api) {
        PostRequest req = HttpX_.postData(api);
        if (UserBeanUtils.getUserBean() != null) {
            req.headers("token", ((UserBeanInfo) UserBeanUtils.getUserBean()).getToken());
        }
        return req;
    }


    public static GetRequest getMethod(String api) {
        GetRequest req = HttpX_.getMethod(api);
        if (UserBeanUtils.getUserBean() != null) {
            req.headers("token", ((UserBeanInfo) UserBeanUtils.getUserBean()).getToken());
        }
        return req;
    }


    /**
     * Result URLs keep the order of the built list, not of images, and failed uploads are dropped:
     * a remote URL followed by a local video yields up to three URLs (the remote one, the video,
     * its frame).
     */
    public static void doUploadFile(BaseActivity baseActivity, final UpLoadFileCallback upLoadFileCallback, List<String> images) {

        List<HttpXm.HttpMultiRequest> list = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            String path = images.get(i);
            // The prefix test also matches "https"; such paths become synthetic entries whose
            // successMsg is echoed back as the url.
            if (path.startsWith("http")) {
                list.add(new HttpXm.HttpMultiRequest(null, 0, path));
                continue;
            }

            Request fileRequest = getFileRequest(path);
            list.add(new HttpXm.HttpMultiRequest(fileRequest));


            Request videoFrameRequest = getVideoFrame(baseActivity, path);
            if (videoFrameRequest != null) {
                list.add(new HttpXm.HttpMultiRequest(videoFrameRequest));
            }

        }


        List<String> result = new ArrayList<>();
        HttpXm.postListSync(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpX_.HttpObserver(baseActivity, HttpX_.showProgressDialog(baseActivity)) {
                    @Override
                    protected void accept(JSONObject jsonObject) {
                        HttpX.log("doUploadFile --> " + jsonObject.toJSONString());
                        if (HttpX_.dataParseClass.getCode(jsonObject) == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String url = data.getString("url");
                            result.add(url);
                        }
                    }

                    // The callback runs only on completion; if the stream errors, it is never
                    // called.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        upLoadFileCallback.onUploadSuccess(result);
                    }
                });
    }

    /**
     * Returns null when the path isn't a video, no frame bitmap is obtained, or writing the file
     * throws.
     */
    private static Request getVideoFrame(BaseActivity baseActivity, String path) {
        if (FileUtils.isVideo(baseActivity, path)) {
            Bitmap bitmap = VideoUtils.getLocalVideoBitmap(baseActivity, path);
            if (bitmap != null) {
                try {
                    // The file is named by the current time in milliseconds; PNG is lossless, so
                    // the quality value of 85 has no effect.
                    File file = new File(XUtils.getDir(null, "cache"), new Date().getTime() + ".png");
                    bitmap.compress(Bitmap.CompressFormat.PNG, 85, new FileOutputStream(file));
                    return getFileRequest(file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private static Request getFileRequest(String path) {
        File file = new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        RequestBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        // With no user bean the header is still sent, holding an empty string.
        String token = "";
        if (UserBeanUtils.getUserBean() != null) {
            token = ((UserBeanInfo) UserBeanUtils.getUserBean()).getToken();
        }
        return new Request.Builder().addHeader("token", token)
                .url(HttpX_.Api_Host + "api/common/upload").post(multipartBody).build();
    }

    public interface UpLoadFileCallback {
        void onUploadSuccess(List<String> imgUrls);
    }


    private static void log(String msg) {
        LogUtils.log("HttpX", msg);
    }


}
