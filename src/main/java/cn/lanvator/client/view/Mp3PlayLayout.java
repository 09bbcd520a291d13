/*
 * Shows a player panel for one UserImageBean, with like and comment counts, elapsed and total time
 * in seconds, and a progress bar. setData fills the panel and must come before start, which plays
 * the item's URL through a MediaPlayer kept between plays. A background thread then posts a
 * progress refresh to the handler once a second while isPlaying is true. stop and the close button
 * halt playback, and detaching from the window also releases the player.
 */
package cn.lanvator.client.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.jgm.UserImageListActivity;
import cn.lanvator.client.utils.StringHumanUtils;
import cn.selvovel.view.checks.SelectorCheckTextView;

import java.io.IOException;

public class Mp3PlayLayout extends LinearLayout {

    UserImageListActivity.UserImageBean item;
    private MediaPlayer mediaPlayer;
    private ProgressBar pb;
    private TextView timeTv;

    public Mp3PlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public Mp3PlayLayout(Context context) {
        this(context, null);
    }

    public Mp3PlayLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_mp3_play_layout, this);
        pb = findViewById(R.id.vmpl_pb);
        findViewById(R.id.vmpl_close).setOnClickListener(view -> {
            stop();
            setVisibility(GONE);

        });
    }

    /**
     * The total length comes from preparing the URL again through
     * Mp3InfoLayout.getAudioFileVoiceTime, so the bar's maximum is in whole seconds: a 95 s clip
     * gives max 95. timeTv is found here, so refreshPbValue relies on setData having run.
     */
    public void setData(UserImageListActivity.UserImageBean item) {
        setVisibility(VISIBLE);
        this.item = item;
        SelectorCheckTextView love = findViewById(R.id.vmpl_love);
        SelectorCheckTextView message = findViewById(R.id.vmpl_message);
        timeTv = findViewById(R.id.vmpl_time);
        TextView vmpl_total = findViewById(R.id.vmpl_total);

        love.setText(item.getLoveStr());
        message.setText(item.getCommentCountStr());

        timeTv.setText(StringHumanUtils.getHumanTime(0));
        int time = (int) Mp3InfoLayout.getAudioFileVoiceTime(item.getUrl());
        vmpl_total.setText(StringHumanUtils.getHumanTime(time));
        pb.setMax(time);
        pb.setProgress(0);

    }

    /**
     * Clearing isPlaying lets the progress thread leave its loop on its next pass. The player is
     * reset, not released, so start can reuse it. If no player was ever created, nothing happens,
     * not even hiding.
     */
    public void stop() {
        if (mediaPlayer != null) {
            setVisibility(GONE);
            mediaPlayer.stop();
            mediaPlayer.reset();
            isPlaying = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Created on the thread that builds the view, so posted refreshes run on that thread's looper.
     */
    Handler handler = new Handler();
    Thread thread;
    boolean isPlaying;

    /**
     * An existing player is reset before setDataSource, whether it is playing, finished or stopped.
     */
    public void start() {
        if (item == null || TextUtils.isEmpty(item.getUrl())) return;

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
        }

        try {
            String path = item.getUrl();
            mediaPlayer.setDataSource(path);
            // prepare blocks the calling thread until the source is ready. An IOException is only
            // logged and skips setting isPlaying, so no new progress thread starts.
            mediaPlayer.prepare();
            mediaPlayer.start();

            isPlaying = true;
            thread = new ThreadPbProgress();
            thread.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void refreshPbValue() {
        if (mediaPlayer != null) {
            // getCurrentPosition is in milliseconds, and dividing by 1000 matches the bar's
            // seconds scale: 61500 ms sets progress 61 and the label to that formatted time.
            int p = mediaPlayer.getCurrentPosition() / 1000;
            pb.setProgress(p);
            timeTv.setText(StringHumanUtils.getHumanTime(p));
        }
    }

    private class ThreadPbProgress extends Thread {
        @Override
        public void run() {
            super.run();
            // The loop re-checks both fields about once a second. The UI update is posted through
            // handler so the views are touched only on the thread that created them.
            while (mediaPlayer != null && isPlaying) {
                handler.post(
                        () -> {
                            refreshPbValue();
                        }
                );

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
