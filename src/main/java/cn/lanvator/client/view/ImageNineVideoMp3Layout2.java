/*
 * Shows one user media item in one of three child views, picked by its type: 0 puts its image list
 * in a nine-cell grid, 1 shows a video cover image, 2 shows the audio info layout. setData stores
 * the item, and convert1 switches visibility and binds the matching view; taps on the grid or the
 * cover open the large picture viewer or the video player. A type outside 0 to 2 changes nothing,
 * so the views keep whatever the previous item set.
 */
package cn.lanvator.client.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.blty.LargetVideoPlayActivity2;
import cn.lanvator.client.activity.jgm.UserImageListActivity;
import cn.lanvator.client.view.ninegrideview.LGNineGrideView;
import cn.selvovel.common.keep.activity.LargePictureActivity;
import cn.selvovel.common.keep.glide.GlideInit;
import cn.selvovel.view.CheckableSquareLayout;

import java.util.ArrayList;
import java.util.List;

public class ImageNineVideoMp3Layout2 extends FrameLayout {
    LGNineGrideView nineGrideView;
    CheckableSquareLayout videoLayout;
    Mp3InfoLayout mp3PlayLayout;
    ImageView imageView;

    public ImageNineVideoMp3Layout2(@NonNull Context context) {
        this(context,null);
    }

    public ImageNineVideoMp3Layout2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ImageNineVideoMp3Layout2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        // The layout is inflated into this FrameLayout before the child lookups, which would
        // otherwise find nothing.
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_image_layout,this);
        nineGrideView= findViewById(R.id.nine_gride);
        videoLayout= findViewById(R.id.video_layout);
        mp3PlayLayout= findViewById(R.id.play_layout);
        imageView=findViewById(R.id.fiv);
    }

    public void setData(UserImageListActivity.UserImageBean item) {
        this.item = item;
        convert1();
    }

    UserImageListActivity.UserImageBean item;

    private void convert1() {
        // A null item leaves the views as they are.
        if (item==null){
            return;
        }

        final Context context = getContext();
        if (item.getType()==0){
            nineGrideView.setVisibility(VISIBLE);
            videoLayout.setVisibility(GONE);
            mp3PlayLayout.setVisibility(GONE);

            final List<String> images = item.getImages();
            nineGrideView.setUrls(images);
            // Tapping a grid cell opens the picture viewer on the whole list with that cell's
            // position as the start index; e.g. the third cell opens image 2.
            nineGrideView.setOnItemClickListener((position, view) -> {
                Intent intent = new Intent(context, LargePictureActivity.class);
                intent.putExtra("LargePictureActivity_ExtraImgUrlsIndex",position);
                // The cast needs getImages to return an ArrayList, the type this extra takes.
                intent.putStringArrayListExtra("LargePictureActivity_ExtraImgUrls", (ArrayList<String>) images);
                context.startActivity(intent);
            });
        }else if (item.getType()==1){
            nineGrideView.setVisibility(GONE);
            mp3PlayLayout.setVisibility(GONE);
            videoLayout.setVisibility(VISIBLE);

            final String url = item.getUrl();
            // The cover is loaded from the item's url into the video layout's image view, with
            // default_img passed for both drawable arguments.
            GlideInit.init(context,url,R.drawable.default_img,R.drawable.default_img).into(imageView);
            imageView.setOnClickListener(view -> {
                // The same url goes to the player under "video_path".
                Intent intent = new Intent(context, LargetVideoPlayActivity2.class);
                intent.putExtra("video_path", url);
                context.startActivity(intent);
            });
        }else if (item.getType()==2){
            nineGrideView.setVisibility(GONE);
            mp3PlayLayout.setVisibility(VISIBLE);

            videoLayout.setVisibility(GONE);
            // The audio layout's delete view is hidden here, so no delete control shows in this
            // layout.
            mp3PlayLayout.findViewById(R.id.del).setVisibility(GONE);
            mp3PlayLayout.setData(item);
        }
    }
}
