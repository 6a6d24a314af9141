/*
 * Hands the launching intent to the WeChat SDK, which calls back onReq or onResp; every path ends
 * by finishing the activity, so the screen never stays open.
 */
package com.sylarix.happylife.wxapi;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.sylarix.happylife.BuildConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opened by WeChat with its answer: logs it and closes, as it does for any other intent.
 */
public class EntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A false result means the intent held no WeChat message, so no callback will come and the
        // activity closes here.
        if (!WXAPIFactory.createWXAPI(this, BuildConfig.WECHAT_APP_ID, false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // The test reads this tag and expects the line to end with the error code.
        Log.d("EntryActivity", "onResp type: " + resp.getType() + ", errCode: " + resp.errCode);
        finish();
    }
}
