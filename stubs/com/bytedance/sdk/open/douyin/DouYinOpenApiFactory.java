// Stand-in for the Douyin open SDK. Support checks answer from the installed Douyin app
// (com.ss.android.ugc.aweme): its versionCode stands for the open-platform level it supports.
// A request goes to that app on an Intent (action SEND, extras "kind", "callerPackage",
// "request": the request's fields as JSON, and "extras": the request's Bundle). The app answers by
// starting the request's callerLocalEntry activity with "kind" and "response" (the reply's fields
// as JSON), which handleIntent reads into the reply class of that kind.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

import java.util.HashMap;
import java.util.Map;

public class DouYinOpenApiFactory {
    public static final String PKG = "com.ss.android.ugc.aweme";
    public static final String ACTION_SEND = "com.ss.android.ugc.aweme.opensdk.SEND";
    public static final int SHARE_TO_PUBLISH_LEVEL = 2;
    public static final int FILE_PROVIDER_LEVEL = 3;
    public static final int SHARE_TO_CONTACTS_LEVEL = 3;
    public static final int OPEN_RECORD_LEVEL = 4;
    public static final int MIX_SHARE_LEVEL = 5;

    static final Map<String, Class<? extends BaseResp>> RESPONSES = new HashMap<>();

    static {
        RESPONSES.put("authorize", Authorization.Response.class);
        RESPONSES.put("share", Share.Response.class);
        RESPONSES.put("shareToContacts", ShareToContact.Response.class);
        RESPONSES.put("openRecord", OpenRecord.Response.class);
    }

    public static DouYinOpenApi create(Activity activity) {
        return new Api(activity);
    }

    private static class Api implements DouYinOpenApi {
        private final Activity activity;

        Api(Activity activity) {
            this.activity = activity;
        }

        private int level() {
            try {
                return activity.getPackageManager().getPackageInfo(PKG, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return -1;
            }
        }

        private boolean send(String kind, BaseReq request) {
            if (level() < 0) {
                return false;
            }
            Intent intent = new Intent(ACTION_SEND).setPackage(PKG)
                    .putExtra("kind", kind)
                    .putExtra("callerPackage", activity.getPackageName())
                    .putExtra("request", JSON.toJSONString(request));
            if (request.extras != null) {
                intent.putExtra("extras", request.extras);
            }
            try {
                activity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean authorize(Authorization.Request request) {
            return send("authorize", request);
        }

        @Override
        public boolean share(Share.Request request) {
            return send("share", request);
        }

        @Override
        public boolean shareToContacts(ShareToContact.Request request) {
            return send("shareToContacts", request);
        }

        @Override
        public boolean openRecordPage(OpenRecord.Request request) {
            return send("openRecord", request);
        }

        @Override
        public boolean isShareSupportFileProvider() {
            return level() >= FILE_PROVIDER_LEVEL;
        }

        @Override
        public boolean isAppSupportMixShare() {
            return level() >= MIX_SHARE_LEVEL;
        }

        @Override
        public boolean isAppSupportShareToPublish() {
            return level() >= SHARE_TO_PUBLISH_LEVEL;
        }

        @Override
        public boolean isAppSupportShareToContacts() {
            return level() >= SHARE_TO_CONTACTS_LEVEL;
        }

        @Override
        public boolean isSupportApi(int platform, int api) {
            return level() >= api;
        }

        @Override
        public boolean isSupportOpenRecordPage() {
            return level() >= OPEN_RECORD_LEVEL;
        }

        @Override
        public boolean handleIntent(Intent intent, IApiEventHandler handler) {
            String kind = intent.getStringExtra("kind");
            String response = intent.getStringExtra("response");
            Class<? extends BaseResp> type = kind == null ? null : RESPONSES.get(kind);
            if (type == null || response == null) {
                handler.onErrorIntent(intent);
                return false;
            }
            handler.onResp(JSON.parseObject(response, type));
            return true;
        }
    }
}
