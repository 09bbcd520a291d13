// Plain stand-in for the MP3 recorder (com.czt.mp3recorder, the microphone): no sound is captured here.
package com.czt.mp3recorder;

import java.io.File;
import java.io.IOException;

/** Records into the file it is given: start creates the (empty) file, stop ends the recording. */
public class MP3Recorder {
    private final File file;
    private boolean recording;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        if (recording) return;
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        if (!file.exists() && !file.createNewFile()) throw new IOException("cannot create " + file);
        recording = true;
    }

    public void stop() {
        recording = false;
    }
}
