package cn.lanvator.client.activity.my.auth.baidu.manager;

import android.content.Context;

import cn.lanvator.client.activity.my.auth.baidu.model.QualityConfig;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the face quality thresholds from the asset quality_config.json, which holds one object
 * per level: 0 "normal", 1 "low" (lenient), 2 "high" (strict).
 */
public class QualityConfigManager {
    private static final String FILE_NAME = "quality_config.json";
    private static final String[] LEVELS = {"normal", "low", "high"};
    /**
     * One lazily made instance, so config is shared: each readQualityFile replaces it for every
     * caller.
     */
    private static QualityConfigManager instance;

    private QualityConfig config;

    public static synchronized QualityConfigManager getInstance() {
        if (instance == null) {
            instance = new QualityConfigManager();
        }
        return instance;
    }

    /**
     * Afterwards getConfig() holds the level's thresholds, or null when the file can't be read or
     * has no such level.
     */
    public void readQualityFile(Context context, int quality) {
        // Cleared first, so a failed read never leaves the previous level's thresholds in place.
        config = null;
        // A level outside 0..2 leaves config null without reading the file.
        if (quality < 0 || quality >= LEVELS.length) {
            return;
        }
        // try-with-resources closes the asset stream on every path, including errors.
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The whole file is buffered before decoding, so UTF-8 characters split across
            // 1024-byte reads still decode correctly.
            JSONObject levels = JSONObject.parseObject(out.toString("UTF-8"));
            JSONObject level = levels.getJSONObject(LEVELS[quality]);
            if (level != null) {
                config = level.toJavaObject(QualityConfig.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public QualityConfig getConfig() {
        return config;
    }
}
