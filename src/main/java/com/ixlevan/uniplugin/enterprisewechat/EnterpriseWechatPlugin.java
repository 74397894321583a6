/*
 * Exposes an IWWAPI client to uni-app JavaScript as a module. initSDK creates and registers the
 * client, and the send methods read keys from a JSON options object, copy the non-null ones onto
 * an SDK message and send it. fillBaseMessage applies the shared routing and app fields to most
 * outgoing messages, and callBack flattens an SDK response into a map for the JS callback. Every
 * method uses the single iwwapi field, so initSDK must run before any other call. Only the
 * mini-program send with an http image does work on a background thread before sending.
 */
package com.ixlevan.uniplugin.enterprisewechat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;
import com.tencent.wework.api.model.WWBaseMessage;
import com.tencent.wework.api.model.WWBaseRespMessage;
import com.tencent.wework.api.model.WWMediaFile;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaMiniProgram;
import com.tencent.wework.api.model.WWMediaText;
import com.tencent.wework.api.model.WWMediaVideo;
import com.tencent.wework.api.model.WWOpenChatWithMessage;
import com.ixlevan.uniplugin.enterprisewechat.utils.ImageUtils;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EnterpriseWechatPlugin extends UniModule {

    /**
     * SDK client created by initSDK. It stays null until then and is replaced on each later
     * initSDK call.
     */
    private IWWAPI iwwapi;

    @UniJSMethod(uiThread = false)
    public void initSDK(JSONObject options) {
        // fastjson's getString returns null for a missing key, so registerApp then receives null.
        String schema = options.getString("schema");
        iwwapi = WWAPIFactory.createWWAPI(getContext());
        iwwapi.registerApp(schema);
    }

    @UniJSMethod
    public void openWWApp(final UniJSCallback jsCallback) {
        // The result goes back as {suc: boolean}, and only when a callback was supplied.
        boolean res = iwwapi.openWWApp();
        if (jsCallback != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("suc", res);
            jsCallback.invoke(data);
        }
    }


    @UniJSMethod
    public void isWWAppInstalled(final UniJSCallback jsCallback) {
        // Replies in the same {suc} shape as openWWApp.
        boolean res = iwwapi.isWWAppInstalled();
        if (jsCallback != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("suc", res);
            jsCallback.invoke(data);
        }
    }


    @UniJSMethod
    public void sendMediaText(JSONObject options) {
        String txt = options.getString("txt");
        WWMediaText media = new WWMediaText(txt);
        // Base fields are applied before sending so the message carries routing data such as
        // destPkg and appId. No handler is registered, so the JS side gets no result.
        fillBaseMessage(options, media);
        iwwapi.sendMessage(media);
    }


    @UniJSMethod
    public void sendMediaImage(JSONObject options) {
        String fileName = options.getString("fileName");
        String filePath = options.getString("filePath");
        WWMediaImage image = new WWMediaImage();
        fillBaseMessage(options, image);
        // Absent keys leave the SDK's default field values in place instead of overwriting them
        // with null.
        if (fileName != null) {
            image.fileName = fileName;
        }

        if (filePath != null) {
            image.filePath = filePath;
        }

        iwwapi.sendMessage(image);
    }


    @UniJSMethod
    public void sendMediaFile(JSONObject options) {
        String fileName = options.getString("fileName");
        String filePath = options.getString("filePath");
        WWMediaFile fileMsg = new WWMediaFile();
        // Follows the same pattern as sendMediaImage: only keys present in options replace the
        // defaults.
        fillBaseMessage(options, fileMsg);

        if (fileName != null) {
            fileMsg.fileName = fileName;
        }

        if (filePath != null) {
            fileMsg.filePath = filePath;
        }
        iwwapi.sendMessage(fileMsg);
    }


    @UniJSMethod
    public void sendMediaVideo(JSONObject options) {
        String fileName = options.getString("fileName");
        String filePath = options.getString("filePath");
        WWMediaVideo videoMsg = new WWMediaVideo();
        // Again, only fileName and filePath values that are present are copied onto the video
        // message.
        fillBaseMessage(options, videoMsg);

        if (fileName != null) {
            videoMsg.fileName = fileName;
        }

        if (filePath != null) {
            videoMsg.filePath = filePath;
        }
        iwwapi.sendMessage(videoMsg);
    }


    @UniJSMethod
    public void sendMediaLink(JSONObject options, final UniJSCallback jsCallback) {
        String thumbUrl = options.getString("thumbUrl");
        String webpageUrl = options.getString("webpageUrl");
        String title = options.getString("title");
        String description = options.getString("description");
        WWMediaLink msg = new WWMediaLink();
        fillBaseMessage(options, msg);

        if (thumbUrl != null) {
            msg.thumbUrl = thumbUrl;
        }
        if (webpageUrl != null) {
            msg.webpageUrl = webpageUrl;
        }
        if (title != null) {
            msg.title = title;
        }
        if (description != null) {
            msg.description = description;
        }
        // The handler forwards the SDK response to JS through callBack, which does nothing when
        // jsCallback is null.
        iwwapi.sendMessage(msg, new IWWAPIEventHandler() {
            @Override
            public void handleResp(BaseMessage o) {
                callBack(jsCallback, o);
            }
        });
    }


    @UniJSMethod()
    public void sendMediaMiniProgram(JSONObject options, final UniJSCallback jsCallback) {
        String username = options.getString("username");
        String path = options.getString("path");
        String description = options.getString("description");
        String title = options.getString("title");

        // Declared final so the background thread below can set hdImageData on it before sending.
        final WWMediaMiniProgram msg = new WWMediaMiniProgram();
        fillBaseMessage(options, msg);

        if (username != null) {
            msg.username = username;
        }
        if (path != null) {
            msg.path = path;
        }

        if (title != null) {
            msg.title = title;
        }
        if (description != null) {
            msg.description = description;
        }

        String image = options.getString("image");
        // 网络图片
        if (image != null && image.length() > 0 && image.startsWith("http")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // If no bitmap is produced, the message is still sent, just without
                    // hdImageData.
                    Bitmap bitmap = ImageUtils.getBitmap(image);
                    if (bitmap != null) {
                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                        // The format is PNG when the URL ends in png in any letter case, and JPEG
                        // otherwise. For example, a.PNG encodes as PNG and b.jpg as JPEG. Quality
                        // 0 gives the smallest JPEG, and PNG ignores the quality argument.
                        bitmap.compress(image.toLowerCase().endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 0, os);
                        byte[] imageData = os.toByteArray();
                        msg.hdImageData = imageData;
                    }
                    // When the context is an Activity, the send is posted back to its UI thread.
                    // Otherwise the message is sent directly from this background thread.
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iwwapi.sendMessage(msg, new IWWAPIEventHandler() {
                                    @Override
                                    public void handleResp(BaseMessage o) {
                                        callBack(jsCallback, o);
                                    }
                                });
                            }
                        });
                    } else {
                        iwwapi.sendMessage(msg, new IWWAPIEventHandler() {
                            @Override
                            public void handleResp(BaseMessage o) {
                                callBack(jsCallback, o);
                            }
                        });
                    }
                }
            }).start();
        } else {
            // 本地文件
            Bitmap bitmap = ImageUtils.getBitmap(image);
            // A local or non-http value is decoded synchronously on the calling thread. A null
            // bitmap again just leaves hdImageData unset.
            if (bitmap != null) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                bitmap.compress(image.toLowerCase().endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 0, os);
                byte[] imageData = os.toByteArray();
                msg.hdImageData = imageData;
            }

            iwwapi.sendMessage(msg, new IWWAPIEventHandler() {
                @Override
                public void handleResp(BaseMessage o) {
                    callBack(jsCallback, o);
                }
            });
        }

    }

    @UniJSMethod
    public void sendAuthMessage(final JSONObject para, final UniJSCallback jsCallback) {
        // sch and state are copied onto the auth request only when present. callBack later reports
        // the response's code and state.
        String sch = para.getString("sch");
        String state = para.getString("state");
        JSONArray scopes = para.getJSONArray("scopes");

        WWAuthMessage.Req req = new WWAuthMessage.Req();
        fillBaseMessage(para, req);

        if (sch != null) {
            req.sch = sch;
        }

        if (state != null) {
            req.state = state;
        }

        // Each element is converted with getString into a list of strings. A null or empty array
        // leaves req.scopes at its default.
        if (scopes != null && !scopes.isEmpty()) {
            ArrayList<String> scopeList = new ArrayList<String>();
            for (int i = 0, len = scopes.size(); i < len; i++) {
                scopeList.add(scopes.getString(i));
            }
            req.scopes = scopeList;
        }

        iwwapi.sendMessage(req, new IWWAPIEventHandler() {
            @Override
            public void handleResp(BaseMessage o) {
                callBack(jsCallback, o);
            }
        });
    }

    @UniJSMethod
    public void OpenCustomerServiceChat(final JSONObject para, final UniJSCallback jsCallback) {
        String openUserID = para.getString("openUserID");
        String schema = para.getString("schema");
        JSONArray scopes = para.getJSONArray("scopes");

        // Only openUserID and schema reach this request. fillBaseMessage is not called here, so
        // base fields in para are not sent.
        WWOpenChatWithMessage.Req req = new WWOpenChatWithMessage.Req(openUserID, schema);

        iwwapi.sendMessage(req, new IWWAPIEventHandler() {
            @Override
            public void handleResp(BaseMessage o) {
                callBack(jsCallback, o);
            }
        });
    }

    /**
     * Copies the shared message fields from options onto msg, skipping absent keys so the SDK
     * defaults stay. destPkg and sKey go through setters, and the rest are assigned directly.
     */
    private void fillBaseMessage(JSONObject options, WWBaseMessage msg) {
        String appPkg = options.getString("appPkg");
        String appName = options.getString("appName");
        String appId = options.getString("appId");
        String agentId = options.getString("agentId");
        String transaction = options.getString("transaction");
        String schema = options.getString("schema");
        String destPkg = options.getString("destPkg");
        String sKey = options.getString("sKey");

        if (destPkg != null) {
            msg.setDestPkg(destPkg);
        }
        if (sKey != null) {
            msg.setsKey(sKey);
        }

        if (schema != null) {
            msg.schema = schema;
        }

        if (appPkg != null) {
            msg.appPkg = appPkg;
        }

        if (appName != null) {
            msg.appName = appName;
        }

        if (appId != null) {
            msg.appId = appId;
        }

        if (agentId != null) {
            msg.agentId = agentId;
        }

        if (transaction != null) {
            msg.transaction = transaction;
        }

    }

    /**
     * Builds the JS reply from the common response fields. Error and session fields are added when
     * resp is a WWBaseRespMessage, and code and state when it is an auth response. Both checks run
     * independently, so a response matching both types gets both sets.
     */
    private void callBack(UniJSCallback jsCallback, BaseMessage resp) {
        if (jsCallback != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("appName", resp.appName);
            data.put("appPkg", resp.appPkg);
            data.put("sdkVer", resp.sdkVer);
            data.put("sdkVername", resp.sdkVername);
            data.put("transaction", resp.transaction);
            data.put("type", resp.getType());

            if (resp instanceof WWBaseRespMessage) {
                WWBaseRespMessage respMessage = (WWBaseRespMessage) resp;
                data.put("descPkg", respMessage.descPkg);
                data.put("errMsg", respMessage.errMsg);
                data.put("errCode", respMessage.errCode);
                data.put("schema", respMessage.schema);
                data.put("appId", respMessage.appId);
                data.put("newSessionKey", respMessage.newSessionKey);
            }
            if (resp instanceof WWAuthMessage.Resp) {
                WWAuthMessage.Resp respMessage = (WWAuthMessage.Resp) resp;
                data.put("code", respMessage.code);
                data.put("state", respMessage.state);
            }

            jsCallback.invoke(data);
        }
    }

    /**
     * Context of the hosting uni-app instance; initSDK uses it to create the SDK client.
     */
    Context getContext() {
        return mUniSDKInstance.getContext();
    }

    /**
     * Returns null when the context is not an Activity. The mini-program path uses this to decide
     * whether it can post back to the UI thread.
     */
    Activity getActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

}
