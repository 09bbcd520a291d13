/*
 * Records up to 60 seconds of microphone audio to an MP3 file, then lets the user play it back,
 * delete it or submit its path. The state field drives the flow: 0 idle, 1 recording, 2 recorded,
 * 3 playing back. The main button steps through these states via onBtClicked, and setState keeps
 * icons, label, delete and submit buttons and the bar animation matched to the state. While
 * recording, handler messages with what 1 tick once a second, advancing the seconds label and the
 * round progress bar, and stop at 60. PlayDrawable draws the animated bars shown during playback
 * on its own 20 ms handler loop.
 */
package cn.lanvator.client.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.lanvator.client.R;
import cn.selvovel.common.keep.local.XUtils;

import com.czt.mp3recorder.MP3Recorder;
import com.qfxl.view.RoundProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class Mp3RecorderLayout extends LinearLayout {
    private ViewGroup recoderBt;
    private RoundProgressBar pb;
    private TextView timeTv;
    private boolean isRecording = false;

    private MP3Recorder mRecorder;
    private File mp3;

    private Handler handler;
    private int state;

    private TextView tag;
    private MediaPlayer mediaPlayer;
    OnRecodeFinish onRecodeFinish;

    /**
     * The Handler is bound to the thread running the constructor, and only what 1 is acted on.
     * onRecording reschedules it, so ticks continue until isRecording is false or stopRecording
     * removes the pending message.
     */
    private void initValue() {
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    onRecording();
                }
            }
        };
    }

    private void onRecording() {
        // The seconds count lives only in the label text, so the label must hold a plain integer;
        // onDelClicked writes 0 back. Progress is a percentage of 60 s: 15 s gives 25 and 60 s
        // gives 100.
        int time = Integer.parseInt(timeTv.getText().toString()) + 1;
        timeTv.setText(time + "");
        //设置进度
        pb.setProgressPercent((int) (time / 60f * 100));
        // At 60 s, onBtClicked runs from state 1, which moves to state 2 and stops recording, and
        // no further tick is scheduled.
        if (time >= 60) {
            onBtClicked();
            return;
        }
        if (isRecording) handler.sendEmptyMessageDelayed(1, 1000);
    }

    public Mp3RecorderLayout(Context context) {
        this(context, null);
    }

    public Mp3RecorderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnRecodeFinish(OnRecodeFinish onRecodeFinish) {
        this.onRecodeFinish = onRecodeFinish;
    }

    public interface OnRecodeFinish {
        void onFinish(String filePath);

        void onDelClick();
    }

    public Mp3RecorderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initValue();
    }

    private ImageView playAnim;

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_mp3_recoder_layout, this);
        recoderBt = findViewById(R.id.recoder_start);
        pb = findViewById(R.id.pb);
        timeTv = findViewById(R.id.time);
        tag = findViewById(R.id.tag);

        recoderBt.setOnClickListener(view -> onBtClicked());
        findViewById(R.id.del).setOnClickListener(view -> onDelClicked(view));
        findViewById(R.id.submit).setOnClickListener(view -> onSubmitClicked(view));

        playAnim = findViewById(R.id.play_anim);
        playAnim.setImageDrawable(new PlayDrawable());

        setState(0);
    }

    /**
     * Playback is stopped first. The listener is told and the view hidden only when a recording
     * exists, so submitting with nothing recorded does nothing else.
     */
    private void onSubmitClicked(View view) {
        playRecord(false);
        if (onRecodeFinish != null && mp3 != null) {
            onRecodeFinish.onFinish(mp3.getAbsolutePath());
            setVisibility(GONE);
        }
    }

    /**
     * Drops the reference to the file without deleting it from storage and returns to idle with
     * the counter at 0. The listener is told even when nothing was recorded.
     */
    private void onDelClicked(View view) {
        playRecord(false);
        mp3 = null;
        setState(0);
        timeTv.setText("0");

        if (onRecodeFinish != null) {
            onRecodeFinish.onDelClick();
        }
    }

    /**
     * Each press moves one step: idle starts recording, recording stops it, recorded starts
     * playback, and playing stops it. setState runs before the action, so startRecording can move
     * the state back to idle afterwards.
     */
    private void onBtClicked() {

        if (state == 0) {
            setState(1);
            startRecording();
        } else if (state == 1) {
            setState(2);
            stopRecording();
        } else if (state == 2) {
            setState(3);
            playRecord(true);
        } else if (state == 3) {
            setState(2);
            playRecord(false);
        }
    }

    /**
     * The recorder button's first three children are shown by index, so its layout must keep that
     * order: child 0 in state 0, child 1 in state 1, and child 2 in states 2 and 3. Delete and
     * submit appear only from state 2 on. The casts assume playAnim still holds the PlayDrawable
     * set in initView.
     */
    private void setState(int state) {
        this.state = state;
        recoderBt.getChildAt(0).setVisibility(state == 0 ? VISIBLE : GONE);
        recoderBt.getChildAt(1).setVisibility(state == 1 ? VISIBLE : GONE);
        recoderBt.getChildAt(2).setVisibility(state >= 2 ? VISIBLE : GONE);
        findViewById(R.id.del).setVisibility(state >= 2 ? VISIBLE : INVISIBLE);
        findViewById(R.id.submit).setVisibility(state < 2 ? INVISIBLE : VISIBLE);

        tag.setText(state == 0 ? "开始录音" :
                state == 1 ? "录音中" :
                        state == 2 ? "点击播放" :
                                "播放中"
        );

        if (state == 3) {
            ((PlayDrawable) playAnim.getDrawable()).start();
        } else {
            ((PlayDrawable) playAnim.getDrawable()).stop();
        }
    }


    /**
     * Starting discards any earlier player and prepares a new one synchronously for the file, and
     * on completion the view returns to state 2. Stopping releases the player only while it is
     * playing. Nothing happens while no file exists.
     */
    private void playRecord(boolean play) {
        if (mp3 == null || !mp3.exists()) return;

        if (play) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(mp3.getAbsolutePath());
                mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                    setState(2);
                    playRecord(false);
                });
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }

        }
    }


    /**
     * Without permission this asks, puts the state back to idle and returns.
     */
    public void startRecording() {
        // Request code 1234 reaches the activity's permission callback, and the context must be an
        // Activity for the cast.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.RECORD_AUDIO}, 1234);
            setState(0);
            return;
        }

        // Each recording gets a new file in the mp3 directory, named by the current time in
        // milliseconds.
        mp3 = new File(XUtils.getDir(null, "mp3"), new Date().getTime() + ".mp3");
        mRecorder = new MP3Recorder(mp3);
        // The first tick is scheduled before the recorder starts. If start throws, the IOException
        // is only logged and the ticks still run.
        handler.sendEmptyMessageDelayed(1, 1000);
        isRecording = true;
        try {
            mRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束 录制
     */
    public void stopRecording() {
        // With no recorder, this only clears the flag and pending ticks, so onDetachedFromWindow
        // can call it in any state.
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder = null;
        }
        isRecording = false;
        handler.removeMessages(1);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((PlayDrawable) playAnim.getDrawable()).stop();
        stopRecording();
    }

    /**
     * Draws five vertical white bars whose lengths bounce on each redraw. start schedules redraws
     * every 20 ms until stop is called.
     */
    public static class PlayDrawable extends Drawable {
        int lineWidth = 6;
        /**
         * Each message redraws the drawable and queues the next one unless isStop is set. stop
         * also removes the queued message, so the loop ends at once.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    invalidateSelf();

                    if(!isStop){
                        handler.sendEmptyMessageDelayed(1, 20);
                    }
                }
            }
        };

        public PlayDrawable() {
            paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(lineWidth);
        }

        Paint paint;
        private boolean isAdd = true;
        private float index;
        boolean isStop;
        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect b = getBounds();

            int w = b.width() - lineWidth;
            int h = b.height();
            int max = 5;

            // Bars are spread evenly across the width minus one stroke. A 46 px bound gives w 40
            // and spacing 10; with integer lineWidth / 2 of 3, the bars sit at x 3, 13, 23, 33 and
            // 43.
            float linW = w / (max * 1f - 1);

            float startX = 0;
            float height = h / 4f;
            // doAdd is called once per draw, so every redraw also advances the animation by one
            // step.
            float add = doAdd(h / 2f);

            for (int i = 0; i < max; i++) {
                float left = startX + lineWidth / 2 + linW * i;
                // Bars 1 and 3 take add as their top while bars 0, 2 and 4 take h/4 minus add, so
                // the two groups move opposite ways, and bottom mirrors top about the centre. With
                // h 40 and add 10, bars 1 and 3 span 10 to 30 and the others span 0 to 40.
                float top = (i == 1 || i == 3) ? add : height - add;
                float bottom = h - top;
                canvas.drawLine(
                        left,
                        top,
                        left,
                        bottom,
                        paint);
            }
        }

        /**
         * index climbs by 1 per call until it passes max, then falls by 1 back to 0. With max 20
         * it returns 1 up to 21, then 20 down to 0, then climbs again.
         */
        private float doAdd(float max) {
            if (index > max && isAdd) {
                isAdd = false;
            }

            if (index <= 0 && !isAdd) {
                isAdd = true;
            }

            if (isAdd) {
                index += 1;
            } else {
                index -= 1;
            }

            return index;
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }


        public void start() {
            isStop=false;
            handler.sendEmptyMessageDelayed(1, 20);
        }

        public void stop() {
            isStop=true;
            handler.removeMessages(1);
        }
    }


}
