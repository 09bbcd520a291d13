/*
 * Shows one attached audio clip as a row with its length in seconds, a play button and a delete
 * button. setData or setMp3Url stores the clip path and reads its length by preparing a
 * short-lived MediaPlayer. Play hands the stored item to the activity's Mp3PlayLayout. Delete
 * clears the path, hides the row and tells the OnDelClick listener.
 */
package cn.lanvator.client.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.jgm.UserImageListActivity;
import cn.lanvator.client.utils.StringHumanUtils;

import java.io.File;
import java.io.IOException;

public class Mp3InfoLayout extends LinearLayout {

    TextView tvDuration;
    String mp3Url;//mp3的绝对路径
    OnDelClick onDelClick;
    private MediaPlayer mediaPlayer;
    /**
     * Clip length in whole seconds, set by setMp3Url and returned by getDuration.
     */
    private long audioFileVoiceTime;
    /**
     * Item handed to Mp3PlayLayout on play. It stays null until setData, so a row filled only
     * through setMp3Url does nothing on play.
     */
    UserImageListActivity.UserImageBean item;

    public Mp3InfoLayout(Context context) {
        this(context, null);
    }

    public Mp3InfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Mp3InfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public void setOnDelClick(OnDelClick onDelClick) {
        this.onDelClick = onDelClick;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_mp3_info_layout, this);
        tvDuration = findViewById(R.id.tv_duration);
        findViewById(R.id.del).setOnClickListener(view -> onDelClick());
        findViewById(R.id.play_bt).setOnClickListener(
                view -> onPlayClick2()
        );
    }

    private void onPlayClick2() {
        // The player is looked up in the hosting activity's view tree. The context must be an
        // Activity for the cast, and play does nothing unless that activity's layout holds a view
        // with this id.
        Mp3PlayLayout mp3_play = ((Activity) getContext()).findViewById(R.id.mp3_play);
        if (mp3_play != null) {
            if(item!=null){
                mp3_play.setData(item);
                mp3_play.start();
            }
        }
    }

    private void onPlayClick() {
        if (mediaPlayer == null) {
            playRecord(true);
        } else if (mediaPlayer.isPlaying()) {
            playRecord(false);
        } else {
            playRecord(true);
        }

    }

    public long getDuration() {
        return audioFileVoiceTime;
    }

    /**
     * Starting discards any earlier player and prepares a new one synchronously for mp3Url.
     * Stopping releases the player only while it is playing. When the file does not exist, both
     * branches return early.
     */
    private void playRecord(boolean play) {
        File mp3 = new File(mp3Url);
        if (!mp3.exists()) return;

        if (play) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(mp3.getAbsolutePath());
                mediaPlayer.setOnCompletionListener(mediaPlayer -> playRecord(false));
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

    public void onDelClick() {
        mp3Url = null;
        // Clearing mp3Url makes getData return null until a new clip is set.
        tvDuration.setText("0'");
        setVisibility(GONE);
        if (onDelClick != null) {
            onDelClick.onDelClick();
        }
    }


    /**
     * Prepares the file synchronously on the calling thread to read its length, then converts
     * milliseconds to whole seconds by integer division, so 2500 ms gives 2. A null or empty path,
     * a failing setDataSource or prepare, or a negative length all give 0.
     */
    public static long getAudioFileVoiceTime(String audioPath) {
        if (audioPath == null || audioPath.isEmpty()) return 0L;

        long duration = 0L;
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(audioPath);
            mp.prepare();

            duration = mp.getDuration();
            mp.stop();

        } catch (Exception e) {
        }
        // Reset and release come after the try, so the player is freed whether or not preparing
        // failed.
        mp.reset();
        mp.release();

        if (duration < 0) {
            duration = 0L;
        }

        //duration是以毫秒作为单位，最小单位为秒
        if (duration > 0) {
            duration = duration / 1000;
        }
        return duration;
    }

    public void setMp3Url(String mp3Url) {
        System.out.println("setMp3Url " + mp3Url);
        this.mp3Url = mp3Url;
        audioFileVoiceTime = getAudioFileVoiceTime(mp3Url);

        // The row becomes visible even when the length came out as 0.
        tvDuration.setText(StringHumanUtils.getHumanTime((int) audioFileVoiceTime));
        setVisibility(VISIBLE);
    }

    public interface OnDelClick {
        void onDelClick();
    }

    public String getData() {
        return mp3Url;
    }

    public void setData(UserImageListActivity.UserImageBean item) {
        // setMp3Url assigns mp3Url again, then computes the length and shows the row.
        String url = mp3Url=item.getUrl();
        this.item=item;
        setMp3Url(url);
    }
}
