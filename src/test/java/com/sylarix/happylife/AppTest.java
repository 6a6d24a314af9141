/*
 * Robolectric tests drive the app's screens end to end: launch and the AppVersion plugin bridge,
 * the logcat service writing its file, the camera screen returning a photo or cancelling, and the
 * WeChat entry screen consuming a response.
 */
package com.sylarix.happylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.sylarix.happylife.logcat.MyIntentService;
import com.sylarix.happylife.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.NativeToJsMessageQueue;
import org.apache.cordova.camera.CameraSurfaceView;
import org.apache.cordova.camera.OcrTakePicActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsLoadsLaunchPageAndAnswersAppVersion() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The Cordova web view is read by reflection to check which URL it last loaded.
        CordovaWebView appView = ReflectionHelpers.getField(activity, "appView");
        assertEquals(BuildConfig.LAUNCH_URL, shadowOf((WebView) appView.getView()).getLastLoadedUrl());
        assertEquals(MyIntentService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        NativeToJsMessageQueue queue = ReflectionHelpers.getField(appView, "nativeToJsMessageQueue");
        // Sets a bridge mode so plugin answers stay in the queue for popAndEncode to read back
        // together.
        queue.setBridgeMode(0);
        appView.getPluginManager().exec("AppVersion", "appVersion", "1", "[]");
        appView.getPluginManager().exec("AppVersion", "other", "2", "[]");
        String answers = queue.popAndEncode(false);
        // The known action answers with the version and the unknown one with an error, and both
        // come back in one encoded string.
        assertTrue(answers.contains("{\"appVersion\":\"1.0\"}") && answers.contains("Invalid action"));
    }

    @Test
    public void logcatServiceAppendsTheLogToItsFile() throws Exception {
        Log.i("AppTest", "marker");
        Robolectric.buildIntentService(MyIntentService.class, new Intent()).handleIntent();
        // The service's file path is a static field read by reflection; the marker logged above
        // must appear in that file.
        String path = ReflectionHelpers.getStaticField(MyIntentService.class, "path");
        assertTrue(new String(Files.readAllBytes(Paths.get(path))).contains("I/AppTest: marker"));
    }

    @Test
    public void cameraReturnsThePhotoOrCancels() {
        // Registers camera 0 with the shadow so the proxy has a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Runs AsyncTask work on the calling thread so saving the photo finishes within the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.setupActivity(OcrTakePicActivity.class);
        CameraSurfaceView cameraView = activity.findViewById(R.id.camera_view);
        // Called by hand so the proxy opens the camera before the shot button is pressed.
        cameraView.surfaceCreated(cameraView.getHolder());
        activity.findViewById(R.id.btn_shot).performClick();
        // Drains the main looper so callbacks posted by the shot run before finishing.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_finish).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries picPath, which must name a non-empty saved file.
        assertTrue(new File(shadowOf(activity).getResultIntent().getStringExtra("picPath")).length() > 0);

        // A fresh activity checks that cancel returns RESULT_CANCELED.
        activity = Robolectric.setupActivity(OcrTakePicActivity.class);
        activity.findViewById(R.id.btn_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void weChatScreenTakesTheAnswerAndCloses() {
        // The bundle is built as WeChat would send a response: errCode -2, the SDK token key, this
        // app as target and its app id in the content.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = -2;
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.targetPkgName = BuildConfig.APPLICATION_ID;
        args.content = "weixin://sendresp?appid=" + BuildConfig.WECHAT_APP_ID;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);

        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent must reach the entry screen, which handles it and finishes at once.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).create().get().isFinishing());
        // Confirms onResp logged the errCode set above.
        assertTrue(ShadowLog.getLogsForTag("EntryActivity").get(0).msg.endsWith("errCode: -2"));
    }
}
