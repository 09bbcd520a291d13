/*
 * Plays the video whose path comes in the "video_path" extra, switching the player to full screen
 * at once. initView starts playback and shows a progress dialog, and the player's onStart callback
 * dismisses it. The activity's lifecycle drives the player: onPause pauses it, onResume starts it
 * and onDestroy stops it. The back action and key presses reach the player first, so full screen
 * is left before the page itself closes.
 */
package com.km.xin.lanvator.activity.blty;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.km.xin.lanvator.R;
import com.nurmemet.nur.nurvideoplayer.NurVideoView;
import com.nurmemet.nur.nurvideoplayer.listener.OnMediaListener;
import com.selvovel.common.keep.base.BaseActivity;
import com.selvovel.common.keep.http.HttpX_;

/**
 * 普通视频播放
 */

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
        if (nurVideoPlayer.getIsFullScreen()) {//正在全屏播放，则退出全屏，否则退出页面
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
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player sees each key first. The activity's default key handling runs only when the
        // player returns false.
        return nurVideoPlayer.onKeyDown(keyCode) || super.onKeyDown(keyCode, event);
    }

    private void initView() {
        String video_path = getIntent().getStringExtra("video_path");
        nurVideoPlayer.setUp(this, video_path, "");
        nurVideoPlayer.setChangeScreen(true);
        nurVideoPlayer.start();
        // The dialog is shown after start() and dismissed on the first onStart callback. onDestroy
        // also dismisses it, in case playback never began.
        dialog = HttpX_.showProgressDialog(this);

        nurVideoPlayer.setOnMediaListener(new OnMediaListener() {
            @Override
            public void onStart() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onEndPlay() {

            }

            @Override
            public void onProgress(int progress, int duration) {

            }

            @Override
            public void onChangeScreen(boolean isChange) {

            }
        });
    }


}
