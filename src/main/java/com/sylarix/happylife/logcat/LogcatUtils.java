/*
 * Copies the output of one logcat dump into the file at mPath, appending to what is already there.
 */
package com.sylarix.happylife.logcat;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Appends the device's logcat dump to a file.
 */
public class LogcatUtils {

    private final String mPath;

    public LogcatUtils(String path) {
        mPath = path;
    }

    public void getLog() throws IOException {
        // With -d logcat prints the current log and exits, so the copy loop ends at end of stream;
        // both streams then close, also on error.
        try (InputStream in = Runtime.getRuntime().exec(new String[] {"logcat", "-d"}).getInputStream();
             FileOutputStream out = new FileOutputStream(mPath, true)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }
}
