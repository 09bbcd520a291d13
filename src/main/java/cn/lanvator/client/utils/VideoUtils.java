package cn.lanvator.client.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;

public class VideoUtils {

    /**
     * Reads the remote video with an empty header map and returns the frame the retriever picks
     * when no time is given. Only IllegalArgumentException is caught, so other runtime errors
     * propagate after the retriever has been released.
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
            release(retriever);
        }
        return bitmap;
    }

    /**
     * A null path skips reading and returns null. The frame returned is the sync frame closest to
     * 1 microsecond.
     */
    public static Bitmap getLocalVideoBitmap(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoPath != null) {
                try {
                    retriever.setDataSource(videoPath);
                    bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            release(retriever);
        }
        return bitmap;
    }


    /**
     * Prepares a MediaPlayer synchronously, so the call blocks while the source is opened. It then
     * returns the duration in milliseconds as a string; a null url or any failure gives "0".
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

    /**
     * Like getLocalVideoBitmap(String), for a file path or a content:// uri as the picture picker
     * gives them.
     */
    public static Bitmap getLocalVideoBitmap(Context context, String videoPath) {
        if (videoPath == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            setDataSource(retriever, context, videoPath);
            return retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            release(retriever);
        }
    }

    /**
     * Milliseconds as a string, "0" when the length can't be read; for a file path or a
     * content:// uri.
     */
    public static String getVideoDuration(Context context, String videoPath) {
        if (videoPath == null) {
            return "0";
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            setDataSource(retriever, context, videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? "0" : duration;
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        } finally {
            release(retriever);
        }
    }

    private static void setDataSource(MediaMetadataRetriever retriever, Context context, String path) {
        if (path.startsWith("content://")) {
            retriever.setDataSource(context, Uri.parse(path));
        } else {
            retriever.setDataSource(path);
        }
    }

    /**
     * release() declares IOException on newer Android versions; a failed release is only logged.
     */
    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
