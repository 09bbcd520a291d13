// Plain stand-in for the video player (com.nurmemet.nur.nurvideoplayer): no video is decoded here.
package com.nurmemet.nur.nurvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nurmemet.nur.nurvideoplayer.listener.OnMediaListener;

/**
 * A plain view that takes the video source and shows its title. Nothing is decoded: start reports
 * the video started once "prepared" (posted, as a player reports it after start returns), then
 * (posted) played to its end.
 */
public class NurVideoView extends FrameLayout {
    private final TextView label;
    private String source;
    private boolean playing;
    private boolean fullScreen;
    private OnMediaListener listener;
    private final Runnable started = () -> {
        if (listener != null) listener.onStart();
        post(this.end);
    };
    private final Runnable end = () -> {
        playing = false;
        if (listener != null) {
            listener.onProgress(100, 0);
            listener.onEndPlay();
        }
    };

    public NurVideoView(Context context) {
        this(context, null);
    }

    public NurVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        addView(label);
    }

    public void setUp(Activity activity, String source, String title) {
        this.source = source;
        label.setText(TextUtils.isEmpty(title) ? source : title);
    }

    public void setOnMediaListener(OnMediaListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (source == null || playing) return;
        playing = true;
        post(started);
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        removeCallbacks(started);
        removeCallbacks(end);
        if (listener != null) listener.onPause();
    }

    public void stopPlay() {
        playing = false;
        removeCallbacks(started);
        removeCallbacks(end);
    }

    public boolean getIsFullScreen() {
        return fullScreen;
    }

    public void setChangeScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (listener != null) listener.onChangeScreen(fullScreen);
    }

    /** Back leaves full screen; other keys are not taken. */
    public boolean onKeyDown(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_BACK || !fullScreen) return false;
        setChangeScreen(false);
        return true;
    }
}
