// Stand-in for the WeCom SDK. It answers from PackageManager whether the WeCom app
// (com.tencent.wework) is installed, carries each message to that app on an Intent (action SEND,
// extra "message": the message's fields as JSON), and hands the reply that the app broadcasts to
// the registered schema (action = schema, extra "message": the reply's fields as JSON, matched on
// its transaction) to the handler given with the message.
package com.tencent.wework.api;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;
import com.tencent.wework.api.model.WWBaseMessage;
import com.tencent.wework.api.model.WWSimpleRespMessage;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WWAPIFactory {
    public static final String PKG = "com.tencent.wework";
    public static final String ACTION_SEND = "com.tencent.wework.api.SEND";

    public static IWWAPI createWWAPI(Context context) {
        return new WWAPI(context);
    }

    private static class WWAPI extends BroadcastReceiver implements IWWAPI {
        private final Context context;
        private final Map<String, IWWAPIEventHandler> handlers = new ConcurrentHashMap<>();
        private final Set<String> authTransactions = ConcurrentHashMap.newKeySet();
        private String schema;

        WWAPI(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String schema) {
            this.schema = schema;
            context.getApplicationContext().registerReceiver(this, new IntentFilter(schema), Context.RECEIVER_EXPORTED);
            return true;
        }

        @Override
        public boolean isWWAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(PKG, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean openWWApp() {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(PKG);
            return intent != null && start(intent);
        }

        @Override
        public boolean sendMessage(BaseMessage msg) {
            return sendMessage(msg, null);
        }

        @Override
        public boolean sendMessage(BaseMessage msg, IWWAPIEventHandler handler) {
            if (!isWWAppInstalled()) {
                return false;
            }
            if (msg instanceof WWBaseMessage && ((WWBaseMessage) msg).schema == null) {
                ((WWBaseMessage) msg).schema = schema;
            }
            if (msg.appPkg == null) {
                msg.appPkg = context.getPackageName();
            }
            if (handler != null) {
                if (msg.transaction == null) {
                    msg.transaction = UUID.randomUUID().toString();
                }
                handlers.put(msg.transaction, handler);
                if (msg instanceof WWAuthMessage.Req) {
                    authTransactions.add(msg.transaction);
                }
            }
            return start(new Intent(ACTION_SEND).setPackage(PKG).putExtra("message", JSON.toJSONString(msg)));
        }

        private boolean start(Intent intent) {
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        @Override
        public void onReceive(Context ctx, Intent intent) {
            JSONObject reply = JSON.parseObject(intent.getStringExtra("message"));
            String transaction = reply.getString("transaction");
            IWWAPIEventHandler handler = transaction == null ? null : handlers.remove(transaction);
            if (handler != null) {
                boolean auth = authTransactions.remove(transaction);
                handler.handleResp(reply.toJavaObject(auth ? WWAuthMessage.Resp.class : WWSimpleRespMessage.class));
            }
        }
    }
}
