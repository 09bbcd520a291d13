/*
 * Shows the media entries of one list bean as an image carousel, with a play button over video
 * entries. setData turns each entry into one display URL (the url for type "0", the thumbnail
 * otherwise), hands the list to the banner and sets the play button for the first page; the
 * page-change listener then keeps the button in step as the user swipes. A tap on a page opens the
 * picture viewer for type "0" and the video player for any other type. Both listeners read the
 * bean stored by setData, and they use the position they receive directly as an index into the
 * bean's image list, which works because setData adds exactly one URL per entry.
 */
package cn.lanvator.client.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.blty.LargetVideoPlayActivity;
import cn.lanvator.client.activity.main.MainTab2BltyFragment;
import cn.selvovel.common.keep.activity.LargePictureActivity;
import cn.selvovel.common.utils.BannerImageLoader;
import cn.selvovel.common.utils.LogUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ImageBannerVideoLayout extends LinearLayout {
    Banner banner;
    MainTab2BltyFragment.BltyListBean bltyListBean;

    public ImageBannerVideoLayout(Context context) {
        this(context,null);
    }

    public ImageBannerVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ImageBannerVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root attaches the layout's views to this LinearLayout; it must
        // come before initView so that initView's findViewById calls find the banner and the play
        // button.
        LayoutInflater.from(context).inflate(R.layout.view_image_video_layout,this);
        initView();
    }

    private void initView() {
        banner = findViewById(R.id.banner);
        playBt = findViewById(R.id.play);

        banner.setBannerStyle(1);
        // Every page's image view comes from MyBannerImageLoader, so all pages get rounded
        // corners.
        banner.setImageLoader(new MyBannerImageLoader());
        banner.setBannerAnimation(Transformer.Default);
        banner.setIndicatorGravity(6);
        banner.setOnPageChangeListener(new LeaderPageChangeListener());
        banner.setOnBannerListener(new LeaderOnBannerListener());
    }

    /**
     * Builds the banner's URL list so that list index i is always entry i; e.g. entries [type "0"
     * url A, type "1" thumburl T] give [A, T], and since entry 0 is an image the play button
     * starts hidden.
     */
    public void setData(MainTab2BltyFragment.BltyListBean bltyListBean) {
        this.bltyListBean=bltyListBean;
        List<String> list = new ArrayList<>();

        List<MainTab2BltyFragment.BltyListBean.ImageVideoBean> images = bltyListBean.getImages();
        if (images!=null){
            for (int i = 0; i < images.size(); i++) {
                MainTab2BltyFragment.BltyListBean.ImageVideoBean item=images.get(i);

                if ("0".equals(item.getType())){
                    list.add(item.getUrl());
                }else {
                    list.add(item.getThumburl());
                }

                // Only the first entry decides the initial button state because the banner opens
                // on page 0; later pages are handled by the page-change listener.
                if (i==0){
                    //第一个就是图片则消除播放按钮
                    if ("0".equals(item.getType())){
                        playBt.setVisibility(GONE);
                    }else {
                        playBt.setVisibility(VISIBLE);
                    }
                }
            }
        }
        // With no entries the banner is emptied and the play button hidden, so nothing from a
        // previous entry stays on screen.
        banner.setImages(list);
        // start is called after setImages so the banner builds its pages from the new list.
        banner.start();
        if (list.isEmpty()) playBt.setVisibility(GONE);
    }

    /**
     * Shows the play button whenever the page being scrolled is not type "0", so the button
     * changes during a swipe rather than only after it.
     */
    private class LeaderPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            List<MainTab2BltyFragment.BltyListBean.ImageVideoBean> images = bltyListBean.getImages();
            // An empty pager still reports position 0 when it lays out, so the index is checked.
            if (images != null && position < images.size()) {
                MainTab2BltyFragment.BltyListBean.ImageVideoBean imageVideoBean = images.get(position);
                if ("0".equals(imageVideoBean.getType())){
                    playBt.setVisibility(GONE);
                }else {
                    playBt.setVisibility(VISIBLE);
                }
            }
        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

    }

    private class LeaderOnBannerListener implements OnBannerListener {

        @Override
        public void OnBannerClick(int position) {
            log("OnBannerClick() called with: position = [" + position + "]");

            // A click that arrives before setData has supplied a bean is ignored.
            if (bltyListBean==null){
                return;
            }

            List<MainTab2BltyFragment.BltyListBean.ImageVideoBean> images = bltyListBean.getImages();
            if (images!=null){
                // Opens the entry behind the tapped page; video entries get their url, not the
                // thumbnail the banner showed.
                MainTab2BltyFragment.BltyListBean.ImageVideoBean imageVideoBean = images.get(position);
                if ("0".equals(imageVideoBean.getType())){
                    viewImage(imageVideoBean.getUrl());
                }else {
                    viewVideo(imageVideoBean.getUrl());
                }
            }
        }

        private void viewVideo(String url) {
            Context context = getContext();
            Intent intent = new Intent(context, LargetVideoPlayActivity.class);
            intent.putExtra("video_path", url);
            context.startActivity(intent);
        }

        /**
         * The picture viewer gets a one-item list and start index 0, so it shows only the tapped
         * image.
         */
        private void viewImage(String url) {
            Context context = getContext();
            Intent intent = new Intent(context, LargePictureActivity.class);
            ArrayList<String> urls = new ArrayList<>();
            urls.add(url);
            intent.putExtra("LargePictureActivity_ExtraImgUrls", urls);
            intent.putExtra("LargePictureActivity_ExtraImgUrlsIndex", 0);
            context.startActivity(intent);
        }
    }

    /**
     * Gives each page image view corners of 6 dp converted to pixels; at density 3.0 that is 18
     * px.
     */
    public class MyBannerImageLoader extends BannerImageLoader {
        @Override
        public ImageView createImageView(Context context) {
            RoundedImageView imageView = new RoundedImageView(context);
            imageView.setCornerRadius(6 * getResources().getDisplayMetrics().density);
            return imageView;
        }
    }

    private void log(String log) {
        LogUtils.log("ImageVideoViewPagerLayout", log);
    }

    /**
     * Play button overlay, shown or hidden by setData and by the page listener to match the
     * current entry's type.
     */
    private View playBt;
}
