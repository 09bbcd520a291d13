package cn.selvovel.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import cn.selvovel.common.keep.glide.GlideInit;

/**
 * Banner image loader that loads each banner url with Glide (centre-cropped); subclasses choose
 * the ImageView.
 */
public abstract class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // String.valueOf turns a null path into the text "null" rather than throwing.
        GlideInit.init(context, String.valueOf(path)).into(imageView);
    }
}
