/*
 * Plays the video at the "video_path" extra full screen in a NurVideoView, with a progress dialog
 * that stays until the player reports its start. Playback follows the activity lifecycle: it
 * pauses in onPause, restarts in onResume, and in onDestroy it stops and the dialog is dismissed.
 * Closing and key presses go to the player first, so leaving full screen comes before finishing.
 */
package cn.lanvator.client.activity.blty;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvator.client.R;
import cn.selvovel.common.keep.base.BaseActivity;
import cn.selvovel.common.keep.http.HttpX_;

import com.nurmemet.nur.nurvideoplayer.NurVideoView;
import com.nurmemet.nur.nurvideoplayer.listener.OnMediaListener;

public class LargetVideoPlayActivity2 extends BaseActivity {

    @BindView(R.id.video_view)
    NurVideoView nurVideoPlayer;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_larget_video);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void close() {
        // In full screen, close only switches back to normal size; a second close then goes to the
        // base class.
        if (nurVideoPlayer.getIsFullScreen()) {
            nurVideoPlayer.setChangeScreen(false);
        } else {
            super.close();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        nurVideoPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nurVideoPlayer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        nurVideoPlayer.stopPlay();
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player gets each key first, and only keys it does not consume reach the default
        // handling.
        return nurVideoPlayer.onKeyDown(keyCode) || super.onKeyDown(keyCode, event);
    }

    private void initView() {
        String stringExtra = getIntent().getStringExtra("video_path");
        nurVideoPlayer.setUp(this, stringExtra, "");
        nurVideoPlayer.setChangeScreen(true);
        nurVideoPlayer.start();
        // The dialog appears after start is called and is dismissed either by onStart below or in
        // onDestroy.
        dialog = HttpX_.showProgressDialog(this);
        nurVideoPlayer.setOnMediaListener(new OnMediaListener() {
            @Override
            public void onStart() {
                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onProgress(int progress, int progressTime) {

            }

            @Override
            public void onEndPlay() {

            }

            @Override
            public void onChangeScreen(boolean isFullScreen) {
            }
        });
    }

}
