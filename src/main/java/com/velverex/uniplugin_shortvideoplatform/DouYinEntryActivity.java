package com.velverex.uniplugin_shortvideoplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;

/**
 * The callerLocalEntry of every Douyin request: Douyin starts it with its reply, which goes to
 * ShortvideoplatformModule.onResponse. An intent without a reply means the user stayed in Douyin.
 */
public class DouYinEntryActivity extends Activity implements IApiEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Douyin's reply reaches the module during onCreate, so the activity can finish straight
        // away.
        DouYinOpenApiFactory.create(this).handleIntent(getIntent(), this);
        // Finishing at once means this activity never shows anything of its own.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        ShortvideoplatformModule.onResponse(resp);
    }

    @Override
    public void onErrorIntent(Intent intent) {
        ShortvideoplatformModule.inDouyin();
    }
}
