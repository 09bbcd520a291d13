/*
 * Opens PictureSelector screens for picking videos, taking a photo with the camera, or picking
 * several images. All of them use the app's picker theme, with compression on and cropping off.
 * Each method returns at once; the chosen media arrive later in the calling activity's
 * onActivityResult, under the request code that ends the chain, so that handler must check these
 * codes.
 */
package com.km.xin.lanvator.utils;

import android.app.Activity;

import com.km.xin.lanvator.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Both video pickers use request code 189, the camera uses 187 and the image picker uses
 * PictureConfig.CHOOSE_REQUEST. A result handler can therefore tell images and camera shots from
 * videos, but it cannot tell one video picker from the other.
 */
public class ImageUtils {
    /**
     * Single-selection video gallery with no camera button: exactly one video can be chosen, and
     * only videos are listed.
     */
    public static void pickVideo(Activity context) {
        // The crop, ratio and frame settings in this chain are set alongside enableCrop(false), so
        // they are configured while cropping itself is turned off.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.my_picture_default_style)//主题样式
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(false)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)            // 是否显示拍照按钮
                .isZoomAnim(true)                    // 图片列表点击 缩放效果
                .enableCrop(false)                    // 是否裁剪
                .compress(true)                        // 是否压缩
                .synOrAsy(true)            //同步true或异步false 压缩
                .glideOverride(160, 160)                // glide 加载宽高
                .withAspectRatio(16, 9)    // 裁剪比例
                .hideBottomControls(false)             // 是否显示uCrop工具栏
                .isGif(false)                        // 是否显示gif图片
                .freeStyleCropEnabled(true)            // 裁剪框是否可拖拽
                .rotateEnabled(false)                    // 裁剪是否可旋转图片
                .circleDimmedLayer(false)            // 是否圆形裁剪
                .showCropFrame(true)                // 是否显示裁剪矩形边框
                .showCropGrid(true)                    // 是否显示裁剪矩形网格
                .openClickSound(false)                // 是否开启点击声音
                .previewEggs(false)                 // 预览图片时 是否增强左右滑动图片体验
                .cropCompressQuality(60)            // 裁剪压缩质量
                .minimumCompressSize(100)            // 小于100kb的图片不压缩
                .forResult(189);//结果回调onActivityResult code
    }

    /**
     * Video gallery that allows 1 to num videos and opens with the given list already selected. No
     * selection mode is set, so the library's default mode applies. For example, num 3 lets the
     * user tick up to three videos, and num 1 gives a one-video picker.
     */
    public static void pickVideo(Activity context, List<LocalMedia> selected, int num) {
        // selectionMedia receives the caller's list; passing the previous result keeps earlier
        // choices ticked when the picker reopens.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.my_picture_default_style)//主题样式
                .maxSelectNum(num)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .previewImage(false)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)            // 是否显示拍照按钮
                .isZoomAnim(true)                    // 图片列表点击 缩放效果
                .enableCrop(false)                    // 是否裁剪
                .compress(true)                        // 是否压缩
                .synOrAsy(true)            //同步true或异步false 压缩
                .glideOverride(160, 160)                // glide 加载宽高
                .withAspectRatio(16, 9)    // 裁剪比例
                .hideBottomControls(false)             // 是否显示uCrop工具栏
                .isGif(false)                        // 是否显示gif图片
                .freeStyleCropEnabled(true)            // 裁剪框是否可拖拽
                .rotateEnabled(false)                    // 裁剪是否可旋转图片
                .circleDimmedLayer(false)            // 是否圆形裁剪
                .showCropFrame(true)                // 是否显示裁剪矩形边框
                .showCropGrid(true)                    // 是否显示裁剪矩形网格
                .openClickSound(false)                // 是否开启点击声音
                .selectionMedia(selected)            // 传入已选内容
                .previewEggs(false)                 // 预览图片时 是否增强左右滑动图片体验
                .cropCompressQuality(60)            // 裁剪压缩质量
                .minimumCompressSize(100)            // 小于100kb的图片不压缩
                .forResult(189);//结果回调onActivityResult code
    }

    /**
     * Opens the camera directly to take one photo instead of showing a gallery, and reports under
     * request code 187.
     */
    public static void pickCamera(Activity activity) {
        // openCamera with ofImage limits capture to still photos. Gallery options such as span
        // count and video preview are still set in the chain.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.my_picture_default_style)//主题样式
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(false)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)            // 是否显示拍照按钮
                .isZoomAnim(true)                    // 图片列表点击 缩放效果
                .enableCrop(false)                    // 是否裁剪
                .compress(true)                        // 是否压缩
                .synOrAsy(true)            //同步true或异步false 压缩
                .glideOverride(160, 160)                // glide 加载宽高
                .withAspectRatio(16, 9)    // 裁剪比例
                .hideBottomControls(false)             // 是否显示uCrop工具栏
                .isGif(false)                        // 是否显示gif图片
                .freeStyleCropEnabled(true)            // 裁剪框是否可拖拽
                .rotateEnabled(false)                    // 裁剪是否可旋转图片
                .circleDimmedLayer(false)            // 是否圆形裁剪
                .showCropFrame(true)                // 是否显示裁剪矩形边框
                .showCropGrid(true)                    // 是否显示裁剪矩形网格
                .openClickSound(false)                // 是否开启点击声音
                .previewEggs(false)                 // 预览图片时 是否增强左右滑动图片体验
                .cropCompressQuality(60)            // 裁剪压缩质量
                .minimumCompressSize(100)            // 小于100kb的图片不压缩
                .forResult(187);//结果回调onActivityResult code
    }

    /**
     * Multi-selection image gallery that allows 1 to num images with selectList pre-ticked; image
     * and video preview are both off. For example, num 9 lets the user tick up to nine images.
     */
    public static void pickImage(Activity activity, List<LocalMedia> selectList, int num) {

        // This is the only picker using MULTIPLE mode and the library's own CHOOSE_REQUEST code,
        // so its results can be matched with that standard constant.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.my_picture_default_style)//主题样式
                .maxSelectNum(num)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(false)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)            // 是否显示拍照按钮
                .isZoomAnim(true)                    // 图片列表点击 缩放效果
                .enableCrop(false)                    // 是否裁剪
                .compress(true)                        // 是否压缩
                .synOrAsy(true)            //同步true或异步false 压缩
                .glideOverride(160, 160)                // glide 加载宽高
                .withAspectRatio(16, 9)    // 裁剪比例
                .hideBottomControls(false)             // 是否显示uCrop工具栏
                .isGif(false)                        // 是否显示gif图片
                .freeStyleCropEnabled(true)            // 裁剪框是否可拖拽
                .rotateEnabled(false)                    // 裁剪是否可旋转图片
                .circleDimmedLayer(false)            // 是否圆形裁剪
                .showCropFrame(true)                // 是否显示裁剪矩形边框
                .showCropGrid(true)                    // 是否显示裁剪矩形网格
                .openClickSound(false)                // 是否开启点击声音
                .selectionMedia(selectList)            // 传入已选图片
                .previewEggs(false)                 // 预览图片时 是否增强左右滑动图片体验
                .cropCompressQuality(60)            // 裁剪压缩质量
                .minimumCompressSize(100)            // 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
}
