package cn.lanvator.client.activity.blty;

import android.os.Bundle;
import android.view.ViewGroup;

import cn.lanvator.client.R;

import com.luck.picture.lib.PictureVideoPlayActivity;

/**
 * Video player that closes when the area around the video is tapped.
 */
public class LargetVideoPlayActivity extends PictureVideoPlayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Callers pass the path as "video_path"; the served PictureSelector reads it as "videoPath".
        getIntent().putExtra("videoPath", getIntent().getStringExtra("video_path"));
        super.onCreate(savedInstanceState);
        ((ViewGroup) findViewById(R.id.video_view).getParent()).setOnClickListener(v -> {
            finish();
        });
    }
}
