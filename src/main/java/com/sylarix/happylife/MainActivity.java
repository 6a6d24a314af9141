/*
 * Starts the logcat-to-file service and then points Cordova's web view at the launch URL from the
 * build configuration.
 */
package com.sylarix.happylife;

import android.content.Intent;
import android.os.Bundle;

import com.sylarix.happylife.logcat.MyIntentService;

import org.apache.cordova.CordovaActivity;

/**
 * Launcher: loads the launch page in Cordova's web view and starts the logcat service.
 */
public class MainActivity extends CordovaActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first so the Cordova activity is set up before startService and loadUrl.
        super.onCreate(savedInstanceState);
        startService(new Intent(this, MyIntentService.class));
        loadUrl(BuildConfig.LAUNCH_URL);
    }
}
