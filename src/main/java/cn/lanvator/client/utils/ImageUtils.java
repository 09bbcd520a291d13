/*
 * Opens the PictureSelector picker for gallery images, a camera photo or gallery videos. Each flow
 * uses a fixed request code that the calling Activity receives with its result. The class also
 * supplies the Glide-backed engine the picker uses to draw thumbnails, folder covers, GIFs and
 * previews. GlideEngine is one lazily created shared instance. Each of its load methods first asks
 * ImageLoaderUtils whether the context still belongs to a live Activity and skips the request if
 * not. Full-size previews measure the decoded bitmap and show it either in the plain ImageView or,
 * for long images, in a SubsamplingScaleImageView.
 */
package cn.lanvator.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import cn.lanvator.client.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.List;

/**
 * 媒体文件选择 图片
 */
public class ImageUtils {
    /**
     * 图片选择 最多maxSelectNum
     */
    public static void pickImage(Activity activity, List<LocalMedia> dataList, int maxSelectNum){
        // Opens the gallery limited to images in multi-select mode, pre-ticks the entries in
        // dataList and allows from 1 to maxSelectNum picks. Chosen images are compressed unless
        // they are under 100 KB. The result reaches the Activity under request code 188, so its
        // result handler has to check that code to tell picked images apart from camera (187) and
        // video (189) results.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.my_picture_default_style)
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE) // 多选
                .isPreviewImage(false)// 是否可预览图片
                .isPreviewVideo(false)// 是否可预览视频
                .isEnablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .withAspectRatio(16,9)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropMode(1)// 裁剪框是否可拖拽
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isOpenClickSound(false)// 拍照是否开启声音
                .selectionData(dataList)// 传入已选图片
                .isPreviewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cutOutQuality(60)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .forResult(188);
    }

    /**
     * Takes a single photo with the camera instead of browsing the gallery; the result comes back
     * under request code 187.
     */
    public static void pickCamera(Activity activity){
        // No selectionData is passed, so each capture starts with nothing preselected.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.my_picture_default_style)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE) // 单选
                .isPreviewImage(false)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isEnablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .withAspectRatio(16,9)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropMode(1)// 裁剪框是否可拖拽
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isOpenClickSound(false)// 拍照是否开启声音
                .isPreviewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cutOutQuality(60)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .forResult(187);
    }

    /**
     * Picks one video from the gallery with video preview enabled and returns it under request
     * code 189.
     */
    public static void pickVideo(Activity activity){
        // Without selectionData, each call starts with no video preselected.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.my_picture_default_style)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE) // 单选
                .isPreviewImage(false)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isEnablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .withAspectRatio(16,9)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropMode(1)// 裁剪框是否可拖拽
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isOpenClickSound(false)// 拍照是否开启声音
                .isPreviewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cutOutQuality(60)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .forResult(189);
    }

    /**
     * Multi-video variant that keeps the library's default selection mode, pre-ticks dataList and
     * caps the count at maxSelectNum. It shares request code 189 with the single-video overload,
     * so the result handler cannot tell the two apart by code alone.
     */
    public static void pickVideo(Activity activity,List<LocalMedia> dataList, int maxSelectNum){
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.my_picture_default_style)
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .isPreviewImage(false)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isEnablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .withAspectRatio(16,9)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropMode(1)// 裁剪框是否可拖拽
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isOpenClickSound(false)// 拍照是否开启声音
                .selectionData(dataList)// 传入已选图片
                .isPreviewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cutOutQuality(60)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .forResult(189);
    }

    /**
     * Adapts Glide to PictureSelector's ImageEngine interface. Each method receives the picker's
     * context, a URL or path string and the target view, and Glide loads into that view
     * asynchronously.
     */
    public static class GlideEngine implements ImageEngine {

        /**
         * Private, so createGlideEngine is the only way to obtain an instance.
         */
        private GlideEngine() {

        }

        /**
         * Shared engine, built on the first createGlideEngine call and reused by every later call.
         */
        private static GlideEngine instance;

        /**
         * Reads the field without locking on the fast path; the second check inside the
         * synchronized block keeps two threads that both saw null from each building an engine.
         */
        public static GlideEngine createGlideEngine() {
            if (null == instance) {
                synchronized (GlideEngine.class) {
                    if (null == instance) {
                        instance = new GlideEngine();
                    }
                }
            }
            return instance;
        }

        /**
         * 加载图片
         */
        @Override
        public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            // Skips the load when the context's Activity is finishing or destroyed, because
            // Glide.with refuses to start a load for a destroyed Activity.
            if (!ImageLoaderUtils.assertValidRequest(context)) {
                return;
            }
            Glide.with(context).load(url).into(imageView);
        }

        /**
         * 加载图片，长图用longImageView显示
         */
        @Override
        public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            // Same guard; when it fails the callback is never called, so no loading indicator is
            // shown or hidden.
            if (!ImageLoaderUtils.assertValidRequest(context)) {
                return;
            }
            // Loads as a Bitmap rather than a Drawable so the width and height can be measured
            // before choosing which view shows the image.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(new ImageViewTarget<Bitmap>(imageView) {
                        // Called when the request starts, so the picker can show its loading
                        // indicator.
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            if (callback != null) {
                                callback.onShowLoading();
                            }
                        }

                        // On failure only the indicator is hidden; neither view's visibility
                        // changes and no image is set.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (callback != null) {
                                callback.onHideLoading();
                            }
                        }

                        // Called when the bitmap arrives. The indicator is hidden first.
                        // MediaUtils.isLongImg then uses the width and height to decide which of
                        // the two views becomes visible and receives the image, while the other is
                        // set to GONE.
                        @Override
                        protected void setResource(@Nullable Bitmap resource) {
                            if (callback != null) {
                                callback.onHideLoading();
                            }
                            if (resource != null) {
                                boolean eqLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                                longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                                imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                                // 加载长图
                                if (eqLongImage) {
                                    // super long image
                                    longImageView.setQuickScaleEnabled(true);
                                    // Together with quick-scale, pinch zoom and a 100 ms
                                    // double-tap animation let the user inspect a long image.
                                    longImageView.setZoomEnabled(true);
                                    longImageView.setDoubleTapZoomDuration(100);
                                    // With center-crop as the minimum scale type, zooming out
                                    // stops once the image still fills the view.
                                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                    longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                                    // cachedBitmap hands over the already decoded bitmap instead
                                    // of reading the URL again; the starting ImageViewState uses
                                    // scale 0, centre point (0, 0) and ORIENTATION_0.
                                    longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                                } else {
                                    // normal image
                                    imageView.setImageBitmap(resource);
                                }
                            }
                        }
                    });
        }

        /**
         * 加载图片，长图用longImageView显示
         */
        @Override
        public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView) {
            // Variant without a loading callback: the same long-image check and view switching,
            // but no indicator calls and no failure handler of its own.
            if (!ImageLoaderUtils.assertValidRequest(context)) {
                return;
            }
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(new ImageViewTarget<Bitmap>(imageView) {
                        @Override
                        protected void setResource(@Nullable Bitmap resource) {
                            // A null bitmap leaves both views as they were.
                            if (resource != null) {
                                boolean eqLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                                longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                                imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                                // 加载长图
                                if (eqLongImage) {
                                    // long image
                                    longImageView.setQuickScaleEnabled(true);
                                    longImageView.setZoomEnabled(true);
                                    longImageView.setDoubleTapZoomDuration(100);
                                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                    longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                                    longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                                } else {
                                    // normal image
                                    imageView.setImageBitmap(resource);
                                }
                            }
                        }
                    });
        }

        /**
         * 加载相册目录
         */
        @Override
        public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            if (!ImageLoaderUtils.assertValidRequest(context)) {
                return;
            }
            // override(180, 180) combined with sizeMultiplier(0.5f) asks for a decode of about 90
            // by 90 pixels, center-cropped, with the placeholder drawable shown while it loads.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .override(180, 180)
                    .centerCrop()
                    .sizeMultiplier(0.5f)
                    .placeholder(R.drawable.picture_image_placeholder)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Wraps the bitmap in a RoundedBitmapDrawable to round its corners;
                            // the radius of 8 is in pixels, not dp, so the rounding looks smaller
                            // on dense screens.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(8);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }

        /**
         * 加载gif动图
         */
        @Override
        public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            if (!ImageLoaderUtils.assertValidRequest(context)) {
                return;
            }
            // asGif requests an animated GIF drawable so the animation plays in the ImageView.
            Glide.with(context)
                    .asGif()
                    .load(url)
                    .into(imageView);
        }

        @Override
        public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            if (!ImageLoaderUtils.assertValidRequest(context)) {
                return;
            }
            // Each grid cell gets a 200 by 200 pixel center-cropped thumbnail with the shared
            // placeholder.
            Glide.with(context)
                    .load(url)
                    .override(200, 200)
                    .centerCrop()
                    .placeholder(R.drawable.picture_image_placeholder)
                    .into(imageView);
        }
    }

    /**
     * Decides whether a Glide load may start for a given context.
     */
    public static class ImageLoaderUtils {

        /**
         * An Activity is checked directly. This branch must come before the ContextWrapper branch,
         * because Activity is itself a ContextWrapper. A wrapper is unwrapped one level only: if
         * its base context is an Activity, that Activity is checked. Any other context, such as
         * the Application, is allowed.
         */
        public static boolean assertValidRequest(Context context) {
            if (context instanceof Activity) {
                return !isDestroy((Activity) context);
            } else if (context instanceof ContextWrapper) {
                ContextWrapper contextWrapper = (ContextWrapper) context;
                if (contextWrapper.getBaseContext() instanceof Activity) {
                    Activity activity = (Activity) contextWrapper.getBaseContext();
                    return !isDestroy(activity);
                }
            }
            return true;
        }

        /**
         * Activity 是否 destroy
         *
         * @return true:Activity已经销毁 false:未销毁
         */
        private static boolean isDestroy(Activity activity) {
            // A null Activity counts as destroyed, so the load is refused.
            if (activity == null) {
                return true;
            }
            // isFinishing also catches an Activity that has started closing but has not yet been
            // destroyed.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return true;
            }
            return false;
        }
    }
}
