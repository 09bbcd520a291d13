package cn.lanvator.client.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import java.util.HashMap;

public class VideoUtils {

    /**
     * A bad URL only logs the IllegalArgumentException and returns null. The retriever is always
     * released. Other runtime exceptions are not caught here.
     */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据url获取
            retriever.setDataSource(videoUrl, new HashMap<String, String>());
            //获得一帧图片
            bitmap = retriever.getFrameAtTime();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            retriever.release();
        }
        return bitmap;
    }

    public static Bitmap getLocalVideoBitmap(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoPath != null) {
                try {
                    retriever.setDataSource(videoPath);
                    // Takes the sync frame closest to 1 microsecond, which is effectively the
                    // first keyframe.
                    bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            retriever.release();
        }
        return bitmap;
    }


    /**
     * Returns milliseconds as a string. It is "0" for a null url or any failure. prepare() is
     * synchronous, so calling this on the main thread blocks it.
     */
    public static String getVideoDuration(String url) {

        MediaPlayer player = new MediaPlayer();
        String duration = "0";
        try {
            if (url != null) {
                try {
                    player.setDataSource(url);
                    player.prepare();
                    duration = player.getDuration() + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            player.release();
        }

        return duration;
    }

}
