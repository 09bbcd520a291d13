/*
 * Shows a RecyclerView grid of picked images in which an item with an empty path acts as the
 * trailing "add" slot, and a delete button removes a picked image. Tapping the add slot opens the
 * PictureSelector gallery with the current images preselected. The result reaches the Activity,
 * which must pass it to onActivityResult; that call replaces the whole list and re-appends the add
 * slot while under maxSize. The delete and view listeners, setUrlImgs and the two enable switches
 * all edit the same getData() list in place and then rebind. Static helpers run a one-image pick
 * whose path is read back through onActivityResultStatic.
 */
package cn.selvovel.common.keep.recycleview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.lanvator.client.R;
import cn.lanvator.client.utils.ImageUtils;
import cn.selvovel.common.keep.activity.LargePictureActivity;
import cn.selvovel.common.keep.glide.GlideInit;
import cn.selvovel.common.utils.LocalMediaUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择一个或多个图片
 * <p>返回结果不会自动处理图片地址中的http网络地址，请自行处理
 */
public class PickImageQuickAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    /**
     * Used as the Glide context, the Toast context and the Activity that hosts the gallery, so
     * picker results arrive at this Activity.
     */
    Activity context;
    /**
     * Zero means unset; the first bind of the add slot replaces it with the default upload icon.
     */
    int pickDrawableRes;
    /**
     * Counts real images only; the add slot is an extra item that is shown only while fewer than
     * maxSize images are present.
     */
    int maxSize = 4;
    /**
     * enableEdit shows or hides the delete buttons, allows the large-picture viewer only when
     * false, and decides whether onActivityResult appends an add slot; enableAdd decides this for
     * setUrlImgs and setEnabledAdd.
     */
    boolean enableEdit = true, enableAdd = true;

    public PickImageQuickAdapter(Activity context) {
        // Starts with one empty LocalMedia, so a new grid shows only the add slot.
        super(R.layout.pick_image_item, initData());
        this.context = context;
    }

    private static List<LocalMedia> initData() {
        List<LocalMedia> selectImages = new ArrayList<>();
        selectImages.add(new LocalMedia());
        return selectImages;
    }

    /**
     * requestCode is not checked; returns the first selected path, or null when the pick was
     * cancelled or returned nothing.
     */
    public static String onActivityResultStatic(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectImages = PictureSelector.obtainMultipleResult(data);
            if (selectImages != null && selectImages.size() > 0)
                return LocalMediaUtils.getPath(selectImages.get(0));
        }
        return null;
    }

    /**
     * 返回的数据通过 {@link PickImageQuickAdapter#onActivityResultStatic(int, int, Intent)} 获取
     */
    public static void pickImgSingle(Activity activity, boolean enableCompress, boolean isEnableCrop) {
        // Single-select gallery whose result is delivered to the Activity under
        // PictureConfig.CHOOSE_REQUEST, the same code the grid picker uses.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .freeStyleCropMode(1)               //裁剪框拖动模式
                .cutOutQuality(100)                 //裁剪输出质量
                .minimumCompressSize(800)           //小于800kb的图片不压缩
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .isCompress(enableCompress)
                .cropImageWideHigh(0, 0)     //裁剪宽高，设置如果大于图片本身宽高则无效
                .rotateEnabled(false)  //裁剪是否可旋转图片
                .isEnableCrop(isEnableCrop)
                .imageEngine(ImageUtils.GlideEngine.createGlideEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }


    public PickImageQuickAdapter setPickDrawRes(int pickDrawableRes) {
        this.pickDrawableRes = pickDrawableRes;
        return this;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /**
     * Only stores the value; the current list is not rebound and no add slot is added or removed
     * until the next result or toggle.
     */
    public PickImageQuickAdapter setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /**
     * 存在HTTP开头的网络图片地址，返回的信息也包含HTTP开头的网络地址
     */
    public List<String> getSelectImage() {
        // Items with empty paths, such as the add slot, are skipped, so [a, b, add] gives [a, b]
        // in grid order.
        List<String> selectImages = new ArrayList<>();
        for (int i = 0, size = getData().size(); i < size; i++) {
            String path = LocalMediaUtils.getPath(getData().get(i));
            if (!TextUtils.isEmpty(path))
                selectImages.add(path);
        }
        return selectImages;
    }

    private void log(String msg) {
        Log.w("PickImageAdapter", msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        // An empty path marks the add slot; every other item is a real image.
        String img = LocalMediaUtils.getPath(item);
        boolean empty = TextUtils.isEmpty(img);
        View deleteView = helper.getView(R.id.iv_del);
        deleteView.setVisibility(empty || !enableEdit ? View.GONE : View.VISIBLE);
        ImageView iv = helper.getView(R.id.fiv);
        if (!empty) {
            // Paths starting with "http" go through GlideInit; any other path is loaded as a local
            // File with the default placeholder.
            if (img.startsWith("http")) {
                GlideInit.initGood(context, img).into(iv);
            } else {
                Glide.with(context)
                        .load(new File(img))
                        .apply(new RequestOptions().placeholder(R.drawable.img_default))
                        .into(iv);
            }

            //查看大图
            iv.setOnClickListener(new PickImageViewClick(helper.getAdapterPosition() - getHeaderLayoutCount()));

            // Adapter position minus the header count gives the data index, captured at bind time;
            // it stays correct only because every list change below calls notifyDataSetChanged and
            // so rebinds all items.
            int position = helper.getAdapterPosition() - getHeaderLayoutCount();
            deleteView.setOnClickListener(new DeleteImageClick(position));
        } else {
            // Defaulted lazily so that setPickDrawRes can be called at any time before the first
            // bind.
            if (pickDrawableRes == 0)
                pickDrawableRes = R.drawable.icon_upload_more2;
            Glide.with(context)
                    .load(pickDrawableRes)
                    .apply(new RequestOptions().fitCenter())
                    .into(iv);

            //选择图片
            iv.setOnClickListener(new PickImageClick(context, maxSize, getData()));
            // Views are recycled, so a holder that showed an image must lose its old delete
            // listener.
            deleteView.setOnClickListener(null);
        }
    }

    private void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 查看大图
     */
    private class PickImageViewClick implements View.OnClickListener {
        int position;

        public PickImageViewClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Tapping opens the viewer only when editing is off. Because getSelectImage drops only
            // the trailing add slot, position still indexes the same image in imgs.
            if (!enableEdit) {
                // The cast holds because getSelectImage builds an ArrayList.
                ArrayList<String> imgs = (ArrayList<String>) getSelectImage();
                Intent intent = new Intent(mContext, LargePictureActivity.class);
                intent.putExtra("LargePictureActivity_ExtraImgUrlsIndex", position);
                intent.putStringArrayListExtra("LargePictureActivity_ExtraImgUrls", imgs);
                mContext.startActivity(intent);
            }
        }
    }

    private class DeleteImageClick implements View.OnClickListener {
        int position;

        public DeleteImageClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Worked case with maxSize 4: deleting b from [a,b,c,d] leaves [a,c,d], size 3 with a
            // real last item, so an add slot is appended; deleting a from [a,b,c,add] leaves size
            // 3 ending in the add slot, so nothing is added.
            getData().remove(position);
            // 删除后未满且末尾不是添加项时，补一个添加项
            if (getData().size() == maxSize - 1 && (getData().isEmpty() || !TextUtils.isEmpty(LocalMediaUtils.getPath(getData().get(getData().size() - 1)))))
                getData().add(new LocalMedia());
            // A full refresh is needed so that every holder rebinds and picks up its shifted
            // position.
            notifyDataSetChanged();
        }
    }

    /**
     * 点击选择图片
     */
    public static class PickImageClick implements View.OnClickListener {
        private Activity context;
        private int maxSize;
        /**
         * 已选择的图片
         */
        private List<LocalMedia> selectBean;

        public PickImageClick(Activity context, int maxSize, List<LocalMedia> selectBean) {
            this.context = context;
            this.maxSize = maxSize;
            this.selectBean = selectBean;
        }

        /**
         * A missing camera permission only shows a toast; the gallery opens anyway.
         */
        @Override
        public void onClick(View v) {
            // 进入相册
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                Toast.makeText(context, "拍照请检查是否开启拍照权限", Toast.LENGTH_SHORT).show();

            // Copied so that dropping the add slot below does not change the adapter's list; the
            // listener is attached only to the add slot, which is always the last item.
            List<LocalMedia> selectList = new ArrayList<>(selectBean == null ? new ArrayList<>() : selectBean);
            // 去掉末尾的添加项
            selectList.remove(selectList.size() - 1);
            // The existing images are preselected and the limit is the full maxSize, so the
            // gallery returns the complete new selection and onActivityResult replaces the list
            // instead of adding to it.
            PictureSelector.create(context)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(maxSize)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选模式
                    .isPreviewImage(false)
                    .isPreviewVideo(false)
                    .isEnablePreviewAudio(false)
                    .isCamera(true)
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .isEnableCrop(false)
                    .isCompress(true)
                    .synOrAsy(true)//同步true或异步false 压缩
                    .withAspectRatio(16, 9)//裁剪比例 如16:9 3:2 3:4 1:1
                    .hideBottomControls(false)
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropMode(1)// 裁剪框拖动模式
                    .rotateEnabled(false) //裁剪是否可旋转图片
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(true)// 是否显示裁剪矩形边框
                    .showCropGrid(true)//是否显示裁剪矩形网格
                    .isOpenClickSound(false)// 拍照是否开启声音
                    .selectionData(selectList)// 填充已选列表
                    .isPreviewEggs(false)  // 预览图片时 是否增强左右滑动图片体验
                    .cutOutQuality(60)// 裁剪压缩质量
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .imageEngine(ImageUtils.GlideEngine.createGlideEngine())
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }

    }

    /**
     * 将选择结果设置为列表数据，未满时在末尾追加一个添加项
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectBeans = PictureSelector.obtainMultipleResult(data);
                // The add slot is appended when the result has fewer than maxSize items and
                // enableEdit is on, e.g. 2 results with maxSize 4 give [x, y, add].
                if (selectBeans.size() < maxSize && enableEdit)
                    selectBeans.add(new LocalMedia());
                // Replaces the data outright, so earlier items that were not reselected are
                // dropped.
                setNewData(selectBeans);
            }
        }
    }


    /**
     * 设置http网络图片地址
     */
    public void setUrlImgs(List<String> selectImages) {
        // Null or empty input leaves the current grid untouched.
        if (selectImages == null || selectImages.size() == 0) return;

        List<LocalMedia> selectBeans = new ArrayList<>();

        for (int i = 0; i < selectImages.size(); i++) {
            String img = selectImages.get(i);
            // Null strings and strings shorter than two characters are skipped.
            if (img != null && img.length() > 1) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(img);
                localMedia.setDuration(0);
                // Each URL is marked as an image with zero duration, so it is treated like a
                // picked photo.
                localMedia.setChooseModel(PictureMimeType.ofImage());
                localMedia.setMimeType("image");
                selectBeans.add(localMedia);
            }
        }

        // Here the add slot depends on enableAdd, not enableEdit, and on the count of valid URLs
        // kept.
        if (selectBeans.size() < maxSize && enableAdd)
            selectBeans.add(new LocalMedia());

        setNewData(selectBeans);
    }

    public void setEnableDelete(boolean enable) {
        // The rebind runs in a later layout pass, so it sees the flag assigned on the next line.
        if (enable != enableEdit)
            notifyDataSetChanged();
        enableEdit = enable;
    }

    public void setEnabledAdd(boolean enable) {
        // Repeating the current value does nothing, so an add slot is never added twice.
        if (enable == enableAdd) return;
        if (enable) {
            enableAdd = true;
            // Counts real images, so the add slot is appended only while under maxSize.
            if (getSelectImage().size() < maxSize)
                getData().add(new LocalMedia());
            notifyDataSetChanged();
        } else {
            enableAdd = false;
            // The last item is removed only if it is the empty add slot; a real image in that
            // position is kept.
            if (getData().size() > 0 && TextUtils.isEmpty(LocalMediaUtils.getPath(getData().get(getData().size() - 1))))
                getData().remove(getData().size() - 1);
            notifyDataSetChanged();
        }
    }
}
