/*
 * Builds Glide drawable requests with preset placeholders, crops, priorities and decode sizes for
 * avatars and product images. Each builder goes through glide(), which swaps a destroyed Activity
 * for the application context before calling Glide.with. The downsampled variants take their size
 * from SW, the screen width captured by init(Context), so that call should come first. Callers
 * receive an unstarted builder and must still start it themselves, which @CheckResult flags.
 */
package cn.selvovel.common.keep.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;

import cn.lanvator.client.R;
import cn.selvovel.common.utils.LogUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class GlideInit {
    /**
     * Screen width in pixels. It stays 1080 until init(Context) runs, so sizes computed earlier
     * assume a 1080-pixel-wide screen.
     */
    private static int SW = 1080;

    public static void init(Context context){
        SW = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    private static RequestBuilder<Drawable> glide(Context context, String url, RequestOptions glideRequestOptions) {
        // Glide rejects loads for a destroyed Activity, so those fall back to the application
        // context and the request follows the application lifecycle instead.
        if (context instanceof Activity) {

            if (((Activity) context).isDestroyed()) {
                context = context.getApplicationContext();
            }
        }
        return Glide.with(context).load(url).apply(glideRequestOptions);
    }

    public static RequestBuilder<Drawable> init(Context context, String url, int placeResid, int errorResid) {

        RequestOptions glideRequestOptions = new RequestOptions().dontAnimate().transforms(new CenterCrop());
        // Ids of zero or less mean "none". Example: placeResid 5 with errorResid 0 sets
        // placeholder 5 and error 5; with both 0, neither is set.
        if (placeResid > 0) {

            glideRequestOptions.placeholder(placeResid);
        }
        if (placeResid > 0 || errorResid > 0) {
            glideRequestOptions.error(errorResid > 0 ? errorResid : placeResid);
        }
        glideRequestOptions.priority(Priority.HIGH);
        return glide(context, url, glideRequestOptions);
    }

    @CheckResult
    public static RequestBuilder<Drawable> init(Context context, String url) {
        return init(context, url, 0, 0);
    }

    private static void log(String log) {
        LogUtils.log(GlideInit.class, log);
    }

    @CheckResult
    public static RequestBuilder<Drawable> initUser(Context context, String url) {
        // Half-width RGB_565 decode with the default avatar as placeholder. No error drawable is
        // set here.
        RequestOptions requestOptions = getRequestOptions(true)
                .centerCrop()
                .placeholder(R.drawable.default_avatar);

        return glide(context, url, requestOptions.transforms(new CircleCrop()).priority(Priority.HIGH));
    }

    @CheckResult
    public static RequestBuilder<Drawable> initGood(Context context, String url) {
        return initGood(context, url,false);
    }

    @CheckResult
    public static RequestBuilder<Drawable> initGoodHalf(Context context, String url) {
        return initGood(context, url,true);
    }

    @CheckResult
    public static RequestBuilder<Drawable> initGood(Context context, String url,boolean half) {
        // half picks SW/2 instead of SW; both variants center-crop and use default_img for
        // placeholder and error.
        return glide(context, url, getRequestOptions(half)
                .centerCrop()
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img).priority(Priority.HIGH));
    }

    @CheckResult
    public static RequestBuilder<Drawable> initGoodFull(Context context, String url) {
        // Same size and format as initGood(false), but with no crop.
        return glide(context, url, getRequestOptions(false)
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img).priority(Priority.HIGH));
    }

    @CheckResult
    public static RequestBuilder<Drawable> initGoodFull2(Context context, String url) {
        // No fixed size or decode format is set, so Glide's defaults apply; only the placeholder,
        // error image and priority are preset.
        return glide(context, url, new RequestOptions()
                .dontAnimate()
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img).priority(Priority.HIGH));
    }

    private static RequestOptions getRequestOptions(boolean half) {
        // override with one value bounds both sides; for example, SW 1080 with half gives 540 by
        // 540. RGB_565 takes 2 bytes per pixel instead of 4.
        return new RequestOptions()
                .dontAnimate()
                .format(DecodeFormat.PREFER_RGB_565)
                .override(half?SW/2:SW);
    }
}
