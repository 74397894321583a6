// Stand-in for the Kuaishou SDK. Each instance has one session id. sendReq sends a request to the
// first installed app of its platforms (action SEND, extras "request": its fields as JSON, and
// "callbackAction"), with the config's task flags; with no app installed it opens the market page
// or reports ERR_NOT_INSTALLED to the listeners, as the config says. The app answers with a
// broadcast of that action whose extra "response" holds the reply (with the session id) as JSON;
// it goes to every listener. Support checks compare the installed app's versionCode with a level.
package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.utils.AppPackageUtil;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class KwaiOpenAPI extends BroadcastReceiver implements IKwaiOpenAPI {
    public static final String ACTION_SEND = "com.kwai.opensdk.SEND";
    public static final int URI_LEVEL = 2;
    public static final int EDIT_MULTI_PICTURE_LEVEL = 3;
    public static final int ERR_NOT_INSTALLED = -1005;

    private final String sessionId = UUID.randomUUID().toString();
    private final String action;
    private final List<IKwaiAPIEventListener> listeners = new CopyOnWriteArrayList<>();
    private OpenSdkConfig config = new OpenSdkConfig.Builder().build();

    public KwaiOpenAPI(Context context) {
        action = context.getPackageName() + ".kwai.opensdk.RESPONSE";
        context.getApplicationContext().registerReceiver(this, new IntentFilter(action), Context.RECEIVER_EXPORTED);
    }

    @Override
    public String getOpenAPISessionId() {
        return sessionId;
    }

    @Override
    public void setOpenSdkConfig(OpenSdkConfig config) {
        this.config = config;
    }

    @Override
    public void addKwaiAPIEventListerer(IKwaiAPIEventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeKwaiAPIEventListerer() {
        listeners.clear();
    }

    private int level(Context context, BaseReq req) {
        String pkg = AppPackageUtil.getInstalledPackage(context, req.platformArray);
        return pkg == null ? -1 : AppPackageUtil.getVersionCode(context, pkg);
    }

    @Override
    public boolean isAppSupportUri(Context context, BaseReq req) {
        return level(context, req) >= URI_LEVEL;
    }

    @Override
    public boolean isAppSupportEditMultiPicture(Context context, BaseReq req) {
        return level(context, req) >= EDIT_MULTI_PICTURE_LEVEL;
    }

    @Override
    public boolean sendReq(BaseReq req, Activity activity) {
        String pkg = AppPackageUtil.getInstalledPackage(activity, req.platformArray);
        Intent intent;
        if (pkg != null) {
            intent = new Intent(ACTION_SEND).setPackage(pkg)
                    .putExtra("callbackAction", action)
                    .putExtra("request", JSON.toJSONString(req));
        } else if (config.goToMargetAppNotInstall) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppPackageUtil.getPackage(req.platformArray[0])));
        } else {
            BaseResp resp = new BaseResp();
            resp.sessionId = sessionId;
            resp.transaction = req.transaction;
            resp.errorCode = ERR_NOT_INSTALLED;
            resp.errorMsg = "app not installed";
            deliver(resp);
            return false;
        }
        if (config.setNewTaskFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (config.setClearTaskFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return pkg != null;
    }

    private void deliver(BaseResp resp) {
        for (IKwaiAPIEventListener listener : listeners) {
            listener.onRespResult(resp);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseResp resp = JSON.parseObject(intent.getStringExtra("response"), BaseResp.class);
        if (sessionId.equals(resp.sessionId)) {
            deliver(resp);
        }
    }
}
