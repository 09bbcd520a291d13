/*
 * Shows a full-screen, swipeable gallery of images passed as a string list in the launch intent,
 * starting at a given index, with pinch-zoom unless the intent disables it. initView reads the
 * extras and wires a ViewPager, its LargePictureAdapter and a CircleIndicator. The adapter builds
 * one PhotoView per page, and a tap on any page closes the screen. The save button reloads the
 * current page's image through GlideInit and hands the bitmap to saveImageToGallery, which writes
 * a JPEG to external storage and registers it with the media store.
 */
package cn.selvovel.common.keep.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.selvovel.common.keep.base.BaseActivity;
import cn.selvovel.common.keep.glide.GlideInit;
import cn.selvovel.view.circleindicator.CircleIndicator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.leaf.library.StatusBarUtil;
import com.luck.picture.lib.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class LargePictureActivity extends BaseActivity {

    /**
     * Intent extra keys: a boolean for zooming, the start index, and the ArrayList<String> of
     * entries.
     */
    public static final String ExtraScaleable = "LargePictureActivity_ExtraScaleAble";
    public final static String ExtraImgUrlsIndex = "LargePictureActivity_ExtraImgUrlsIndex";
    public final static String ExtraImgUrls = "LargePictureActivity_ExtraImgUrls";


    /**
     * Set from the intent before the adapter is created, so every page built later reads the final
     * value.
     */
    private boolean canScale; //是否可缩放
    @BindView(R.id.preview_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_picture);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForWindow(this);
        initView();
    }

    private void initView() {
        // Zooming stays on unless the caller passes false explicitly.
        canScale = getIntent().getBooleanExtra(ExtraScaleable, true);
        List<String> images = getIntent().getStringArrayListExtra(ExtraImgUrls);
        // A missing or empty list closes the screen at once, so the adapter never receives an
        // empty list from here.
        if (images == null || images.size() == 0) {
            close();
            return;
        }
        viewPager.setAdapter(new LargePictureAdapter(images, LargePictureActivity.this));
        // The limit equals the page count so every page stays attached; with 4 images, swiping
        // never destroys and reloads a page.
        viewPager.setOffscreenPageLimit(images.size());
        viewPager.addOnPageChangeListener(new LargePicturePageChangeListener());
        indicator.setViewPager(viewPager);
        // ViewPager clamps the requested index into range, so an index of 10 with 3 images opens
        // the last page, and a negative one opens the first.
        viewPager.setCurrentItem(getIntent().getIntExtra(ExtraImgUrlsIndex, 0));
    }

    private class LargePicturePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            log("onPageSelected() called with: i = [" + i + "]");
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    public class LargePictureAdapter extends PagerAdapter {
        /**
         * The same list the activity read from its intent; getCount treats null as zero pages.
         */
        private List<String> images;
        private Context mContext;

        public LargePictureAdapter(List<String> images, Context context) {
            this.images = images;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return images != null ? images.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String imgUrl = images.get(position);
            PhotoView photoView = new PhotoView(container.getContext());

            // With scaling off, the photo also fills the page by cropping; with it on, PhotoView
            // keeps its own zoom and scale type.
            if (!canScale) {
                photoView.setZoomable(false);
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // a numeric entry is a drawable resource id, anything else an image url
            try {
                // For example "42" loads resource 42 directly, while a url throws here and takes
                // the GlideInit path with a FitCenter transform.
                int resId = Integer.parseInt(imgUrl);
                Glide.with(mContext).load(resId).into(photoView);
            } catch (NumberFormatException e) {
                GlideInit.init(mContext, imgUrl)
                        .apply(new RequestOptions().transforms(new FitCenter()))
                        .into(photoView);
            }

            // A single tap anywhere on a photo closes the whole gallery, not just that page.
            photoView.setOnViewTapListener((view, x, y) -> finish());
            return photoView;
        }


        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page keys are the PhotoViews themselves, which is also why destroyItem can
            // remove the key object directly.
            return view == o;
        }
    }


    /**
     * Returns true only when the JPEG compression succeeds and no IOException occurs; the success
     * toast is shown only in that case. Failure to create the directories is not checked here, but
     * it surfaces as an IOException when the stream opens.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "com.hrg.hefei";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir creates a single level, so the app directory must exist before largeImg can be
            // created inside it.
            appDir.mkdir();
        }
        File largeImgDir = new File(storePath, "largeImg");
        if (!largeImgDir.exists()) {
            largeImgDir.mkdir();
        }
        // Naming by the current millisecond keeps files distinct; a second save in the same
        // millisecond would overwrite the first.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(largeImgDir, fileName);

        boolean isSuccess = true;

        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            boolean compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // compressed records whether encoding at quality 100 succeeded; the stream is flushed
            // and closed either way.
            fos.flush();
            fos.close();

            //把文件插入到系统图库
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);

            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            // The scan broadcast asks the media scanner to index the file. The gallery insert
            // above it runs before the compression result is checked.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (compressed) {
                isSuccess = true;
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            } else {
                isSuccess = false;
            }
        } catch (IOException e) {
            isSuccess = false;
            e.printStackTrace();
        }
        return isSuccess;
    }


    @OnClick(R.id.save_img)
    public void onViewSaveClicked() {
        // The entry is read again from the intent and picked by the pager's current page, so this
        // list must match the adapter's order.
        GlideInit.initGoodFull(LargePictureActivity.this, getIntent().getStringArrayListExtra(LargePictureActivity.ExtraImgUrls).get(viewPager.getCurrentItem()))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Assumes the loaded drawable is a BitmapDrawable; the save and its toast
                        // run inside this load callback.
                        saveImageToGallery(LargePictureActivity.this, ((BitmapDrawable) resource).getBitmap());
                    }
                });
    }
}
