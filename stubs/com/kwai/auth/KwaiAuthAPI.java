// Stand-in for the Kuaishou SDK: sends an auth request to the first installed app of the
// request's platforms (action AUTH, extras "request": its fields as JSON, and "callbackAction").
// The app answers with a broadcast of that action whose extra "response" holds the reply as JSON:
// errorCode SUCCESS goes to onSuccess, CANCEL to onCancel, anything else to onFailed.
package com.kwai.auth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSON;
import com.kwai.auth.common.InternalResponse;
import com.kwai.auth.login.kwailogin.KwaiAuthRequest;
import com.kwai.opensdk.sdk.utils.AppPackageUtil;

public class KwaiAuthAPI {
    public static final String ACTION_AUTH = "com.kwai.auth.AUTH";
    public static final int SUCCESS = 1;
    public static final int CANCEL = -1;
    public static final int ERR_NOT_INSTALLED = -1005;

    private static final KwaiAuthAPI INSTANCE = new KwaiAuthAPI();

    public static KwaiAuthAPI getInstance() {
        return INSTANCE;
    }

    public boolean sendRequest(Activity activity, KwaiAuthRequest request, final ILoginListener listener) {
        String pkg = AppPackageUtil.getInstalledPackage(activity, request.platformArray);
        if (pkg == null) {
            listener.onFailed(request.state, ERR_NOT_INSTALLED, "app not installed");
            return false;
        }
        final Context app = activity.getApplicationContext();
        String action = activity.getPackageName() + ".kwai.auth.RESPONSE";
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                app.unregisterReceiver(this);
                InternalResponse resp = JSON.parseObject(intent.getStringExtra("response"), InternalResponse.class);
                if (resp.errorCode == SUCCESS) {
                    listener.onSuccess(resp);
                } else if (resp.errorCode == CANCEL) {
                    listener.onCancel();
                } else {
                    listener.onFailed(resp.state, resp.errorCode, resp.errorMsg);
                }
            }
        }, new IntentFilter(action), Context.RECEIVER_EXPORTED);
        activity.startActivity(new Intent(ACTION_AUTH).setPackage(pkg)
                .putExtra("callbackAction", action)
                .putExtra("request", JSON.toJSONString(request)));
        return true;
    }
}
