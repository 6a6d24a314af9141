/*
 * Dumps the logcat output to a text file in external storage from the worker thread of an
 * IntentService. Each handled intent builds a fresh LogcatUtils for the shared path and calls
 * getLog.
 */
package com.sylarix.happylife.logcat;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import java.io.IOException;

public class MyIntentService extends IntentService {

    LogcatUtils logcatUtils;

    /**
     * Because this field is static, it is computed once when the class loads. Every intent in the
     * same process therefore targets the same timestamped file name.
     */
    private static String path = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/HPLogcat-" + System.currentTimeMillis() + ".txt";

    public MyIntentService() {
        super("MyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //相当于在service新开子线程
        try {
            logcatUtils = new LogcatUtils(path);
            logcatUtils.getLog();
            Log.e("xyz", "MyIntentService写入日志");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
