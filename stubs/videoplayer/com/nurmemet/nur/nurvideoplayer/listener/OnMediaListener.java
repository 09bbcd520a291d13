// Plain stand-in for the video player (com.nurmemet.nur.nurvideoplayer): no video is decoded here.
package com.nurmemet.nur.nurvideoplayer.listener;

public interface OnMediaListener {
    void onStart();

    void onPause();

    void onProgress(int progress, int progressTime);

    void onEndPlay();

    void onChangeScreen(boolean isFullScreen);
}
