/*
 * Reuses the picture library's video player and adds one behaviour: a tap on the view that holds
 * the player closes the screen. After super.onCreate has built the player layout, it takes the
 * parent of video_view and gives it a click listener that calls finish.
 */
package com.km.xin.lanvator.activity.blty;

import android.os.Bundle;
import android.view.ViewGroup;

import com.km.xin.lanvator.R;
import com.luck.picture.lib.PictureVideoPlayActivity;

/**
 * @describe 视频播放页面，点击视频区域关闭
 */
public class LargetVideoPlayActivity extends PictureVideoPlayActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to follow super.onCreate, since video_view only exists once the parent class has set
        // its layout.
        ViewGroup videoBg = (ViewGroup) findViewById(R.id.video_view).getParent();
        videoBg.setOnClickListener(v -> finish());
    }
}
