/*
 * Shares content to WeChat and QQ through the vendor SDKs, using app ids kept in Constant fields.
 * The WeChat path first checks that the client is installed and shows a loading dialog. It then
 * loads and shrinks the thumbnail on a worker thread, and builds and sends the request back on the
 * UI thread. The QQ path fills a parameter Bundle for either QQ or Qzone and reports each SDK
 * listener event to the caller's ShareCallBack. The static shareCallBack field keeps the callback
 * of the latest WeChat share, and onActivityResult hands activity results to the QQ SDK with a
 * listener that only logs.
 */
package cn.selvovel.libandroidpaysocial.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import cn.selvovel.libandroidpaysocial.Loading;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.ArrayList;

public class ShareUtils {


    /**
     * Writes at error level, tagged with the class's simple name, for every event logged here,
     * success included.
     */
    private static void log(String s) {
        Log.e(ShareUtils.class.getSimpleName(), s);
    }

    public static void initQQ(String appKey) {
        Constant.QQ_AppKey = appKey;
    }

    /**
     * wx() reads this id when it creates and registers the API, so it must be set before wx() is
     * called.
     */
    public static void initWeiXin(String appId) {
        Constant.WX_AppID = appId;
    }

    public static void init(Activity activity) {

    }

    public static void onNewIntent(Intent intent) {
    }

    /**
     * The listener here only logs; it never reaches a ShareCallBack passed to qq().
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                log("onComplete() called with: o = [" + o + "]");
            }

            @Override
            public void onError(UiError uiError) {
                log("onError() called with: uiError = [" + uiError + "]");
            }

            @Override
            public void onCancel() {
                log("onCancel() called");
            }
        });
    }

    /**
     * If the WeChat client is missing, this shows a toast and returns without calling any callback
     * and without showing a dialog. Otherwise the thumbnail is fetched on a new thread because
     * getImgData may download over the network. The dialog is then dismissed and the request sent
     * on the UI thread through runOnUiThread. scene is passed unchanged into SendMessageToWX.Req.
     */
    public static void wx(final Activity context, final ShareData shareData, final int scene, final ShareCallBack shareCallBack) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, Constant.WX_AppID);
        api.registerApp(Constant.WX_AppID);
        boolean wxAppInstalled = api.isWXAppInstalled();
        if(!wxAppInstalled){
            Toast.makeText(context,"未安装微信客户端",Toast.LENGTH_SHORT).show();
            return;
        }
        final Dialog dialog = Loading.showProgressDialog(context);
        new Thread() {
            @Override
            public void run() {
                // bytes is an empty array, not null, when no image could be loaded, including a
                // null share image.
                byte[] bytes = getImgData(context.getApplicationContext(), shareData.getShare_image());
                context.runOnUiThread(() -> {
                    dialog.dismiss();
                    sendWxRequest(shareData, bytes, scene, shareCallBack, api);
                });
            }
        }.start();
    }

    /**
     * Builds a release-type mini program object; as an IMediaObject it can be returned by
     * ShareData so sendWxRequest uses it instead of a webpage object.
     */
    public static WXMiniProgramObject getWXMiniProgramObject(String user_name, String path, String web_page_url) {
        WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
        wxMiniProgramObject.webpageUrl = web_page_url;
        wxMiniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        wxMiniProgramObject.userName = user_name;
        wxMiniProgramObject.path = path;
        return wxMiniProgramObject;
    }

    private static void sendWxRequest(ShareData shareData, byte[] bytes, int scene, ShareCallBack shareCallBack, IWXAPI api) {
        // Each WeChat send replaces the shared static callback; the QQ path never sets it.
        ShareUtils.shareCallBack = shareCallBack;

        WXMediaMessage.IMediaObject mediaObject = shareData.getMediaObject();
        // With no media object from ShareData, the share falls back to a webpage object pointing
        // at share_url.
        if (mediaObject == null) {
            mediaObject = new WXWebpageObject(shareData.getShare_url());
        }
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        msg.thumbData = bytes;
        msg.title = shareData.getShare_title();
        msg.messageAction = shareData.getShare_url();
        msg.description = shareData.getShare_desc();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the current time in milliseconds, so two sends in the same
        // millisecond carry the same value.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        // b is only logged; it is not passed to shareCallBack.
        boolean b = api.sendReq(req);
        log("sendWxRequest() called with: result = [" + b + "]");
    }

    /**
     * Returns the thumbnail as compressed bytes, or an empty array when the image is missing or
     * fails to load.
     */
    private static byte[] getImgData(Context context, String image) {
        byte[] data;
        Bitmap bitmap = getImgBt(context, image, true);
        if (bitmap != null) {
            data = getThumb(bitmap);//这里要进行压缩
        } else {
            data = new byte[0];
        }
        return data;
    }

    /**
     * Loads from one of three sources: an all-digit string is read as a drawable resource id, a
     * string starting with http is downloaded, and anything else is decoded as a file path. Any
     * exception is printed and leaves the result null.
     */
    private static Bitmap getImgBt(Context context, String img_url, boolean inThumb) {
        Bitmap bitmap = null;
        if (img_url != null) {
            // An empty string also matches this pattern; parseInt then throws and the share goes
            // on without an image.
            if (img_url.matches("\\d*")) {
                try {
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            Integer.parseInt(img_url));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (img_url.startsWith("http")) {
                        bitmap = BitmapFactory.decodeStream(new URL(img_url)
                                .openStream());
                    } else {
                        bitmap = BitmapFactory.decodeFile(img_url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (bitmap == null) {
            return null;
        } else {
            // With inThumb, an image wider or taller than 120 pixels is scaled to exactly 120 by
            // 120 without keeping aspect ratio, e.g. 400 by 200 becomes 120 by 120. Smaller images
            // are returned as they are. After scaling, the source bitmap is recycled, so only the
            // thumb stays usable.
            if (inThumb
                    && (bitmap.getWidth() > 120 || bitmap.getHeight() > 120)) {
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                return thumb;
            } else {
                return bitmap;
            }
        }
    }

    /**
     * Keeps full-quality PNG if it is 30 KB or less. Otherwise it retries as JPEG at quality 90,
     * 80 and so on, stopping at the first result within 30 KB. After quality 20 is tried, quality
     * becomes 10 and the loop breaks, so the quality 20 output is kept even if it is still over 30
     * KB. A null or recycled input gives an empty array.
     */
    private static byte[] getThumb(Bitmap image) {
        byte[] imagedata = new byte[0];
        if (image == null || image.isRecycled()) {
            return imagedata;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        int quality = 90;
        while (out.toByteArray().length > 30 * 1024) {
            if (quality == 10) {
                break;
            }
            out.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        }
        // The input bitmap is recycled here, so callers must not draw or reuse it afterwards.
        image.recycle();

        imagedata = out.toByteArray();
        try {
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imagedata;
    }


    /**
     * Holds the callback of the latest WeChat share, or null before any; being static, it outlives
     * the call to wx().
     */
    public static ShareCallBack shareCallBack;

    /**
     * Creates a new Tencent instance per call. Only an image whose value starts with http, which
     * includes https, is sent; other image values are left out.
     */
    public static void qq(Activity activity, ShareData shareData, boolean isQZone, final ShareCallBack callBack) {
        Tencent tencent = Tencent.createInstance(Constant.QQ_AppID, activity);
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                log("onComplete() called with: o = [" + o + "]");
                // A null callBack is allowed; outcomes are then only logged.
                if (callBack != null) {
                    callBack.onComplete();
                }
            }

            @Override
            public void onError(UiError uiError) {
                log("onError() called with: uiError = [" + uiError + "]");
                if (callBack != null) {
                    callBack.onError();
                }
            }

            @Override
            public void onCancel() {
                log("onCancel() called");
                if (callBack != null) {
                    callBack.onCancel();
                }
            }
        };
        // Qzone takes imageUrl as a list, left empty when the image is not a web URL, while QQ
        // takes a single string and omits the key instead.
        if (isQZone) {
            Bundle params = new Bundle();
            ArrayList<String> strings = new ArrayList<>();
            if (shareData.getShare_image().startsWith("http")) {
                strings.add(shareData.getShare_image());
            }
            params.putInt("req_type", 1);
            params.putString("title", shareData.getShare_title());
            params.putString("summary", shareData.getShare_desc());
            params.putString("targetUrl", shareData.getShare_url());
            params.putStringArrayList("imageUrl", strings);
            params.putString("appName", shareData.getApp_name());

            tencent.shareToQzone(activity, params, listener);
        } else {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", shareData.getShare_title());
            params.putString("summary", shareData.getShare_desc());
            params.putString("targetUrl", shareData.getShare_url());
            if (shareData.getShare_image().startsWith("http")) {
                params.putString("imageUrl", shareData.getShare_image());
            }
            params.putString("appName", shareData.getApp_name());

            tencent.shareToQQ(activity, params, listener);
        }

    }

    /**
     * Implemented by callers of qq() and wx(); qq() calls the method matching each SDK listener
     * event.
     */
    public interface ShareCallBack {
        void onComplete();

        void onError();

        void onCancel();
    }

    /**
     * Every method is empty, so a subclass can override only the outcomes it needs.
     */
    public static class SimpleShareCallBack implements ShareCallBack {
        @Override
        public void onComplete() {

        }

        @Override
        public void onError() {

        }

        @Override
        public void onCancel() {

        }
    }
}
