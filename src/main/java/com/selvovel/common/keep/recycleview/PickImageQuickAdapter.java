/*
 * Keeps a list of LocalMedia items for an image-picking grid: each item with a non-empty path is a
 * chosen local or remote image, and an item with an empty path is drawn as the "add" tile at the
 * end. The list starts with one empty tile. Tapping that tile opens PictureSelector in multiple
 * mode with the current images preselected. The host Activity must pass its result to
 * onActivityResult, which replaces the whole list and appends a fresh add tile while there is
 * room. enableEdit drives delete buttons and image taps, enableAdd drives the trailing tile in
 * setUrlImgs and setEnabledAdd, and getSelectImage reports only the real paths.
 */
package com.selvovel.common.keep.recycleview;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvovel.common.keep.activity.LargePictureActivity;
import com.selvovel.common.keep.glide.GlideInit;
import com.selvovel.common.utils.LocalMediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PickImageQuickAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder>
{
    /**
     * Used for Glide loads and handed to PickImageClick, so the picker is started from this
     * Activity and its result comes back through that Activity's onActivityResult.
     */
    Activity context;
    /**
     * Limit on images: an add tile is appended only while the image count is below it, and the
     * picker's maxSelectNum uses it.
     */
    int maxSize = 4;

    /**
     * 0 means unset; convert replaces 0 with R.drawable.icon_upload_more2 the first time it draws
     * an add tile.
     */
    int pickDrawableRes;

    /**
     * When true, images show a delete button and tapping an image does nothing; when false, delete
     * buttons are hidden and a tap opens the large-picture screen.
     */
    boolean enableEdit = true;
    boolean enableAdd = true;


    public PickImageQuickAdapter(Activity context) {
        // initData supplies one empty LocalMedia, so a new adapter already shows a single add
        // tile.
        super(R.layout.pick_image_item, initData());
        this.context = context;
    }

    private static List<LocalMedia> initData() {
        List<LocalMedia> list = new ArrayList<>();
        list.add(new LocalMedia());
        return list;
    }

    /**
     * For single-pick flows: returns the first result's path only for RESULT_OK with
     * CHOOSE_REQUEST; any other result, or an empty result list, gives null.
     */
    public static String onActivityResultStatic(int requestCode, int resultCode, Intent data) {
        String path = null;
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> ls = PictureSelector.obtainMultipleResult(data);
            if (ls.size() > 0) {
                path = LocalMediaUtils.getPath(ls.get(0));
            }
        }
        return path;
    }

    /**
     * compress and crop switch those steps on or off; the result arrives under CHOOSE_REQUEST and
     * can be read with onActivityResultStatic.
     */
    public static void pickImgSingle(Activity context, boolean compress, boolean crop) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .freeStyleCropEnabled(true)
                .cropCompressQuality(100)
                .minimumCompressSize(800) // 小于800kb的图片不压缩
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .compress(compress)
                .cropWH(0, 0)//裁剪最终显示的图片大小
                .rotateEnabled(false)
                .enableCrop(crop)// 是否裁剪
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public PickImageQuickAdapter setPickDrawRes(int res) {
        pickDrawableRes = res;
        return this;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public PickImageQuickAdapter setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /**
     * Skips items whose path is empty, so the add tile never appears; e.g. data [a, b, empty]
     * yields [a, b].
     */
    public List<String> getSelectImage() {
        List<String> urls = new ArrayList<>();
        int dataSize = getData().size();
        String path;
        for (int i = 0; i < dataSize; i++) {
            path = LocalMediaUtils.getPath(getData().get(i));
            if (!TextUtils.isEmpty(path))
                urls.add(path);
        }
        return urls;
    }

    private void log(String log) {
        Log.w("PickImageAdapter", log);
    }

    /**
     * Items with an empty path become the add tile; others load a remote image through
     * GlideInit.initGood when the path starts with "http", or a local File with a placeholder
     * otherwise.
     */
    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        boolean notSetImg;
        String path = LocalMediaUtils.getPath(item);

        notSetImg = TextUtils.isEmpty(path);

        View iv_del = helper.getView(R.id.iv_del);
        // The delete button is hidden on the add tile and whenever editing is off.
        iv_del.setVisibility(notSetImg || !enableEdit ? View.GONE : View.VISIBLE);
        ImageView fiv = helper.getView(R.id.fiv);
        if (notSetImg) {
            if (pickDrawableRes == 0)
                pickDrawableRes = R.drawable.icon_upload_more2;
            Glide
                    .with(context)
                    .load(pickDrawableRes)
                    .apply(new RequestOptions().fitCenter())
                    .into(fiv);
            // The listener gets the adapter's live data list, so it sees the selection as it is at
            // click time, not at bind time.
            fiv.setOnClickListener(new PickImageClick(context, maxSize, getData()));
            iv_del.setOnClickListener(null);
        } else {

            if (path.startsWith("http")) {
                GlideInit.initGood(context, path)
                        .into(fiv);
            } else {
                Glide
                        .with(context)
                        .load(new File(path))
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.img_default)
                        )
                        .into(fiv);
            }
            // Subtracting the header count turns the adapter position into an index into
            // getData(); the index is fixed at bind time, and each list change here calls
            // notifyDataSetChanged so rows are rebound.
            fiv.setOnClickListener(new PickImageViewClick(helper.getAdapterPosition() - getHeaderLayoutCount()));
            int position = helper.getAdapterPosition() - getHeaderLayoutCount();
            iv_del.setOnClickListener(new DeleteImageClick(position));
        }

    }

    private void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The picker was preselected with the current images, so its result is the full new selection
     * and replaces the list. Example with maxSize 4: two picked gives [a, b, empty]; four picked
     * gives [a, b, c, d] with no add tile. The tile depends on enableEdit here, not enableAdd.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> ls = PictureSelector.obtainMultipleResult(data);
            if (ls.size() < maxSize) {
                if (enableEdit)
                    ls.add(new LocalMedia());
            }
            setNewData(ls);
        }
    }


    /**
     * A null or empty list leaves the data unchanged. Strings that are null or one character or
     * shorter are dropped; e.g. ["u1", "", "u2"] with maxSize 4 and enableAdd gives [u1, u2,
     * empty].
     */
    public void setUrlImgs(List<String> ls) {
        if (ls == null || ls.size() == 0) return;
        List<LocalMedia> mls = new ArrayList<>();
        for (int i = 0; i < ls.size(); i++) {
            String s = ls.get(i);
            if (s != null && s.length() > 1) {
                mls.add(new LocalMedia(s, 0, PictureMimeType.ofImage(), "image"));
            }
        }
        if (mls.size() < maxSize && enableAdd) {
            mls.add(new LocalMedia());
        }
        setNewData(mls);
    }

    public void setEnableDelete(boolean enableDelete) {
        // Only a changed value triggers a refresh, which redraws the delete buttons and changes
        // what image taps do.
        if (enableDelete != enableEdit) {
            notifyDataSetChanged();
        }
        this.enableEdit = enableDelete;
    }

    /**
     * Enabling appends an add tile when the real images number fewer than maxSize. Disabling
     * removes the last item only when its path is empty, so a full list of images is left intact.
     */
    public void setEnabledAdd(boolean enableAdd) {
        if (enableAdd == this.enableAdd) return;
        if (enableAdd) {
            this.enableAdd = true;
            List<String> ls = getSelectImage();
            int size = ls.size();
            if (size < maxSize) {
                getData().add(new LocalMedia());
            }
            notifyDataSetChanged();
        } else {
            this.enableAdd = false;
            if (getData().size() > 0) {
                String path = LocalMediaUtils.getPath(getData().get(getData().size() - 1));
                if (TextUtils.isEmpty(path))
                    getData().remove(getData().size() - 1);
            }

            notifyDataSetChanged();
        }

    }

    /**
     * Opens LargePictureActivity with every selected path and the tapped index, only while editing
     * is off.
     */
    private class PickImageViewClick implements View.OnClickListener {

        int position;

        public PickImageViewClick(int position) {
            this.position = position;
        }


        @Override
        public void onClick(View v) {
            // show bigImg
            if (!enableEdit) {
                // getSelectImage builds an ArrayList, so this cast holds.
                ArrayList<String> urls = (ArrayList<String>) getSelectImage();
                Intent intent = new Intent(mContext,
                        LargePictureActivity.class);
                intent.putExtra("LargePictureActivity_ExtraImgUrlsIndex", position);
                intent.putStringArrayListExtra("LargePictureActivity_ExtraImgUrls", urls);

                mContext.startActivity(intent);

            }
        }
    }

    private class DeleteImageClick implements View.OnClickListener {
        int adapterPosition;

        public DeleteImageClick(int adapterPosition) {
            this.adapterPosition = adapterPosition;
        }

        @Override
        public void onClick(View v) {
            // Removes by the index captured at bind time.
            getData().remove(adapterPosition);

            // Restores the add tile when the list was full before the delete: with maxSize 4, [a,
            // b, c, d] minus b is [a, c, d], whose last item is real, so it becomes [a, c, d,
            // empty]. If an add tile was already there, the last item is empty and nothing is
            // added.
            if (getData().size() == maxSize - 1 && !TextUtils.isEmpty(LocalMediaUtils.getPath(getData().get(getData().size() - 1)))) {
                getData().add(new LocalMedia());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Stores its own maxSize and list reference, so it can also be used outside this adapter.
     */
    public static class PickImageClick implements View.OnClickListener {
        private Activity context;
        private int maxSize;
        private List<LocalMedia> selectBean;

        public PickImageClick(Activity context, int maxSize, List<LocalMedia> selectBean) {
            this.context = context;
            this.maxSize = maxSize;
            this.selectBean = selectBean;
        }

        @Override
        public void onClick(View v) {
            // Without camera permission it only shows a toast; the picker still opens.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "拍照请检查是否开启拍照权限", Toast.LENGTH_SHORT).show();
            }
            // Copies the list so that dropping the tile does not change the adapter data.
            List<LocalMedia> sel = new ArrayList<>(selectBean == null ? new ArrayList<LocalMedia>() : selectBean);
            // This listener is set only on the add tile, which always sits last, so dropping the
            // last item leaves just the real images to preselect.
            sel.remove(sel.size() - 1);
            // With the current images preselected, the picker returns old and new choices
            // together, capped at maxSize in total.
            PictureSelector.create(context)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(maxSize)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(false)
                    .previewVideo(false)
                    .enablePreviewAudio(false)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .withAspectRatio(16, 9)
                    .hideBottomControls(false)
                    .isGif(false)
                    .freeStyleCropEnabled(true)
                    .rotateEnabled(false)
                    .circleDimmedLayer(false)
                    .showCropFrame(true)
                    .showCropGrid(true)
                    .openClickSound(false)
                    .selectionMedia(sel)
                    .previewEggs(false)
                    .cropCompressQuality(60)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }
}
