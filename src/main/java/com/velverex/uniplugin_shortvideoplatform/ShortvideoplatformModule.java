/*
 * Connects uni-app JavaScript to the Douyin and Kuaishou open SDKs: install checks, login, sharing
 * media, web pages and mini-program cards, opening the capture page, and publishing or editing
 * media. Each public JS method stores its JSCallback in the static callback field, builds an SDK
 * request from the options JSONObject and sends it. Results arrive later: Douyin ones through the
 * static onResponse and inDouyin hooks, Kuaishou ones through loginListener or the listener
 * registered in onSetKwaiOpenSdkConfig. Each of these reports to whatever callback was stored
 * last. Local files for the SDKs are first copied by getFileUri into a shareData folder and passed
 * as FileProvider content Uris; that folder is deleted when a Douyin response or a Kuaishou share
 * response arrives, or when the activity is destroyed. The Kuaishou request methods, except login,
 * need onSetKwaiOpenSdkConfig to have run first, since it is the only place mKwaiOpenAPI is
 * created.
 */
package com.velverex.uniplugin_shortvideoplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.sdk.open.aweme.base.MicroAppObject;
import com.bytedance.sdk.open.aweme.base.MixObject;
import com.bytedance.sdk.open.aweme.base.MusicParamObject;
import com.bytedance.sdk.open.aweme.base.ShareParam;
import com.bytedance.sdk.open.aweme.base.StickersObject;
import com.bytedance.sdk.open.aweme.base.TitleObject;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.base.openentity.CustomSticker;
import com.bytedance.sdk.open.aweme.base.openentity.HashtagSticker;
import com.bytedance.sdk.open.aweme.base.openentity.HashtagTitleMarker;
import com.bytedance.sdk.open.aweme.base.openentity.MentionSticker;
import com.bytedance.sdk.open.aweme.base.openentity.MentionTitleMarker;
import com.bytedance.sdk.open.aweme.base.openentity.PoiSticker;
import com.bytedance.sdk.open.aweme.base.openentity.permission.DownloadType;
import com.bytedance.sdk.open.aweme.base.openentity.permission.PrivateStatus;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;
import com.bytedance.sdk.open.douyin.model.OpenRecord;
import com.kwai.auth.ILoginListener;
import com.kwai.auth.KwaiAuthAPI;
import com.kwai.auth.common.InternalResponse;
import com.kwai.auth.login.kwailogin.KwaiAuthRequest;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.model.postshare.AICutMedias;
import com.kwai.opensdk.sdk.model.postshare.MultiMediaClip;
import com.kwai.opensdk.sdk.model.postshare.MultiPictureEdit;
import com.kwai.opensdk.sdk.model.postshare.PostShareMediaInfo;
import com.kwai.opensdk.sdk.model.postshare.SinglePictureEdit;
import com.kwai.opensdk.sdk.model.postshare.SinglePicturePublish;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoClip;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoEdit;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoPublish;
import com.kwai.opensdk.sdk.model.postshare.plc.MiniProgramPlcBindInfo;
import com.kwai.opensdk.sdk.model.socialshare.KwaiMediaMessage;
import com.kwai.opensdk.sdk.model.socialshare.KwaiWebpageObject;
import com.kwai.opensdk.sdk.model.socialshare.ShareMessage;
import com.kwai.opensdk.sdk.model.socialshare.ShareMessageToBuddy;
import com.kwai.opensdk.sdk.model.socialshare.ShowProfile;
import com.kwai.opensdk.sdk.openapi.IKwaiAPIEventListener;
import com.kwai.opensdk.sdk.openapi.IKwaiOpenAPI;
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI;
import com.kwai.opensdk.sdk.utils.AppPackageUtil;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds two kinds of state. The static callback, context and shareDataPath are shared by every
 * instance of the module and by the static response hooks, while mKwaiOpenAPI and kwaiState belong
 * to one instance. Every JS method that takes a JSCallback overwrites callback at its start, so
 * two requests in flight at once both report to the later caller's callback.
 */
public class ShortvideoplatformModule extends UniModule {
    /**
     * Single reply slot for the JS side. It is assigned before any validation in each entry
     * method, so even a call rejected for lacking an Activity context replaces the callback of an
     * earlier pending request.
     */
    private static JSCallback callback;
    /**
     * Context of the most recent calling page. Every assignment happens only after an instanceof
     * Activity check, because the SDK calls cast it to Activity. checkClientKey reads this field,
     * so it must be set before that check runs. onActivityDestroy sets it to null.
     */
    private static Context context;
    /**
     * Path of the shareData directory, written by getFileUri each time a file is copied. It stays
     * empty until the first copy, and deleteShareData does nothing while it is empty, so responses
     * that arrive before any copy delete nothing.
     */
    private static String shareDataPath = "";

    /**
     * 是否安装抖音
     *
     * @return boolean
     */
    @UniJSMethod(uiThread = false)
    public boolean isDouyinAppInstalled() {
        // Needs an Activity context from the hosting page. Without one the method answers false
        // without looking anything up, so false does not prove that the app is absent.
        if (!(null != mWXSDKInstance && mWXSDKInstance.getContext() instanceof Activity)) {
            return false;
        }

        // getPackageInfo with flags 0 only looks the package up by exact name. It throws
        // NameNotFoundException when that package is not installed, which is the false path below.
        PackageManager packageManager = mWXSDKInstance.getContext().getPackageManager();
        try {
            packageManager.getPackageInfo("com.ss.android.ugc.aweme", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * 是否安装抖音极速版
     *
     * @return boolean
     */
    @UniJSMethod(uiThread = false)
    public boolean isDouyinLiteAppInstalled() {
        // Same PackageManager lookup as isDouyinAppInstalled, against a different package name. No
        // SDK call is involved.
        if (!(null != mWXSDKInstance && mWXSDKInstance.getContext() instanceof Activity)) {
            return false;
        }

        PackageManager packageManager = mWXSDKInstance.getContext().getPackageManager();
        try {
            packageManager.getPackageInfo("com.ss.android.ugc.aweme.lite", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * 是否安装抖音火山版
     *
     * @return boolean
     */
    @UniJSMethod(uiThread = false)
    public boolean isDouyinHTSAppInstalled() {
        // Third independent lookup of the same kind. A caller that accepts any of the three
        // variants has to combine the three results itself.
        if (!(null != mWXSDKInstance && mWXSDKInstance.getContext() instanceof Activity)) {
            return false;
        }

        PackageManager packageManager = mWXSDKInstance.getContext().getPackageManager();
        try {
            packageManager.getPackageInfo("com.ss.android.ugc.live", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * 登录授权
     *
     * @param options
     * @param jsCallback
     */
    @UniJSMethod(uiThread = true)
    public void onAuthorize(JSONObject options, JSCallback jsCallback) {
        // Stored before the Activity check, so a rejected call still replaces the callback that an
        // earlier pending request would report to.
        callback = jsCallback;
        if (null != mWXSDKInstance && mWXSDKInstance.getContext() instanceof Activity) {
            // Assigned before checkClientKey because that helper reads the static context rather
            // than taking a parameter.
            context = mWXSDKInstance.getContext();
            // When checkClientKey fails it has already replied with errCode -11, so this return
            // sends nothing more.
            if (!checkClientKey()) {
                return;
            }
        } else {
            // Without an Activity context the method returns without invoking the callback, so the
            // JS side gets no reply to this call.
            return;
        }

        try {
            // scope is the only required key. Its absence is answered at once with errCode -1
            // instead of going to the SDK. state is optional, and onResponse later reports
            // response.state, turning null into an empty string.
            if (options.containsKey("scope")) {
                // A new DouYinOpenApi is created from the stored Activity for each call; nothing
                // is cached between calls.
                DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create((Activity) context);
                Authorization.Request request = new Authorization.Request();
                request.scope = options.getString("scope");
                if (options.containsKey("state")) {
                    request.state = options.getString("state");
                }
                // Every Douyin request in this class sets callerLocalEntry to the canonical class
                // name of DouYinEntryActivity.
                request.callerLocalEntry = DouYinEntryActivity.class.getCanonicalName();
                // Authorization finishes asynchronously. Nothing is reported here on success; the
                // auth code or the error reaches JS only through the Authorization.Response branch
                // of onResponse.
                douYinOpenApi.authorize(request);
            } else {
                if (callback != null) {
                    JSONObject object = new JSONObject();
                    object.put("errCode", -1);
                    object.put("errString", "缺少scope参数");
                    callback.invoke(object);
                }
            }
        } catch (Exception e) {
            // Any exception while reading options or calling the SDK ends here as errCode -1 with
            // a generic message and a printed stack trace. A null options object also ends here,
            // because the first containsKey call throws.
            if (callback != null) {
                JSONObject object = new JSONObject();
                object.put("errCode", -1);
                object.put("errString", "参数有误");
                callback.invoke(object);
            }
            e.printStackTrace();
        }
    }

    /**
     * 分享图片和视频
     *
     * @param options
     * @param jsCallback
     */
    @UniJSMethod(uiThread = true)
    public void onShare(JSONObject options, JSCallback jsCallback) {
        // Shares images, videos or a mix to Douyin. Checks run in this order: Activity and client
        // key, then imagePaths (required and non-empty), then media type, then the optional
        // fields, and finally the send. Every early failure replies with errCode -1 and share is
        // not called.
        callback = jsCallback;
        if (null != mWXSDKInstance && mWXSDKInstance.getContext() instanceof Activity) {
            context = mWXSDKInstance.getContext();
            if (!checkClientKey()) {
                return;
            }
        } else {
            return;
        }

        try {
            // imagePaths carries every media path, videos included. Its absence goes to the final
            // else branch with the generic 参数有误 message.
            if (options.containsKey("imagePaths")) {
                // jsonArrayToArrayList reads each element with getString, so a number in the array
                // becomes its string form rather than failing.
                ArrayList<String> imagePathList = jsonArrayToArrayList(options.getJSONArray("imagePaths"));
                //判断imagePath是否存在
                if (imagePathList.size() > 0) {
                    // The API object is created before media conversion because
                    // isShareSupportFileProvider decides whether paths are copied.
                    DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create((Activity) context);
                    Share.Request request = new Share.Request();

                    // 选择分享媒体类型
                    ArrayList<String> mediaPathList = new ArrayList<>();
                    // When file provider sharing is supported, each path is copied into shareData
                    // and replaced by a content Uri string. If the copy or grant fails, getFileUri
                    // throws and the share is reported as an error.
                    if (douYinOpenApi.isShareSupportFileProvider()) {
                        for (int i = 0; i < imagePathList.size(); i++) {
                            mediaPathList.add(getFileUri(context, imagePathList.get(i)));
                        }
                    } else {
                        // Raw paths pass through unchanged and no copy is made, so shareDataPath
                        // is not updated by this share.
                        for (int i = 0; i < imagePathList.size(); i++) {
                            mediaPathList.add(imagePathList.get(i));
                        }
                    }

                    // When shareMediaType is given, it alone decides the media object. The mix
                    // object is tried only when the key is absent.
                    if (options.containsKey("shareMediaType")) {
                        // The value is lower-cased before the comparison, so shareMediaTypeVideo,
                        // SHAREMEDIATYPEVIDEO and sharemediatypevideo all select video. Every
                        // other string, including a misspelling, falls through to images. A key
                        // that is present with a null value makes toLowerCase throw into the outer
                        // catch.
                        if (options.getString("shareMediaType").toLowerCase().equals("sharemediatypevideo")) {
                            // 选择分享视频
                            VideoObject mediaObject = new VideoObject();
                            mediaObject.mVideoPaths = mediaPathList;
                            MediaContent content = new MediaContent();
                            content.mMediaObject = mediaObject;
                            request.mMediaContent = content;
                        } else {
                            // 选择分享图片
                            ImageObject mediaObject = new ImageObject();
                            // The same converted path list is used whether it is labelled video or
                            // image. The choice changes only the wrapper class sent to the SDK.
                            mediaObject.mImagePaths = mediaPathList;
                            MediaContent content = new MediaContent();
                            content.mMediaObject = mediaObject;
                            request.mMediaContent = content;
                        }
                    } else if (douYinOpenApi.isAppSupportMixShare()) {
                        // 图文选择分享媒体类型
                        MixObject mediaObject = new MixObject();
                        mediaObject.mMediaPaths = mediaPathList;
                        MediaContent content = new MediaContent();
                        content.mMediaObject = mediaObject;
                        request.mMediaContent = content;
                    } else {
                        // Neither a type nor mix support: the call replies with errCode -1 and
                        // returns before anything is sent. Files already copied by getFileUri
                        // above stay in shareData until the next deletion.
                        if (callback != null) {
                            JSONObject object = new JSONObject();
                            object.put("errCode", -1);
                            object.put("errString", "缺少shareMediaType参数");
                            callback.invoke(object);
                        }
                        return;
                    }

                    // 选择定向分享
                    if (options.containsKey("shareToPublish")) {
                        if (options.getBoolean("shareToPublish")) {
                            if (douYinOpenApi.isAppSupportShareToPublish()) {
                                request.shareToPublish = true;
                            }
                        }
                    }

                    // 添加标签
                    if (options.containsKey("hashtags")) {
                        // An empty hashtags array leaves mHashTagList untouched rather than
                        // assigning an empty list.
                        ArrayList<String> hashtagList = jsonArrayToArrayList(options.getJSONArray("hashtags"));
                        if (hashtagList.size() > 0) {
                            request.mHashTagList = hashtagList;
                        }
                    }

                    // 添加小玩法
                    if (options.containsKey("microAppInfo")) {
                        // All four micro app fields are read with getString, so a missing key is
                        // passed to its setter as null rather than rejected here.
                        JSONObject microAppInfoObj = options.getJSONObject("microAppInfo");
                        request.mMicroAppInfo = new MicroAppInfo();
                        request.mMicroAppInfo.setAppTitle(microAppInfoObj.getString("appTitle"));
                        request.mMicroAppInfo.setDescription(microAppInfoObj.getString("description"));
                        request.mMicroAppInfo.setAppId(microAppInfoObj.getString("appId"));
                        request.mMicroAppInfo.setAppUrl(microAppInfoObj.getString("appUrl"));
                    }

                    // 设置extras
                    if (options.containsKey("extras")) {
                        // The request is freshly built, but extras is still checked for null
                        // before use. Only micro_app_task_id and agent_client_key are copied from
                        // the extras object; other keys in it are ignored.
                        JSONObject extras = options.getJSONObject("extras");
                        if (request.extras == null) {
                            Bundle extraData = new Bundle();
                            extraData.putString("micro_app_task_id", extras.getString("micro_app_task_id"));
                            extraData.putString("agent_client_key", extras.getString("agent_client_key"));
                            request.extras = extraData;
                        } else {
                            request.extras.putString("micro_app_task_id", extras.getString("micro_app_task_id"));
                            request.extras.putString("agent_client_key", extras.getString("agent_client_key"));
                        }
                    }

                    request.callerLocalEntry = DouYinEntryActivity.class.getCanonicalName();
                    // state is optional. onResponse reports response.state from Share.Response,
                    // mapping null to an empty string.
                    if (options.containsKey("state")) {
                        request.mState = options.getString("state");
                    }
                    if (options.containsKey("feature")) {
                        // feature is passed through as a plain string without checking its value.
                        request.feature = options.getString("feature");
                    }

                    // Supplying shareParam turns newShare on, but the explicit newShare option
                    // read further down runs later and can turn it back off.
                    if (options.containsKey("shareParam")) {
                        request.newShare = true;
                        JSONObject shareParamObj = options.getJSONObject("shareParam");
                        ShareParam shareParam = new ShareParam();
                        if (shareParamObj.containsKey("poiId")) {
                            // poiId is copied only when present, so an absent key leaves the
                            // ShareParam default.
                            shareParam.poiId = shareParamObj.getString("poiId");
                        }

                        if (shareParamObj.containsKey("musicParamObject")) {
                            JSONObject musicParamObject = shareParamObj.getJSONObject("musicParamObject");
                            MusicParamObject musicParam = new MusicParamObject();
                            musicParam.musicId = musicParamObject.getString("musicId");
                            // getIntValue yields 0 when start is absent, so a music entry without
                            // a start offset begins at 0. musicId is read without a presence check
                            // and may be null.
                            musicParam.start = musicParamObject.getIntValue("start");
                            shareParam.musicParamObject = musicParam;
                        }

                        if (shareParamObj.containsKey("titleObject")) {
                            JSONObject titleObject = shareParamObj.getJSONObject("titleObject");
                            TitleObject title = new TitleObject();
                            // title and shortTitle are independent; either, both or neither may be
                            // set.
                            if (titleObject.containsKey("title")) {
                                title.title = titleObject.getString("title");
                            }
                            if (titleObject.containsKey("shortTitle")) {
                                title.shortTitle = titleObject.getString("shortTitle");
                            }

                            if (titleObject.containsKey("hashtagTitleMarker")) {
                                // The instanceof check makes a hashtagTitleMarker value that is
                                // not an array be ignored silently instead of throwing.
                                if (titleObject.get("hashtagTitleMarker") instanceof JSONArray) {
                                    JSONArray hashtagTitleMarkers = titleObject.getJSONArray("hashtagTitleMarker");
                                    for (int i = 0; i < hashtagTitleMarkers.size(); i++) {
                                        JSONObject hashtagTitleMarkerObj = hashtagTitleMarkers.getJSONObject(i);
                                        HashtagTitleMarker hashtagTitleMarker = new HashtagTitleMarker();
                                        if (hashtagTitleMarkerObj.containsKey("name")) {
                                            hashtagTitleMarker.name = hashtagTitleMarkerObj.getString("name");
                                        }
                                        if (hashtagTitleMarkerObj.containsKey("start")) {
                                            hashtagTitleMarker.start = hashtagTitleMarkerObj.getIntValue("start");
                                        }
                                        // Markers are added in array order. An entry missing name
                                        // or start is still added, with that field left at its
                                        // default.
                                        title.addMarker(hashtagTitleMarker);
                                    }
                                }
                            }
                            // Mention markers are appended after all hashtag markers, so the
                            // marker list always holds the hashtags first, however they are
                            // interleaved in the title text.
                            if (titleObject.containsKey("mentionTitleMarker")) {
                                if (titleObject.get("mentionTitleMarker") instanceof JSONArray) {
                                    JSONArray mentionTitleMarkers = titleObject.getJSONArray("mentionTitleMarker");
                                    for (int i = 0; i < mentionTitleMarkers.size(); i++) {
                                        JSONObject mentionTitleMarkerObj = mentionTitleMarkers.getJSONObject(i);
                                        MentionTitleMarker mentionTitleMarker = new MentionTitleMarker();
                                        if (mentionTitleMarkerObj.containsKey("openId")) {
                                            mentionTitleMarker.openId = mentionTitleMarkerObj.getString("openId");
                                        }
                                        if (mentionTitleMarkerObj.containsKey("start")) {
                                            mentionTitleMarker.start = mentionTitleMarkerObj.getIntValue("start");
                                        }
                                        title.addMarker(mentionTitleMarker);
                                    }
                                }
                            }
                            shareParam.titleObject = title;
                        }

                        // Unlike title markers, sticker entries that lack their key field (name,
                        // path, openId or poiId) are skipped rather than added with defaults.
                        if (shareParamObj.containsKey("stickersObject")) {
                            JSONObject stickersObject = shareParamObj.getJSONObject("stickersObject");
                            StickersObject newStickersObject = new StickersObject();
                            if (stickersObject.containsKey("hashtagSticker")) {
                                if (stickersObject.get("hashtagSticker") instanceof JSONArray) {
                                    JSONArray hashtagStickers = stickersObject.getJSONArray("hashtagSticker");
                                    for (int i = 0; i < hashtagStickers.size(); i++) {
                                        JSONObject hashtagStickerObj = hashtagStickers.getJSONObject(i);
                                        // Only the name is copied for a hashtag sticker; any other
                                        // keys in the entry are ignored.
                                        if (hashtagStickerObj.containsKey("name")) {
                                            HashtagSticker hashtagSticker = new HashtagSticker();
                                            hashtagSticker.name = hashtagStickerObj.getString("name");
                                            newStickersObject.addSticker(hashtagSticker);
                                        }
                                    }
                                }
                            }
                            if (stickersObject.containsKey("customSticker")) {
                                if (stickersObject.get("customSticker") instanceof JSONArray) {
                                    JSONArray customStickers = stickersObject.getJSONArray("customSticker");
                                    for (int i = 0; i < customStickers.size(); i++) {
                                        JSONObject customStickerObj = customStickers.getJSONObject(i);
                                        if (customStickerObj.containsKey("path")) {
                                            CustomSticker customSticker = new CustomSticker();
                                            String path = customStickerObj.getString("path");
                                            // Sticker images go through the same copy-and-Uri step
                                            // as the main media. They land in the same shareData
                                            // folder and take the next numeric prefix there. A
                                            // failed copy throws, and the whole share is reported
                                            // as 参数有误.
                                            if (douYinOpenApi.isShareSupportFileProvider()) {
                                                customSticker.path = getFileUri(context, path);
                                            } else {
                                                customSticker.path = path;
                                            }
                                            // Each placement value is optional. Absent keys leave
                                            // the CustomSticker field at whatever default the SDK
                                            // class sets. Times are read as ints; size, scale,
                                            // rotation and offsets are read as floats.
                                            if (customStickerObj.containsKey("startTime")) {
                                                customSticker.startTime = customStickerObj.getIntValue("startTime");
                                            }
                                            if (customStickerObj.containsKey("endTime")) {
                                                customSticker.endTime = customStickerObj.getIntValue("endTime");
                                            }
                                            if (customStickerObj.containsKey("normalizedSizeX")) {
                                                customSticker.normalizedSizeX = customStickerObj.getFloatValue("normalizedSizeX");
                                            }
                                            if (customStickerObj.containsKey("normalizedSizeY")) {
                                                customSticker.normalizedSizeY = customStickerObj.getFloatValue("normalizedSizeY");
                                            }
                                            if (customStickerObj.containsKey("scale")) {
                                                customSticker.scale = customStickerObj.getFloatValue("scale");
                                            }
                                            if (customStickerObj.containsKey("rotate")) {
                                                customSticker.rotate = customStickerObj.getFloatValue("rotate");
                                            }
                                            if (customStickerObj.containsKey("offsetX")) {
                                                customSticker.offsetX = customStickerObj.getFloatValue("offsetX");
                                            }
                                            if (customStickerObj.containsKey("offsetY")) {
                                                customSticker.offsetY = customStickerObj.getFloatValue("offsetY");
                                            }
                                            newStickersObject.addSticker(customSticker);
                                        }
                                    }
                                }
                            }
                            if (stickersObject.containsKey("mentionSticker")) {
                                if (stickersObject.get("mentionSticker") instanceof JSONArray) {
                                    JSONArray mentionStickers = stickersObject.getJSONArray("mentionSticker");
                                    for (int i = 0; i < mentionStickers.size(); i++) {
                                        JSONObject mentionStickerObj = mentionStickers.getJSONObject(i);
                                        // Mention stickers need only openId; entries without it
                                        // are dropped.
                                        if (mentionStickerObj.containsKey("openId")) {
                                            MentionSticker mentionSticker = new MentionSticker();
                                            mentionSticker.openId = mentionStickerObj.getString("openId");
                                            newStickersObject.addSticker(mentionSticker);
                                        }
                                    }
                                }
                            }
                            if (stickersObject.containsKey("poiSticker")) {
                                if (stickersObject.get("poiSticker") instanceof JSONArray) {
                                    JSONArray poiStickers = stickersObject.getJSONArray("poiSticker");
                                    for (int i = 0; i < poiStickers.size(); i++) {
                                        JSONObject poiStickerObj = poiStickers.getJSONObject(i);
                                        // POI stickers need only poiId; entries without it are
                                        // dropped.
                                        if (poiStickerObj.containsKey("poiId")) {
                                            PoiSticker poiSticker = new PoiSticker();
                                            poiSticker.poiId = poiStickerObj.getString("poiId");
                                            newStickersObject.addSticker(poiSticker);
                                        }
                                    }
                                }
                            }
                            // The stickers object is attached even when every sticker array was
                            // missing, empty or not an array.
                            shareParam.stickersObject = newStickersObject;
                        }

                        if (shareParamObj.containsKey("dailyScale")) {
                            // dailyScale is read as a float and passed on without a range check.
                            shareParam.dailyScale = shareParamObj.getFloatValue("dailyScale");
                        }
                        if (shareParamObj.containsKey("shareDailyBGBaseColor")) {
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // does not recognise. The local catch keeps the rest of shareParam and
                            // the share going, with this colour left unset. Accepted forms are
                            // #RRGGBB, #AARRGGBB and the named colours Android recognises.
                            try {
                                shareParam.shareDailyBGBaseColor = Color.parseColor(shareParamObj.getString("shareDailyBGBaseColor"));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        if (shareParamObj.containsKey("shareDailyBGComplementaryColor")) {
                            // Same local handling as the base colour: a bad value is printed and
                            // skipped, and the share is not failed.
                            try {
                                shareParam.shareDailyBGComplementaryColor = Color.parseColor(shareParamObj.getString("shareDailyBGComplementaryColor"));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        if (shareParamObj.containsKey("shareDailyBGUrl")) {
                            shareParam.shareDailyBGUrl = shareParamObj.getString("shareDailyBGUrl");
                        }
                        // Matching is exact and case-sensitive against Public, Private and
                        // Friends. Any other value, such as public, leaves privateStatus unset
                        // without an error.
                        if (shareParamObj.containsKey("privateStatus")) {
                            String privateStatusStr = shareParamObj.getString("privateStatus");
                            if (privateStatusStr.equals("Public")) {
                                shareParam.privateStatus = PrivateStatus.Public;
                            } else if (privateStatusStr.equals("Private")) {
                                shareParam.privateStatus = PrivateStatus.Private;
                            } else if (privateStatusStr.equals("Friends")) {
                                shareParam.privateStatus = PrivateStatus.Friends;
                            }
                        }
                        // Likewise only AllowDownload and DenyDownload are recognised,
                        // case-sensitively; anything else is ignored.
                        if (shareParamObj.containsKey("downloadType")) {
                            String downloadTypeStr = shareParamObj.getString("downloadType");
                            if (downloadTypeStr.equals("AllowDownload")) {
                                shareParam.downloadType = DownloadType.AllowDownload;
                            } else if (downloadTypeStr.equals("DenyDownload")) {
                                shareParam.downloadType = DownloadType.DenyDownload;
                            }
                        }
                        if (shareParamObj.containsKey("shareDailyH5Path")) {
                            shareParam.shareDailyH5Path = shareParamObj.getString("shareDailyH5Path");
                        }
                        // shareParam is attached only when the option was present, together with
                        // the newShare flag set above.
                        request.shareParam = shareParam;
                    }

                    // Read after shareParam, so an explicit newShare, true or false, wins over the
                    // true set there.
                    if (options.containsKey("newShare")) {
                        request.newShare = options.getBoolean("newShare");
                    }
                    if (options.containsKey("shareToType")) {
                        // shareToType is passed through as an int without checking its value.
                        request.shareToType = options.getIntValue("shareToType");
                    }
                    // The request is handed to the SDK and the method returns. The outcome, and
                    // the deletion of copied files, happen later in onResponse.
                    douYinOpenApi.share(request);
                    return;
                } else if (callback != null) {
                    // Reached only for an empty imagePaths array, because a present, non-empty one
                    // returns above.
                    JSONObject object = new JSONObject();
                    object.put("errCode", -1);
                    object.put("errString", "imagePaths参数有误");
                    callback.invoke(object);
                }
            } else {
                // No imagePaths key at all: errCode -1 with the generic message.
                if (callback != null) {
                    JSONObject object = new JSONObject();
                    object.put("errCode", -1);
                    object.put("errString", "参数有误");
                    callback.invoke(object);
                }
                return;
            }
        } catch (Exception exception) {
            // Exceptions from option parsing, from copying or granting in getFileUri, or from the
            // SDK end here as errCode -1. Files already copied stay in shareData until the next
            // response or activity destroy.
            if (callback != null) {
                JSONObject object = new JSONObject();
                object.put("errCode", -1);
                object.put("errString", "参数有误");
                callback.invoke(object);
            }
            exception.printStackTrace();
        }
    }

    /**
     * 分享图片或视频到抖音私信
     *
     * @param options
     * @param jsCallback
     */
    @UniJSMethod(uiThread = true)
    public void onShareContentToIM(JSONObject options, JSCallback jsCallback) {
        // Shares to Douyin private messages. Exactly one kind of content is sent, chosen by key
        // priority: urlObject first, then imagePaths, then shareMicroApp. A request carrying
        // several of these keys uses only the first one present.
        callback = jsCallback;
        if (null != mWXSDKInstance && mWXSDKInstance.getContext() instanceof Activity) {
            context = mWXSDKInstance.getContext();
            if (!checkClientKey()) {
                return;
            }
        } else {
            return;
        }

        try {
            if (options.containsKey("urlObject")) { // 分享网页
                // url, discription and title are read with getString and passed on as they are, so
                // a missing one becomes null in the ContactHtmlObject. Only coverUrl is checked
                // for presence.
                JSONObject urlObject = options.getJSONObject("urlObject");
                ContactHtmlObject htmlObject = new ContactHtmlObject();
                //html地址
                htmlObject.setHtml(urlObject.getString("url"));
                //简介
                htmlObject.setDiscription(urlObject.getString("discription"));
                //标题
                htmlObject.setTitle(urlObject.getString("title"));
                if (urlObject.containsKey("coverUrl")) { // 网页链接的封面地址
                    htmlObject.setThumbUrl(urlObject.getString("coverUrl"));
                }
                // The web page request carries no media content, only the htmlObject.
                ShareToContact.Request sRequest = new ShareToContact.Request();
                sRequest.htmlObject = htmlObject;
                sRequest.callerLocalEntry = DouYinEntryActivity.class.getCanonicalName();
                if (options.containsKey("state")) {
                    sRequest.mState = options.getString("state");
                }

                DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create((Activity) context);
                // Support is checked after the request is built. An app that cannot share to
                // contacts gets errCode -1 with the version message, and no SDK call is made.
                if (douYinOpenApi.isAppSupportShareToContacts()) {
                    douYinOpenApi.shareToContacts(sRequest);
                } else {
                    if (callback != null) {
                        JSONObject object = new JSONObject();
                        object.put("errCode", -1);
                        object.put("errString", "当前抖音版本不支持");
                        callback.invoke(object);
                    }
                }
            } else if (options.containsKey("imagePaths")) {
                // Same conversion as in onShare; an empty array falls to the else branch that
                // reports 参数有误.
                ArrayList<String> imagePathList = jsonArrayToArrayList(options.getJSONArray("imagePaths"));
                //判断imagePath是否存在
                if (imagePathList.size() > 0) {
                    DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create((Activity) context);
                    ShareToContact.Request request = new ShareToContact.Request();

                    // 选择分享媒体类型
                    ArrayList<String> mediaPathList = new ArrayList<>();
                    // Only the first path in imagePaths is used, so at most one file is copied to
                    // shareData even when several paths are given; the rest are ignored.
                    if (douYinOpenApi.isShareSupportFileProvider()) {
                        mediaPathList.add(getFileUri(context, imagePathList.get(0)));
                    } else {
                        mediaPathList.add(imagePathList.get(0));
                    }

                    // 选择分享图片
                    ImageObject mediaObject = new ImageObject();
                    mediaObject.mImagePaths = mediaPathList;
                    MediaContent content = new MediaContent();
                    content.mMediaObject = mediaObject;
                    request.mMediaContent = content;

                    request.callerLocalEntry = DouYinEntryActivity.class.getCanonicalName();
                    if (options.containsKey("state")) {
                        request.mState = options.getString("state");
                    }

                    // Same support check as the web page branch. On failure the copied file stays
                    // until the next deletion.
                    if (douYinOpenApi.isAppSupportShareToContacts()) {
                        douYinOpenApi.shareToContacts(request);
                    } else {
                        if (callback != null) {
                            JSONObject object = new JSONObject();
                            object.put("errCode", -1);
                            object.put("errString", "当前抖音版本不支持");
                            callback.invoke(object);
                        }
                    }
                } else {
                    if (callback != null) {
                        JSONObject object = new JSONObject();
                        object.put("errCode", -1);
                        object.put("errString", "参数有误");
                        callback.invoke(object);
                    }
                }
            } else if (options.containsKey("shareMicroApp")) { // 分享小程序
                // appId, title and imageID are read without presence checks (note the capital ID
                // in the key). path and query are optional.
                JSONObject shareMicroApp = options.getJSONObject("shareMicroApp");
                MicroAppObject microAppObject = new MicroAppObject();
                microAppObject.appId = shareMicroApp.getString("appId");
                microAppObject.title = shareMicroApp.getString("title");
                microAppObject.imageId = shareMicroApp.getString("imageID");
                if (shareMicroApp.containsKey("path")) {
                    microAppObject.path = shareMicroApp.getString("path");
                }
                if (shareMicroApp.containsKey("query")) {
                    microAppObject.query = shareMicroApp.getString("query");
                }

                DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create((Activity) context);
                ShareToContact.Request request = new ShareToContact.Request();
                // Here the media object is passed to the MediaContent constructor instead of being
                // assigned to mMediaObject afterwards, as in the other branches.
                MediaContent content = new MediaContent(microAppObject);
                request.mMediaContent = content;
                request.callerLocalEntry = DouYinEntryActivity.class.getCanonicalName();
                if (options.containsKey("state")) {
                    request.mState = options.getString("state");
                }

                // This branch is gated by isSupportApi(3, 5) rather than
                // isAppSupportShareToContacts, so mini-program sharing has its own support test,
                // separate from the web page and image branches.
                if (douYinOpenApi.isSupportApi(3, 5)) {
                    douYinOpenApi.shareToContacts(request);
                } else {
                    if (callback != null) {
                        JSONObject object = new JSONObject();
                        object.put("errCode", -1);
                        object.put("errString", "当前抖音版本不支持");
                        callback.invoke(object);
                    }
                }
            } else {
                // None of the three keys is present: errCode -1, and the SDK is not touched.
                if (callback != null) {
                    JSONObject object = new JSONObject();
                    object.put("errCode", -1);
                    object.put("errString", "参数有误");
                    callback.invoke(object);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                JSONObject object = new JSONObject();
                object.put("errCode", -1);
                object.put("errString", "参数有误");
                callback.invoke(object);
            }
            e.printStackTrace();
        }
    }

    /**
     * 启动抖音拍摄
     *
     * @param options
     * @param jsCallback
     */
    @UniJSMethod(uiThread = true)
    public void onOpenCapture(JSONObject options, JSCallback jsCallback) {
        // Opens the Douyin capture page with optional hashtags, micro app info, extras and a
        // shareParam. Option handling mirrors onShare, except that there is no media list and
        // shareParam does not switch on a newShare flag.
        callback = jsCallback;
        if (null != mWXSDKInstance && mWXSDKInstance.getContext() instanceof Activity) {
            context = mWXSDKInstance.getContext();
            if (!checkClientKey()) {
                return;
            }
        } else {
            return;
        }

        try {
            // The API object is created before options are read because custom sticker paths below
            // depend on its isShareSupportFileProvider answer.
            DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create((Activity) context);
            OpenRecord.Request request = new OpenRecord.Request();
            if (options.containsKey("state")) {
                request.mState = options.getString("state");
            }

            // 添加标签
            if (options.containsKey("hashtags")) {
                // An empty hashtags array leaves the list unset, as in onShare.
                ArrayList<String> hashtagList = jsonArrayToArrayList(options.getJSONArray("hashtags"));
                if (hashtagList.size() > 0) {
                    request.mHashTagList = hashtagList;
                }
            }

            // 添加小玩法
            if (options.containsKey("microAppInfo")) {
                // Micro app fields are read without presence checks, so missing keys reach the
                // setters as null.
                JSONObject microAppInfoObj = options.getJSONObject("microAppInfo");
                request.mMicroAppInfo = new MicroAppInfo();
                request.mMicroAppInfo.setAppTitle(microAppInfoObj.getString("appTitle"));
                request.mMicroAppInfo.setDescription(microAppInfoObj.getString("description"));
                request.mMicroAppInfo.setAppId(microAppInfoObj.getString("appId"));
                request.mMicroAppInfo.setAppUrl(microAppInfoObj.getString("appUrl"));
            }

            // 设置extras
            if (options.containsKey("extras")) {
                // Only the two named extras keys are copied, merged into an existing Bundle if the
                // request already has one.
                JSONObject extras = options.getJSONObject("extras");
                if (request.extras == null) {
                    Bundle extraData = new Bundle();
                    extraData.putString("micro_app_task_id", extras.getString("micro_app_task_id"));
                    extraData.putString("agent_client_key", extras.getString("agent_client_key"));
                    request.extras = extraData;
                } else {
                    request.extras.putString("micro_app_task_id", extras.getString("micro_app_task_id"));
                    request.extras.putString("agent_client_key", extras.getString("agent_client_key"));
                }
            }

            // Built the same way as in onShare: absent keys leave fields unset, unrecognised
            // privacy or download strings are ignored, and bad colours are printed and skipped.
            if (options.containsKey("shareParam")) {
                JSONObject shareParamObj = options.getJSONObject("shareParam");
                ShareParam shareParam = new ShareParam();
                if (shareParamObj.containsKey("poiId")) {
                    shareParam.poiId = shareParamObj.getString("poiId");
                }

                if (shareParamObj.containsKey("musicParamObject")) {
                    JSONObject musicParamObject = shareParamObj.getJSONObject("musicParamObject");
                    MusicParamObject musicParam = new MusicParamObject();
                    musicParam.musicId = musicParamObject.getString("musicId");
                    musicParam.start = musicParamObject.getIntValue("start");
                    shareParam.musicParamObject = musicParam;
                }

                if (shareParamObj.containsKey("titleObject")) {
                    JSONObject titleObject = shareParamObj.getJSONObject("titleObject");
                    TitleObject title = new TitleObject();
                    if (titleObject.containsKey("title")) {
                        title.title = titleObject.getString("title");
                    }
                    if (titleObject.containsKey("shortTitle")) {
                        title.shortTitle = titleObject.getString("shortTitle");
                    }

                    if (titleObject.containsKey("hashtagTitleMarker")) {
                        if (titleObject.get("hashtagTitleMarker") instanceof JSONArray) {
                            JSONArray hashtagTitleMarkers = titleObject.getJSONArray("hashtagTitleMarker");
                            for (int i = 0; i < hashtagTitleMarkers.size(); i++) {
                                JSONObject hashtagTitleMarkerObj = hashtagTitleMarkers.getJSONObject(i);
                                HashtagTitleMarker hashtagTitleMarker = new HashtagTitleMarker();
                                if (hashtagTitleMarkerObj.containsKey("name")) {
                                    hashtagTitleMarker.name = hashtagTitleMarkerObj.getString("name");
                                }
                                if (hashtagTitleMarkerObj.containsKey("start")) {
                                    hashtagTitleMarker.start = hashtagTitleMarkerObj.getIntValue("start");
                                }
                                title.addMarker(hashtagTitleMarker);
                            }
                        }
                    }
                    if (titleObject.containsKey("mentionTitleMarker")) {
                        if (titleObject.get("mentionTitleMarker") instanceof JSONArray) {
                            JSONArray mentionTitleMarkers = titleObject.getJSONArray("mentionTitleMarker");
                            for (int i = 0; i < mentionTitleMarkers.size(); i++) {
                                JSONObject mentionTitleMarkerObj = mentionTitleMarkers.getJSONObject(i);
                                MentionTitleMarker mentionTitleMarker = new MentionTitleMarker();
                                if (mentionTitleMarkerObj.containsKey("openId")) {
                                    mentionTitleMarker.openId = mentionTitleMarkerObj.getString("openId");
                                }
                                if (mentionTitleMarkerObj.containsKey("start")) {
                                    mentionTitleMarker.start = mentionTitleMarkerObj.getIntValue("start");
                                }
                                title.addMarker(mentionTitleMarker);
                            }
                        }
                    }
                    shareParam.titleObject = title;
                }

                if (shareParamObj.containsKey("stickersObject")) {
                    JSONObject stickersObject = shareParamObj.getJSONObject("stickersObject");
                    StickersObject newStickersObject = new StickersObject();
                    if (stickersObject.containsKey("hashtagSticker")) {
                        if (stickersObject.get("hashtagSticker") instanceof JSONArray) {
                            JSONArray hashtagStickers = stickersObject.getJSONArray("hashtagSticker");
                            for (int i = 0; i < hashtagStickers.size(); i++) {
                                JSONObject hashtagStickerObj = hashtagStickers.getJSONObject(i);
                                if (hashtagStickerObj.containsKey("name")) {
                                    HashtagSticker hashtagSticker = new HashtagSticker();
                                    hashtagSticker.name = hashtagStickerObj.getString("name");
                                    newStickersObject.addSticker(hashtagSticker);
                                }
                            }
                        }
                    }
                    if (stickersObject.containsKey("customSticker")) {
                        if (stickersObject.get("customSticker") instanceof JSONArray) {
                            JSONArray customStickers = stickersObject.getJSONArray("customSticker");
                            for (int i = 0; i < customStickers.size(); i++) {
                                JSONObject customStickerObj = customStickers.getJSONObject(i);
                                if (customStickerObj.containsKey("path")) {
                                    CustomSticker customSticker = new CustomSticker();
                                    String path = customStickerObj.getString("path");
                                    // Custom sticker files are the only files this method copies,
                                    // so shareData is touched only when a sticker path is given
                                    // and file provider sharing is supported.
                                    if (douYinOpenApi.isShareSupportFileProvider()) {
                                        customSticker.path = getFileUri(context, path);
                                    } else {
                                        customSticker.path = path;
                                    }
                                    if (customStickerObj.containsKey("startTime")) {
                                        customSticker.startTime = customStickerObj.getIntValue("startTime");
                                    }
                                    if (customStickerObj.containsKey("endTime")) {
                                        customSticker.endTime = customStickerObj.getIntValue("endTime");
                                    }
                                    if (customStickerObj.containsKey("normalizedSizeX")) {
                                        customSticker.normalizedSizeX = customStickerObj.getFloatValue("normalizedSizeX");
                                    }
                                    if (customStickerObj.containsKey("normalizedSizeY")) {
                                        customSticker.normalizedSizeY = customStickerObj.getFloatValue("normalizedSizeY");
                                    }
                                    if (customStickerObj.containsKey("scale")) {
                                        customSticker.scale = customStickerObj.getFloatValue("scale");
                                    }
                                    if (customStickerObj.containsKey("rotate")) {
                                        customSticker.rotate = customStickerObj.getFloatValue("rotate");
                                    }
                                    if (customStickerObj.containsKey("offsetX")) {
                                        customSticker.offsetX = customStickerObj.getFloatValue("offsetX");
                                    }
                                    if (customStickerObj.containsKey("offsetY")) {
                                        customSticker.offsetY = customStickerObj.getFloatValue("offsetY");
                                    }
                                    newStickersObject.addSticker(customSticker);
                                }
                            }
                        }
                    }
                    if (stickersObject.containsKey("mentionSticker")) {
                        if (stickersObject.get("mentionSticker") instanceof JSONArray) {
                            JSONArray mentionStickers = stickersObject.getJSONArray("mentionSticker");
                            for (int i = 0; i < mentionStickers.size(); i++) {
                                JSONObject mentionStickerObj = mentionStickers.getJSONObject(i);
                                if (mentionStickerObj.containsKey("openId")) {
                                    MentionSticker mentionSticker = new MentionSticker();
                                    mentionSticker.openId = mentionStickerObj.getString("openId");
                                    newStickersObject.addSticker(mentionSticker);
                                }
                            }
                        }
                    }
                    if (stickersObject.containsKey("poiSticker")) {
                        if (stickersObject.get("poiSticker") instanceof JSONArray) {
                            JSONArray poiStickers = stickersObject.getJSONArray("poiSticker");
                            for (int i = 0; i < poiStickers.size(); i++) {
                                JSONObject poiStickerObj = poiStickers.getJSONObject(i);
                                if (poiStickerObj.containsKey("poiId")) {
                                    PoiSticker poiSticker = new PoiSticker();
                                    poiSticker.poiId = poiStickerObj.getString("poiId");
                                    newStickersObject.addSticker(poiSticker);
                                }
                            }
                        }
                    }
                    shareParam.stickersObject = newStickersObject;
                }

                if (shareParamObj.containsKey("dailyScale")) {
                    shareParam.dailyScale = shareParamObj.getFloatValue("dailyScale");
                }
                // A colour parse failure is contained here, so one bad colour does not stop the
                // capture page from opening.
                if (shareParamObj.containsKey("shareDailyBGBaseColor")) {
                    try {
                        shareParam.shareDailyBGBaseColor = Color.parseColor(shareParamObj.getString("shareDailyBGBaseColor"));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                if (shareParamObj.containsKey("shareDailyBGComplementaryColor")) {
                    try {
                        shareParam.shareDailyBGComplementaryColor = Color.parseColor(shareParamObj.getString("shareDailyBGComplementaryColor"));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                if (shareParamObj.containsKey("shareDailyBGUrl")) {
                    shareParam.shareDailyBGUrl = shareParamObj.getString("shareDailyBGUrl");
                }
                if (shareParamObj.containsKey("privateStatus")) {
                    String privateStatusStr = shareParamObj.getString("privateStatus");
                    if (privateStatusStr.equals("Public")) {
                        shareParam.privateStatus = PrivateStatus.Public;
                    } else if (privateStatusStr.equals("Private")) {
                        shareParam.privateStatus = PrivateStatus.Private;
                    } else if (privateStatusStr.equals("Friends")) {
                        shareParam.privateStatus = PrivateStatus.Friends;
                    }
                }
                if (shareParamObj.containsKey("downloadType")) {
                    String downloadTypeStr = shareParamObj.getString("downloadType");
                    if (downloadTypeStr.equals("AllowDownload")) {
                        shareParam.downloadType = DownloadType.AllowDownload;
                    } else if (downloadTypeStr.equals("DenyDownload")) {
                        shareParam.downloadType = DownloadType.DenyDownload;
                    }
                }
                if (shareParamObj.containsKey("shareDailyH5Path")) {
                    shareParam.shareDailyH5Path = shareParamObj.getString("shareDailyH5Path");
                }
                request.shareParam = shareParam;
            }

            request.callerLocalEntry = DouYinEntryActivity.class.getCanonicalName();
            // Capability is checked last, after any sticker files have been copied. An unsupported
            // app gets errCode -1 and no page opens.
            if (douYinOpenApi.isSupportOpenRecordPage()) {
                // The result is reported by the OpenRecord.Response branch of onResponse, with
                // errCode, errString and state.
                douYinOpenApi.openRecordPage(request);
            } else {
                if (callback != null) {
                    JSONObject object = new JSONObject();
                    object.put("errCode", -1);
                    object.put("errString", "当前抖音版本不支持打开抖音拍摄页");
                    callback.invoke(object);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                JSONObject object = new JSONObject();
                object.put("errCode", -1);
                object.put("errString", "参数有误");
                callback.invoke(object);
            }
            e.printStackTrace();
        }
    }

    // 验证是否全局配置了clientKey
    private boolean checkClientKey() {
        // Looks up the key through HostConfig using the static context, so callers set context
        // first. A null or empty key replies with errCode -11, which differs from the -1 used for
        // option errors, and returns false so the caller stops before building any request.
        String clientKey = HostConfig.getClientKey(context);
        if (clientKey == null || clientKey.length() == 0) {
            if (callback != null) {
                JSONObject object = new JSONObject();
                object.put("errCode", -11);
                object.put("errString", "缺少抖音clientKey");
                callback.invoke(object);
            }
            return false;
        }
        return true;
    }

    /**
     * Converts element by element with getString. An empty array gives an empty list, which
     * callers treat as if the value were missing. The JSONException in the signature is fastjson's
     * unchecked type, so callers need no try of their own for it.
     */
    private ArrayList<String> jsonArrayToArrayList(JSONArray jsonArray) throws JSONException {
        ArrayList<String> array = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            String str = jsonArray.getString(i);
            array.add(str);
        }
        return array;
    }

    /**
     * Joins the tags with a # between each pair and none at either end. For example, a, b and c
     * become a#b#c, a single tag stays as it is, and an empty array gives an empty string.
     */
    private String kwaiTagsJsonArrayToString(JSONArray jsonArray) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < jsonArray.size(); i++) {
            if (i > 0) {
                stringBuilder.append("#");
            }
            stringBuilder.append(jsonArray.getString(i));
        }
        return stringBuilder.toString();
    }

    /**
     * Failures are thrown to getFileUri, which prints them, so the caller never shares a missing
     * or partly written target.
     */
    private void copyFile(String sourceFile, String targetFile) throws IOException {
        // Copies byte for byte through a 1024-byte buffer. An existing target is truncated and
        // overwritten, because FileOutputStream opens it in non-append mode.
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(sourceFile);
            fos = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1024];
            int len = -1;
            // read returns -1 at end of stream, which ends the loop. Each pass writes only the len
            // bytes actually read, so the last, shorter chunk is not padded.
            while ((len = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
        } finally {
            // Close errors are printed rather than thrown, so only an open, read or write failure
            // reaches getFileUri.
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 抖音停留在抖音app回调
    public static void inDouyin() {
        // Static hook that replies with stayDouyin true and no errCode, so JS tells this reply
        // apart from onResponse's by its key. Copied files are removed first, whether or not a
        // callback is stored.
        deleteShareData();
        if (callback != null) {
            JSONObject object = new JSONObject();
            object.put("stayDouyin", true);
            callback.invoke(object);
        }
    }

    //删除文件
    private static void deleteShareData() {
        // Acts only once getFileUri has set a path. The field is not reset afterwards, so later
        // calls try the same directory again; once it is gone, the delete simply returns false.
        if (shareDataPath != null && shareDataPath.length() > 0) {
            File file = new File(shareDataPath);
            deleteDirectory(file);
        }
    }

    /**
     * Deletes depth first, files before their folder, because File.delete fails on a non-empty
     * directory. It stops at the first child that cannot be deleted, leaving the rest in place.
     * deleteShareData ignores the boolean result.
     */
    private static boolean deleteDirectory(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirectory(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // Reached for plain files as well as for directories that have just been emptied.
        return dir.delete();
    }

    // 获取安全的分享Uri路径
    private String getFileUri(Context context, String mediaPath) throws Exception {
        // Copies one local file into the shareData folder and returns a content Uri string for it,
        // readable by the five packages granted below. Each call re-derives shareDataPath, creates
        // the folder if needed and adds one file, so copies accumulate until deleteShareData
        // removes the folder.
        try {
            File file = null;
            // 分享文件放在应用外部文件目录下的 shareData/
            shareDataPath = context.getExternalFilesDir(null) + "/shareData/";
            // mkdir creates only the shareData level, and its result is not checked. If the folder
            // is still missing, the copy below fails with an IOException that the catch rethrows.
            File shareDir = new File(shareDataPath);
            if (!shareDir.exists()) {
                shareDir.mkdir();
            }
            // Only the source's name is used for the target; its folder is dropped.
            File newFile = new File(mediaPath);
            // The file name is prefixed with the number of files already there, so two sources
            // with the same name get their own copies: /a/x.jpg and /b/x.jpg become
            // shareData/0_x.jpg and shareData/1_x.jpg.
            String filePath = shareDataPath + shareDir.list().length + "_" + newFile.getName();
            //复制文件到 shareData 目录下
            this.copyFile(mediaPath, filePath);

            // The Uri is built from the copy inside shareData, never from the caller's source
            // path.
            file = new File(filePath);
            // The authority must match a FileProvider declared in the host manifest as
            // <package>.fileprovider, or getUriForFile throws. The catch below passes it on.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);

            // 授权给相应的App读取这个Uri
            context.grantUriPermission("com.ss.android.ugc.aweme", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Read access is granted separately to each of five package names: the three checked
            // by the Douyin install methods and the two checked by the Kuaishou ones. The same Uri
            // then works whichever of these apps receives it.
            context.grantUriPermission("com.ss.android.ugc.aweme.lite", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.grantUriPermission("com.ss.android.ugc.live", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.grantUriPermission("com.smile.gifmaker", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.grantUriPermission("com.kuaishou.nebula", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Returns the Uri in string form, because the request fields filled by callers are
            // strings or string lists.
            return uri.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown, so the caller reports an error instead of sharing a broken media entry.
            throw e;
        }
    }

    /**
     * 处理抖音回调
     *
     * @param baseResp 回调对象
     */
    public static void onResponse(BaseResp baseResp) {
        // Static hook for Douyin results. Copied files are deleted before anything else, whether
        // or not a callback is stored.
        deleteShareData();
        if (callback != null) {
            // Dispatches on the response class. A response of any other type still causes the
            // deletion above but sends nothing to JS. In each branch, null messages and states
            // become empty strings, so JS receives string values for them.
            if (baseResp instanceof OpenRecord.Response) { // 打开抖音拍摄页
                JSONObject object = new JSONObject();
                object.put("errCode", baseResp.errorCode);
                object.put("errString", baseResp.errorMsg == null ? "" : baseResp.errorMsg);
                OpenRecord.Response response = (OpenRecord.Response) baseResp;
                object.put("state", response.state == null ? "" : response.state);
                callback.invoke(object);
            } else if (baseResp instanceof Authorization.Response) { //授权登录回调
                Authorization.Response response = (Authorization.Response) baseResp;
                JSONObject object = new JSONObject();
                // authCode and grantedPermissions are added only for a successful response; on
                // failure JS sees only errCode, errString and state.
                if (response.isSuccess()) {
                    object.put("authCode", response.authCode == null ? "" : response.authCode);
                    object.put("grantedPermissions", response.grantedPermissions == null ? "" : response.grantedPermissions);
                }
                object.put("errCode", response.errorCode);
                object.put("errString", response.errorMsg == null ? "" : response.errorMsg);
                object.put("state", response.state == null ? "" : response.state);
                callback.invoke(object);
            } else if (baseResp instanceof Share.Response) { // 分享图片或视频回调
                JSONObject object = new JSONObject();
                object.put("errCode", baseResp.errorCode);
                object.put("errString", baseResp.errorMsg == null ? "" : baseResp.errorMsg);
                Share.Response response = (Share.Response) baseResp;
                object.put("state", response.state == null ? "" : response.state);
                callback.invoke(object);
            } else if (baseResp instanceof ShareToContact.Response) { // 分享到抖音私信
                // ShareToContact.Response keeps its state in mState, not state, unlike the other
                // three response types handled here.
                JSONObject object = new JSONObject();
                object.put("errCode", baseResp.errorCode);
                object.put("errString", baseResp.errorMsg == null ? "" : baseResp.errorMsg);
                ShareToContact.Response response = (ShareToContact.Response) baseResp;
                object.put("state", response.mState == null ? "" : response.mState);
                callback.invoke(object);
            }
        }
    }

    /**
     * Created only by onSetKwaiOpenSdkConfig and kept per module instance. The Kuaishou request
     * methods other than onKwaiAuth use it without a null check, so calling them first throws
     * inside their try and replies 参数有误 with errorCode -11.
     */
    private IKwaiOpenAPI mKwaiOpenAPI;
    /**
     * State string of the latest Kuaishou call on this instance, reset to empty at the start of
     * each one. onCancel receives no state argument, and the event listener reports this field
     * instead of anything taken from the response.
     */
    private String kwaiState = "";

    /**
     * 是否安装快手
     *
     * @return boolean
     */
    @UniJSMethod(uiThread = false)
    public boolean isKuaishouAppInstalled() {
        // Same Activity guard as the Douyin checks; without one the answer is false.
        if (!(null != mWXSDKInstance && mWXSDKInstance.getContext() instanceof Activity)) {
            return false;
        }
        // AppPackageUtil from the Kuaishou SDK does this lookup, instead of the PackageManager
        // code used for the Douyin checks.
        return AppPackageUtil.isAppPackageInstalled(mWXSDKInstance.getContext(), "com.smile.gifmaker");
    }

    /**
     * 是否安装快手极速版
     *
     * @return boolean
     */
    @UniJSMethod(uiThread = false)
    public boolean isKuaishouNebulaInstalled() {
        if (!(null != mWXSDKInstance && mWXSDKInstance.getContext() instanceof Activity)) {
            return false;
        }
        // Same lookup for the second package name. As with Douyin, the two answers are
        // independent.
        return AppPackageUtil.isAppPackageInstalled(mWXSDKInstance.getContext(), "com.kuaishou.nebula");
    }

    /**
     * 快手授权登录
     *
     * @param options
     * @param jsCallback
     */
    @UniJSMethod(uiThread = true)
    public void onKwaiAuth(JSONObject options, JSCallback jsCallback) {
        // Starts Kuaishou login. Unlike the Douyin methods there is no client key check, and a
        // missing Activity context returns silently after the callback has already been replaced.
        callback = jsCallback;
        if (!(null != mWXSDKInstance && mWXSDKInstance.getContext() instanceof Activity)) {
            return;
        }
        context = mWXSDKInstance.getContext();

        // Reset before reading, so a call without state never reports the value from the previous
        // call.
        kwaiState = "";
        if (options.containsKey("state")) {
            // The request asks for authMode code with login type 1 and lists kwai_app before
            // nebula_app. Its result comes back through loginListener, which is passed to
            // sendRequest.
            kwaiState = options.getString("state");
        }

        // 构造授权请求参数
        KwaiAuthRequest req = new KwaiAuthRequest.Builder()
                .setState(kwaiState)
                .setAuthMode("code")//授权模式，获取 code
                .setLoginType(1)
                .setPlatformArray(new String[]{"kwai_app", "nebula_app"})
                .build();

        // 向快手请求授权
        KwaiAuthAPI.getInstance().sendRequest((Activity) context, req, loginListener);
    }

    /**
     * Created with the module instance and passed to every onKwaiAuth request. Its replies use
     * errorCode and errorMsg keys, not the errCode and errString keys of the Douyin replies, and
     * it reads the static callback when it replies.
     */
    final ILoginListener loginListener = new ILoginListener() {

        @Override
        public void onSuccess(InternalResponse resp) {
            // Success always reports errorCode 1, whatever the response holds, together with the
            // state, message and code taken from the response.
            if (callback != null) {
                JSONObject object = new JSONObject();
                object.put("state", resp.getState());
                object.put("errorCode", 1);
                object.put("errorMsg", resp.getErrorMsg());
                object.put("code", resp.getCode());
                callback.invoke(object);
            }
        }

        @Override
        public void onFailed(String state, int errorCode, String errorMsg) {
            // Failure forwards the SDK's state, code and message unchanged.
            if (callback != null) {
                JSONObject object = new JSONObject();
                object.put("state", state);
                object.put("errorCode", errorCode);
                object.put("errorMsg", errorMsg);
                callback.invoke(object);
            }
        }

        @Override
        public void onCancel() {
            // Cancel carries no data, so state comes from kwaiState and errorCode is fixed at -1.
            if (callback != null) {
                JSONObject object = new JSONObject();
                object.put("state", kwaiState);
                object.put("errorCode", -1);
                object.put("errorMsg", "取消授权");
                callback.invoke(object);
            }
        }
    };

    /**
     * 设置快手OpenSdkConfig
     *
     * @param options
     */
    @UniJSMethod(uiThread = true)
    public void onSetKwaiOpenSdkConfig(JSONObject options) {
        // Must run before any Kuaishou share, message, profile or media call on this instance. It
        // takes no callback and sends no reply; a missing Activity context simply leaves the
        // configuration unapplied.
        if (!(null != mWXSDKInstance && mWXSDKInstance.getContext() instanceof Activity)) {
            return;
        }
        context = mWXSDKInstance.getContext();

        // The API object is created once per instance. Later calls only replace its config and its
        // listener.
        if (mKwaiOpenAPI == null) {
            mKwaiOpenAPI = new KwaiOpenAPI(context);
        }

        // Defaults when a key is absent: both goToMarget flags false, setNewTaskFlag and
        // setClearTaskFlag true, showDefaultLoading false.
        boolean goToMargetAppNotInstall, goToMargetAppVersionNotSupport, setNewTaskFlag,
                setClearTaskFlag, showDefaultLoading;
        if (options.containsKey("goToMargetAppNotInstall")) {
            goToMargetAppNotInstall = options.getBoolean("goToMargetAppNotInstall");
        } else {
            goToMargetAppNotInstall = false;
        }
        if (options.containsKey("goToMargetAppVersionNotSupport")) {
            goToMargetAppVersionNotSupport = options.getBoolean("goToMargetAppVersionNotSupport");
        } else {
            goToMargetAppVersionNotSupport = false;
        }
        if (options.containsKey("setNewTaskFlag")) {
            setNewTaskFlag = options.getBoolean("setNewTaskFlag");
        } else {
            setNewTaskFlag = true;
        }
        if (options.containsKey("setClearTaskFlag")) {
            setClearTaskFlag = options.getBoolean("setClearTaskFlag");
        } else {
            setClearTaskFlag = true;
        }
        if (options.containsKey("showDefaultLoading")) {
            showDefaultLoading = options.getBoolean("showDefaultLoading");
        } else {
            showDefaultLoading = false;
        }

        OpenSdkConfig config = new OpenSdkConfig.Builder()
                .setGoToMargetAppNotInstall(goToMargetAppNotInstall)
                .setGoToMargetAppVersionNotSupport(goToMargetAppVersionNotSupport)
                .setSetNewTaskFlag(setNewTaskFlag)
                .setSetClearTaskFlag(setClearTaskFlag)
                .setShowDefaultLoading(showDefaultLoading)
                .build();
        // The config is applied before the listener is swapped, and both happen on every call, so
        // repeated calls leave the last options in force.
        mKwaiOpenAPI.setOpenSdkConfig(config);

        // The listener of an earlier call is removed first, so each response is reported once.
        mKwaiOpenAPI.removeKwaiAPIEventListerer();
        // This listener turns each Kuaishou SDK result into the JS reply: errorCode and errorMsg
        // from the response, plus kwaiState in place of a state from the response. Copied files
        // are deleted after the reply, whether or not a callback is stored.
        mKwaiOpenAPI.addKwaiAPIEventListerer(new IKwaiAPIEventListener() {
            @Override
            public void onRespResult(com.kwai.opensdk.sdk.model.base.BaseResp baseResp) {
                if (callback != null) {
                    JSONObject object = new JSONObject();
                    object.put("errorCode", baseResp.errorCode);
                    object.put("errorMsg", baseResp.errorMsg);
                    // Each request method resets kwaiState to empty, so this null check matters
                    // only when a call stored a null state option.
                    if (kwaiState != null) {
                        object.put("state", kwaiState);
                    } else {
                        object.put("state", "");
                    }
                    callback.invoke(object);
                }
                deleteShareData();
            }
        });
    }

    /**
     * 调用快手的分享页面来完成分享
     *
     * @param options
     * @param jsCallback
     */
    @UniJSMethod(uiThread = true)
    public void onKwaiShareMessage(JSONObject options, JSCallback jsCallback) {
        // Shares a web page card through the Kuaishou share page. The request needs mKwaiOpenAPI,
        // so onSetKwaiOpenSdkConfig must have run on this instance. Every local failure replies
        // with errorCode -11.
        callback = jsCallback;
        if (!(null != mWXSDKInstance && mWXSDKInstance.getContext() instanceof Activity)) {
            return;
        }
        context = mWXSDKInstance.getContext();

        kwaiState = "";
        if (options.containsKey("state")) {
            kwaiState = options.getString("state");
        }

        ShareMessage.Req req;
        try {
            req = new ShareMessage.Req();
            // getOpenAPISessionId is the first use of mKwaiOpenAPI; if it is still null, this line
            // throws and the catch replies 参数有误.
            req.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
            // transaction is a fixed label for each request type; it is not taken from options.
            req.transaction = "sharemessage";
            // kwai_app is listed before nebula_app here; onKwaiShareMessageToBuddy lists them in
            // the other order.
            req.setPlatformArray(new String[]{"kwai_app", "nebula_app"});

            req.message = new KwaiMediaMessage();

            req.message.mediaObject = new KwaiWebpageObject();
            ((KwaiWebpageObject) req.message.mediaObject).webpageUrl = options.getString("webpageUrl");
            // webpageUrl, title and description are read without presence checks, so absent keys
            // become null in the message.
            req.message.title = options.getString("title");
            req.message.description = options.getString("description");
            // 可以是 base64，也可以是图片路径
            String thumbData = options.getString("thumbData");
            // Tries base64 first, then treats the same string as a file path. The call fails with
            // the thumbData message only when neither gives a bitmap. A null thumbData throws in
            // base64ToBitmap's split and lands in the catch.
            Bitmap bitmap = base64ToBitmap(thumbData);
            if (bitmap == null) {
                bitmap = fileToBitmap(thumbData);
            }
            if (bitmap == null) {
                if (callback != null) {
                    JSONObject object = new JSONObject();
                    object.put("errorCode", -11);
                    object.put("errorMsg", "thumbData参数有误");
                    callback.invoke(object);
                }
                return;
            }
            // The thumbnail is re-encoded as PNG whatever its source format. The quality argument
            // 100 does not change PNG output, which is lossless.
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
            req.message.thumbData = o.toByteArray();
            // The result is reported later by the event listener registered in
            // onSetKwaiOpenSdkConfig.
            mKwaiOpenAPI.sendReq(req, (Activity) context);
        } catch (Exception e) {
            if (callback != null) {
                JSONObject object = new JSONObject();
                object.put("errorCode", -11);
                object.put("errorMsg", "参数有误");
                callback.invoke(object);
            }
            e.printStackTrace();
        }
    }

    /**
     * 分享消息给指定用户（需要授权得到的OpenId）
     *
     * @param options
     * @param jsCallback
     */
    @UniJSMethod(uiThread = true)
    public void onKwaiShareMessageToBuddy(JSONObject options, JSCallback jsCallback) {
        // Same flow as onKwaiShareMessage, but the request is addressed to one user.
        callback = jsCallback;
        if (!(null != mWXSDKInstance && mWXSDKInstance.getContext() instanceof Activity)) {
            return;
        }
        context = mWXSDKInstance.getContext();

        kwaiState = "";
        if (options.containsKey("state")) {
            kwaiState = options.getString("state");
        }

        ShareMessageToBuddy.Req req;
        try {
            req = new ShareMessageToBuddy.Req();
            // openId and targetOpenId are both read without presence checks, so a missing one is
            // sent as null.
            req.openId = options.getString("openId");
            req.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
            req.transaction = "sharemessageToBuddy";
            // nebula_app comes first in this request's platform list.
            req.setPlatformArray(new String[]{"nebula_app", "kwai_app"});
            req.targetOpenId = options.getString("targetOpenId");

            req.message = new KwaiMediaMessage();

            req.message.mediaObject = new KwaiWebpageObject();
            ((KwaiWebpageObject) req.message.mediaObject).webpageUrl = options.getString("webpageUrl");
            req.message.title = options.getString("title");
            req.message.description = options.getString("description");
            // 可以是 base64，也可以是图片路径
            String thumbData = options.getString("thumbData");
            // Same base64-then-file fallback for the thumbnail as onKwaiShareMessage.
            Bitmap bitmap = base64ToBitmap(thumbData);
            if (bitmap == null) {
                bitmap = fileToBitmap(thumbData);
            }
            if (bitmap == null) {
                if (callback != null) {
                    JSONObject object = new JSONObject();
                    object.put("errorCode", -11);
                    object.put("errorMsg", "thumbData参数有误");
                    callback.invoke(object);
                }
                return;
            }
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
            req.message.thumbData = o.toByteArray();
            // Like the other Kuaishou requests, the outcome reaches JS through the event listener,
            // tagged with kwaiState.
            mKwaiOpenAPI.sendReq(req, (Activity) context);
        } catch (Exception e) {
            if (callback != null) {
                JSONObject object = new JSONObject();
                object.put("errorCode", -11);
                object.put("errorMsg", "参数有误");
                callback.invoke(object);
            }
            e.printStackTrace();
        }
    }

    /**
     * 跳转到某个快手用户主页
     *
     * @param options
     * @param jsCallback
     */
    @UniJSMethod(uiThread = true)
    public void onKwaiShowProfile(JSONObject options, JSCallback jsCallback) {
        // Opens a Kuaishou user's profile page. Only targetOpenId is read, without a presence
        // check, and the result is reported through the event listener with kwaiState.
        callback = jsCallback;
        if (!(null != mWXSDKInstance && mWXSDKInstance.getContext() instanceof Activity)) {
            return;
        }
        context = mWXSDKInstance.getContext();

        kwaiState = "";
        if (options.containsKey("state")) {
            kwaiState = options.getString("state");
        }

        ShowProfile.Req req;
        try {
            req = new ShowProfile.Req();
            // Throws into the catch if onSetKwaiOpenSdkConfig has not created mKwaiOpenAPI.
            req.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
            req.transaction = "showProfile";
            req.setPlatformArray(new String[]{"kwai_app", "nebula_app"});
            req.targetOpenId = options.getString("targetOpenId");
            mKwaiOpenAPI.sendReq(req, (Activity) context);
        } catch (Exception e) {
            if (callback != null) {
                JSONObject object = new JSONObject();
                object.put("errorCode", -11);
                object.put("errorMsg", "参数有误");
                callback.invoke(object);
            }
            e.printStackTrace();
        }
    }

    /**
     * 使用 文件Uri 或本地文件路径
     */
    // SinglePicturePublish类型的处理
    private void handleSinglePicturePublish(JSONObject options, Context context, JSCallback callback) throws Exception {
        // Publishes one or more images directly. Validation is nested: mediaObject, then
        // imageAssets, then a non-empty array. Each failure replies errorCode -11 with its own
        // message and returns without sending.
        SinglePicturePublish.Req request = new SinglePicturePublish.Req();
        request.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
        request.transaction = "SinglePicturePublish";
        request.setPlatformArray(new String[]{"kwai_app", "nebula_app"});
        request.mediaInfo = new PostShareMediaInfo();
        ArrayList<String> assets = new ArrayList<>();
        if (options.containsKey("mediaObject")) {
            JSONObject mediaObj = options.getJSONObject("mediaObject");
            if (mediaObj.containsKey("imageAssets")) {
                JSONArray imageAssetsObj = mediaObj.getJSONArray("imageAssets");
                if (imageAssetsObj != null && imageAssetsObj.size() != 0) {
                    for (int i = 0; i < imageAssetsObj.size(); ++i) {
                        String imgAssetStr = imageAssetsObj.getString(i);
                        // isAppSupportUri is asked again for each asset. When it answers yes, the
                        // path is copied through getFileUri and the content Uri string is sent;
                        // otherwise the raw path is sent. A failed copy throws out of this method
                        // into onKwaiShareMedia's catch.
                        if (mKwaiOpenAPI.isAppSupportUri(context, request)) {
                            assets.add(getFileUri(context, imgAssetStr));
                        } else {
                            assets.add(imgAssetStr);
                        }
                    }
                    // Assets keep the input order, with one entry per element of imageAssets.
                    request.mediaInfo.mMultiMediaAssets = assets;
                    if (options.containsKey("tags")) {
                        JSONArray tagsJsonArr = options.getJSONArray("tags");
                        if (tagsJsonArr != null && tagsJsonArr.size() > 0) {
                            // kwaiTagsJsonArrayToString joins the tags with #. An empty array, or
                            // one holding a single empty string, leaves mTag unset.
                            String tags = this.kwaiTagsJsonArrayToString(tagsJsonArr);
                            if (tags != null && tags.length() > 0) {
                                request.mediaInfo.mTag = tags;
                            }
                        }
                    }
                    // The mini-program binding is attached only when all three strings are
                    // non-empty; otherwise it is dropped without an error. The constructor takes
                    // title, app id, path in that order, which differs from the order the keys are
                    // read.
                    if (options.containsKey("plcBindInfo")) {
                        JSONObject plcBindInfoObj = options.getJSONObject("plcBindInfo");
                        String plcMpAppId = plcBindInfoObj.getString("plcMpAppId");
                        String plcTitle = plcBindInfoObj.getString("plcTitle");
                        String plcMpPath = plcBindInfoObj.getString("plcMpPath");
                        if (!TextUtils.isEmpty(plcMpAppId) && !TextUtils.isEmpty(plcTitle) && !TextUtils.isEmpty(plcMpPath)) {
                            request.mPlcBindInfo = new MiniProgramPlcBindInfo(plcTitle, plcMpAppId, plcMpPath);
                        }
                    }
                    // Sent only after every asset has been converted, so a copy failure on any
                    // asset prevents the send.
                    mKwaiOpenAPI.sendReq(request, (Activity) context);
                    return;
                }
                // imageAssets was present but empty or null.
                if (callback != null) {
                    JSONObject object = new JSONObject();
                    object.put("errorCode", -11);
                    object.put("errorMsg", "imageAssets参数不能为空");
                    callback.invoke(object);
                }
                return;
            }
            // mediaObject was present but had no imageAssets key.
            if (callback != null) {
                JSONObject object = new JSONObject();
                object.put("errorCode", -11);
                object.put("errorMsg", "mediaObject参数中缺少imageAssets参数");
                callback.invoke(object);
            }
            return;
        }
        // No mediaObject at all.
        if (callback != null) {
            JSONObject object = new JSONObject();
            object.put("errorCode", -11);
            object.put("errorMsg", "缺少mediaObject参数");
            callback.invoke(object);
        }
    }

    // SinglePictureEdit类型的处理
    private void handleSinglePictureEdit(JSONObject options, Context context, JSCallback callback) throws Exception {
        // Same as handleSinglePicturePublish apart from the request type, the transaction label
        // and the explicit mDisableFallback = false.
        SinglePictureEdit.Req request = new SinglePictureEdit.Req();
        request.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
        request.transaction = "SinglePictureEdit";
        request.setPlatformArray(new String[]{"kwai_app", "nebula_app"});
        request.mediaInfo = new PostShareMediaInfo();
        ArrayList<String> assets = new ArrayList<>();
        if (options.containsKey("mediaObject")) {
            JSONObject mediaObj = options.getJSONObject("mediaObject");
            if (mediaObj.containsKey("imageAssets")) {
                JSONArray imageAssetsObj = mediaObj.getJSONArray("imageAssets");
                if (imageAssetsObj != null && imageAssetsObj.size() != 0) {
                    for (int i = 0; i < imageAssetsObj.size(); ++i) {
                        String imgAssetStr = imageAssetsObj.getString(i);
                        if (mKwaiOpenAPI.isAppSupportUri(context, request)) {
                            assets.add(getFileUri(context, imgAssetStr));
                        } else {
                            assets.add(imgAssetStr);
                        }
                    }
                    request.mediaInfo.mMultiMediaAssets = assets;
                    if (options.containsKey("tags")) {
                        JSONArray tagsJsonArr = options.getJSONArray("tags");
                        if (tagsJsonArr != null && tagsJsonArr.size() > 0) {
                            String tags = this.kwaiTagsJsonArrayToString(tagsJsonArr);
                            if (tags != null && tags.length() > 0) {
                                request.mediaInfo.mTag = tags;
                            }
                        }
                    }
                    // Set to false explicitly for this edit request; the publish handlers leave
                    // the field at its default.
                    request.mediaInfo.mDisableFallback = false;

                    if (options.containsKey("plcBindInfo")) {
                        JSONObject plcBindInfoObj = options.getJSONObject("plcBindInfo");
                        String plcMpAppId = plcBindInfoObj.getString("plcMpAppId");
                        String plcTitle = plcBindInfoObj.getString("plcTitle");
                        String plcMpPath = plcBindInfoObj.getString("plcMpPath");
                        if (!TextUtils.isEmpty(plcMpAppId) && !TextUtils.isEmpty(plcTitle) && !TextUtils.isEmpty(plcMpPath)) {
                            request.mPlcBindInfo = new MiniProgramPlcBindInfo(plcTitle, plcMpAppId, plcMpPath);
                        }
                    }
                    mKwaiOpenAPI.sendReq(request, (Activity) context);
                    return;
                }
                if (callback != null) {
                    JSONObject object = new JSONObject();
                    object.put("errorCode", -11);
                    object.put("errorMsg", "imageAssets参数不能为空");
                    callback.invoke(object);
                }
                return;
            }
            if (callback != null) {
                JSONObject object = new JSONObject();
                object.put("errorCode", -11);
                object.put("errorMsg", "mediaObject参数中缺少imageAssets参数");
                callback.invoke(object);
            }
            return;
        }
        if (callback != null) {
            JSONObject object = new JSONObject();
            object.put("errorCode", -11);
            object.put("errorMsg", "缺少mediaObject参数");
            callback.invoke(object);
        }
    }

    // SingleVideoPublish类型的处理
    private void handleSingleVideoPublish(JSONObject options, Context context, JSCallback callback) throws Exception {
        // Video counterpart of handleSinglePicturePublish. Assets come from
        // mediaObject.videoAssets, with the same nesting of checks and the same error codes.
        SingleVideoPublish.Req request = new SingleVideoPublish.Req();
        request.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
        request.transaction = "SingleVideoPublish";
        request.setPlatformArray(new String[]{"kwai_app", "nebula_app"});
        request.mediaInfo = new PostShareMediaInfo();
        ArrayList<String> assets = new ArrayList<>();
        if (options.containsKey("mediaObject")) {
            JSONObject mediaObj = options.getJSONObject("mediaObject");
            if (mediaObj.containsKey("videoAssets")) {
                JSONArray videoAssetsObj = mediaObj.getJSONArray("videoAssets");
                if (videoAssetsObj != null && videoAssetsObj.size() != 0) {
                    for (int i = 0; i < videoAssetsObj.size(); ++i) {
                        String videoAssetStr = videoAssetsObj.getString(i);
                        // Same per-asset choice between a copied content Uri and the raw path as
                        // the image handlers.
                        if (mKwaiOpenAPI.isAppSupportUri(context, request)) {
                            assets.add(getFileUri(context, videoAssetStr));
                        } else {
                            assets.add(videoAssetStr);
                        }
                    }
                    request.mediaInfo.mMultiMediaAssets = assets;
                    if (options.containsKey("tags")) {
                        JSONArray tagsJsonArr = options.getJSONArray("tags");
                        if (tagsJsonArr != null && tagsJsonArr.size() > 0) {
                            String tags = this.kwaiTagsJsonArrayToString(tagsJsonArr);
                            if (tags != null && tags.length() > 0) {
                                request.mediaInfo.mTag = tags;
                            }
                        }
                    }

                    if (options.containsKey("plcBindInfo")) {
                        JSONObject plcBindInfoObj = options.getJSONObject("plcBindInfo");
                        String plcMpAppId = plcBindInfoObj.getString("plcMpAppId");
                        String plcTitle = plcBindInfoObj.getString("plcTitle");
                        String plcMpPath = plcBindInfoObj.getString("plcMpPath");
                        if (!TextUtils.isEmpty(plcMpAppId) && !TextUtils.isEmpty(plcTitle) && !TextUtils.isEmpty(plcMpPath)) {
                            request.mPlcBindInfo = new MiniProgramPlcBindInfo(plcTitle, plcMpAppId, plcMpPath);
                        }
                    }
                    // Sent only when at least one video asset was given and all were converted.
                    mKwaiOpenAPI.sendReq(request, (Activity) context);
                    return;
                }
                if (callback != null) {
                    JSONObject object = new JSONObject();
                    object.put("errorCode", -11);
                    object.put("errorMsg", "imageAssets参数不能为空");
                    callback.invoke(object);
                }
                return;
            }
            if (callback != null) {
                JSONObject object = new JSONObject();
                object.put("errorCode", -11);
                object.put("errorMsg", "mediaObject参数中缺少imageAssets参数");
                callback.invoke(object);
            }
            return;
        }
        if (callback != null) {
            JSONObject object = new JSONObject();
            object.put("errorCode", -11);
            object.put("errorMsg", "缺少mediaObject参数");
            callback.invoke(object);
        }
    }

    // SingleVideoEdit类型的处理
    private void handleSingleVideoEdit(JSONObject options, Context context, JSCallback callback) throws Exception {
        // Same as handleSingleVideoPublish with the SingleVideoEdit request type and label. Unlike
        // handleSinglePictureEdit, it does not set mDisableFallback.
        SingleVideoEdit.Req request = new SingleVideoEdit.Req();
        request.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
        request.transaction = "SingleVideoEdit";
        request.setPlatformArray(new String[]{"kwai_app", "nebula_app"});
        request.mediaInfo = new PostShareMediaInfo();
        ArrayList<String> assets = new ArrayList<>();
        if (options.containsKey("mediaObject")) {
            JSONObject mediaObj = options.getJSONObject("mediaObject");
            if (mediaObj.containsKey("videoAssets")) {
                JSONArray videoAssetsObj = mediaObj.getJSONArray("videoAssets");
                if (videoAssetsObj != null && videoAssetsObj.size() != 0) {
                    for (int i = 0; i < videoAssetsObj.size(); ++i) {
                        String videoAssetStr = videoAssetsObj.getString(i);
                        if (mKwaiOpenAPI.isAppSupportUri(context, request)) {
                            assets.add(getFileUri(context, videoAssetStr));
                        } else {
                            assets.add(videoAssetStr);
                        }
                    }
                    request.mediaInfo.mMultiMediaAssets = assets;
                    if (options.containsKey("tags")) {
                        JSONArray tagsJsonArr = options.getJSONArray("tags");
                        if (tagsJsonArr != null && tagsJsonArr.size() > 0) {
                            String tags = this.kwaiTagsJsonArrayToString(tagsJsonArr);
                            if (tags != null && tags.length() > 0) {
                                request.mediaInfo.mTag = tags;
                            }
                        }
                    }

                    if (options.containsKey("plcBindInfo")) {
                        JSONObject plcBindInfoObj = options.getJSONObject("plcBindInfo");
                        String plcMpAppId = plcBindInfoObj.getString("plcMpAppId");
                        String plcTitle = plcBindInfoObj.getString("plcTitle");
                        String plcMpPath = plcBindInfoObj.getString("plcMpPath");
                        if (!TextUtils.isEmpty(plcMpAppId) && !TextUtils.isEmpty(plcTitle) && !TextUtils.isEmpty(plcMpPath)) {
                            request.mPlcBindInfo = new MiniProgramPlcBindInfo(plcTitle, plcMpAppId, plcMpPath);
                        }
                    }
                    mKwaiOpenAPI.sendReq(request, (Activity) context);
                    return;
                }
                if (callback != null) {
                    JSONObject object = new JSONObject();
                    object.put("errorCode", -11);
                    object.put("errorMsg", "imageAssets参数不能为空");
                    callback.invoke(object);
                }
                return;
            }
            if (callback != null) {
                JSONObject object = new JSONObject();
                object.put("errorCode", -11);
                object.put("errorMsg", "mediaObject参数中缺少imageAssets参数");
                callback.invoke(object);
            }
            return;
        }
        if (callback != null) {
            JSONObject object = new JSONObject();
            object.put("errorCode", -11);
            object.put("errorMsg", "缺少mediaObject参数");
            callback.invoke(object);
        }
    }

    // SingleVideoClip类型的处理
    private void handleSingleVideoClip(JSONObject options, Context context, JSCallback callback) throws Exception {
        // Same as handleSingleVideoPublish with the SingleVideoClip request type and label.
        SingleVideoClip.Req request = new SingleVideoClip.Req();
        request.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
        request.transaction = "SingleVideoClip";
        request.setPlatformArray(new String[]{"kwai_app", "nebula_app"});
        request.mediaInfo = new PostShareMediaInfo();
        ArrayList<String> assets = new ArrayList<>();
        if (options.containsKey("mediaObject")) {
            JSONObject mediaObj = options.getJSONObject("mediaObject");
            if (mediaObj.containsKey("videoAssets")) {
                JSONArray videoAssetsObj = mediaObj.getJSONArray("videoAssets");
                if (videoAssetsObj != null && videoAssetsObj.size() != 0) {
                    for (int i = 0; i < videoAssetsObj.size(); ++i) {
                        String videoAssetStr = videoAssetsObj.getString(i);
                        if (mKwaiOpenAPI.isAppSupportUri(context, request)) {
                            assets.add(getFileUri(context, videoAssetStr));
                        } else {
                            assets.add(videoAssetStr);
                        }
                    }
                    request.mediaInfo.mMultiMediaAssets = assets;
                    if (options.containsKey("tags")) {
                        JSONArray tagsJsonArr = options.getJSONArray("tags");
                        if (tagsJsonArr != null && tagsJsonArr.size() > 0) {
                            String tags = this.kwaiTagsJsonArrayToString(tagsJsonArr);
                            if (tags != null && tags.length() > 0) {
                                request.mediaInfo.mTag = tags;
                            }
                        }
                    }

                    if (options.containsKey("plcBindInfo")) {
                        JSONObject plcBindInfoObj = options.getJSONObject("plcBindInfo");
                        String plcMpAppId = plcBindInfoObj.getString("plcMpAppId");
                        String plcTitle = plcBindInfoObj.getString("plcTitle");
                        String plcMpPath = plcBindInfoObj.getString("plcMpPath");
                        if (!TextUtils.isEmpty(plcMpAppId) && !TextUtils.isEmpty(plcTitle) && !TextUtils.isEmpty(plcMpPath)) {
                            request.mPlcBindInfo = new MiniProgramPlcBindInfo(plcTitle, plcMpAppId, plcMpPath);
                        }
                    }
                    mKwaiOpenAPI.sendReq(request, (Activity) context);
                    return;
                }
                if (callback != null) {
                    JSONObject object = new JSONObject();
                    object.put("errorCode", -11);
                    object.put("errorMsg", "imageAssets参数不能为空");
                    callback.invoke(object);
                }
                return;
            }
            if (callback != null) {
                JSONObject object = new JSONObject();
                object.put("errorCode", -11);
                object.put("errorMsg", "mediaObject参数中缺少imageAssets参数");
                callback.invoke(object);
            }
            return;
        }
        if (callback != null) {
            JSONObject object = new JSONObject();
            object.put("errorCode", -11);
            object.put("errorMsg", "缺少mediaObject参数");
            callback.invoke(object);
        }
    }

    // MultiMediaClip类型的处理
    private void handleMultiMediaClip(JSONObject options, Context context, JSCallback callback) throws Exception {
        // Mixed clip. Unlike the single-type handlers, it requires neither array and neither needs
        // to be non-empty, so a mediaObject with no assets still sends a request with an empty
        // asset list. Videos are added before images, so the asset order is all videos, then all
        // images.
        MultiMediaClip.Req request = new MultiMediaClip.Req();
        request.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
        request.transaction = "MultiMediaClip";
        request.setPlatformArray(new String[]{"kwai_app", "nebula_app"});
        request.mediaInfo = new PostShareMediaInfo();
        ArrayList<String> assets = new ArrayList<>();
        if (options.containsKey("mediaObject")) {
            JSONObject mediaObj = options.getJSONObject("mediaObject");
            if (mediaObj.containsKey("videoAssets")) {
                JSONArray videoAssetsObj = mediaObj.getJSONArray("videoAssets");
                if (videoAssetsObj != null) {
                    for (int i = 0; i < videoAssetsObj.size(); ++i) {
                        String videoAssetStr = videoAssetsObj.getString(i);
                        if (mKwaiOpenAPI.isAppSupportUri(context, request)) {
                            assets.add(getFileUri(context, videoAssetStr));
                        } else {
                            assets.add(videoAssetStr);
                        }
                    }
                }
            }
            // Images are appended to the same list that already holds the videos.
            if (mediaObj.containsKey("imageAssets")) {
                JSONArray assetsObj = mediaObj.getJSONArray("imageAssets");
                if (assetsObj != null) {
                    for (int i = 0; i < assetsObj.size(); ++i) {
                        String assetStr = assetsObj.getString(i);
                        if (mKwaiOpenAPI.isAppSupportUri(context, request)) {
                            assets.add(getFileUri(context, assetStr));
                        } else {
                            assets.add(assetStr);
                        }
                    }
                }
            }
            // The single list is attached whether it came from videos, images, both or neither.
            request.mediaInfo.mMultiMediaAssets = assets;
            // mDisableFallback is set to false here, as in the edit handlers.
            request.mediaInfo.mDisableFallback = false;
            if (options.containsKey("tags")) {
                JSONArray tagsJsonArr = options.getJSONArray("tags");
                if (tagsJsonArr != null && tagsJsonArr.size() > 0) {
                    String tags = this.kwaiTagsJsonArrayToString(tagsJsonArr);
                    if (tags != null && tags.length() > 0) {
                        request.mediaInfo.mTag = tags;
                    }
                }
            }

            if (options.containsKey("plcBindInfo")) {
                JSONObject plcBindInfoObj = options.getJSONObject("plcBindInfo");
                String plcMpAppId = plcBindInfoObj.getString("plcMpAppId");
                String plcTitle = plcBindInfoObj.getString("plcTitle");
                String plcMpPath = plcBindInfoObj.getString("plcMpPath");
                if (!TextUtils.isEmpty(plcMpAppId) && !TextUtils.isEmpty(plcTitle) && !TextUtils.isEmpty(plcMpPath)) {
                    request.mPlcBindInfo = new MiniProgramPlcBindInfo(plcTitle, plcMpAppId, plcMpPath);
                }
            }
            // Sent without a support check, unlike handleMultiPictureEdit.
            mKwaiOpenAPI.sendReq(request, (Activity) context);
            return;
        }
        if (callback != null) {
            JSONObject object = new JSONObject();
            object.put("errorCode", -11);
            object.put("errorMsg", "缺少mediaObject参数");
            callback.invoke(object);
        }
    }

    // MultiPictureEdit类型的处理
    private void handleMultiPictureEdit(JSONObject options, Context context, JSCallback callback) throws Exception {
        // Multi-image edit. It uses the same validation as handleSinglePictureEdit, plus a check
        // that the installed app supports editing several pictures.
        MultiPictureEdit.Req request = new MultiPictureEdit.Req();
        request.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
        request.transaction = "MultiPictureEdit";
        request.setPlatformArray(new String[]{"kwai_app", "nebula_app"});
        request.mediaInfo = new PostShareMediaInfo();
        ArrayList<String> assets = new ArrayList<>();
        if (options.containsKey("mediaObject")) {
            JSONObject mediaObj = options.getJSONObject("mediaObject");
            if (mediaObj.containsKey("imageAssets")) {
                JSONArray imageAssetsObj = mediaObj.getJSONArray("imageAssets");
                if (imageAssetsObj != null && imageAssetsObj.size() != 0) {
                    for (int i = 0; i < imageAssetsObj.size(); ++i) {
                        String imgAssetStr = imageAssetsObj.getString(i);
                        if (mKwaiOpenAPI.isAppSupportUri(context, request)) {
                            assets.add(getFileUri(context, imgAssetStr));
                        } else {
                            assets.add(imgAssetStr);
                        }
                    }
                    request.mediaInfo.mMultiMediaAssets = assets;
                    request.mediaInfo.mDisableFallback = false;
                    if (options.containsKey("tags")) {
                        JSONArray tagsJsonArr = options.getJSONArray("tags");
                        if (tagsJsonArr != null && tagsJsonArr.size() > 0) {
                            String tags = this.kwaiTagsJsonArrayToString(tagsJsonArr);
                            if (tags != null && tags.length() > 0) {
                                request.mediaInfo.mTag = tags;
                            }
                        }
                    }

                    if (options.containsKey("plcBindInfo")) {
                        JSONObject plcBindInfoObj = options.getJSONObject("plcBindInfo");
                        String plcMpAppId = plcBindInfoObj.getString("plcMpAppId");
                        String plcTitle = plcBindInfoObj.getString("plcTitle");
                        String plcMpPath = plcBindInfoObj.getString("plcMpPath");
                        if (!TextUtils.isEmpty(plcMpAppId) && !TextUtils.isEmpty(plcTitle) && !TextUtils.isEmpty(plcMpPath)) {
                            request.mPlcBindInfo = new MiniProgramPlcBindInfo(plcTitle, plcMpAppId, plcMpPath);
                        }
                    }

                    // The support check runs after every asset has been copied. An unsupported app
                    // gets errorCode -22, and the copies stay in shareData until the next
                    // deletion.
                    if (mKwaiOpenAPI.isAppSupportEditMultiPicture(context, request)) {
                        mKwaiOpenAPI.sendReq(request, (Activity) context);
                    } else {
                        if (callback != null) {
                            JSONObject object = new JSONObject();
                            object.put("errorCode", -22);
                            object.put("errorMsg", "快手版本不支持多图编辑，请更新快手");
                            callback.invoke(object);
                        }
                    }
                    return;
                }
                if (callback != null) {
                    JSONObject object = new JSONObject();
                    object.put("errorCode", -11);
                    object.put("errorMsg", "imageAssets参数不能为空");
                    callback.invoke(object);
                }
                return;
            }
            if (callback != null) {
                JSONObject object = new JSONObject();
                object.put("errorCode", -11);
                object.put("errorMsg", "mediaObject参数中缺少imageAssets参数");
                callback.invoke(object);
            }
            return;
        }
        if (callback != null) {
            JSONObject object = new JSONObject();
            object.put("errorCode", -11);
            object.put("errorMsg", "缺少mediaObject参数");
            callback.invoke(object);
        }
    }

    // AICutMedias类型的处理
    private void handleAICutMedias(JSONObject options, Context context, JSCallback callback) throws Exception {
        // AI cut. Asset handling matches handleMultiMediaClip (optional arrays, videos then
        // images), but plcBindInfo is not read.
        AICutMedias.Req request = new AICutMedias.Req();
        request.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
        request.transaction = "AICutMedias";
        request.setPlatformArray(new String[]{"kwai_app", "nebula_app"});
        request.mediaInfo = new PostShareMediaInfo();
        ArrayList<String> assets = new ArrayList<>();
        if (options.containsKey("mediaObject")) {
            JSONObject mediaObj = options.getJSONObject("mediaObject");
            if (mediaObj.containsKey("videoAssets")) {
                JSONArray videoAssetsObj = mediaObj.getJSONArray("videoAssets");
                if (videoAssetsObj != null) {
                    for (int i = 0; i < videoAssetsObj.size(); ++i) {
                        String videoAssetStr = videoAssetsObj.getString(i);
                        if (mKwaiOpenAPI.isAppSupportUri(context, request)) {
                            assets.add(getFileUri(context, videoAssetStr));
                        } else {
                            assets.add(videoAssetStr);
                        }
                    }
                }
            }
            if (mediaObj.containsKey("imageAssets")) {
                JSONArray assetsObj = mediaObj.getJSONArray("imageAssets");
                if (assetsObj != null) {
                    for (int i = 0; i < assetsObj.size(); ++i) {
                        String assetStr = assetsObj.getString(i);
                        if (mKwaiOpenAPI.isAppSupportUri(context, request)) {
                            assets.add(getFileUri(context, assetStr));
                        } else {
                            assets.add(assetStr);
                        }
                    }
                }
            }
            request.mediaInfo.mMultiMediaAssets = assets;
            request.mediaInfo.mDisableFallback = false;
            if (options.containsKey("tags")) {
                JSONArray tagsJsonArr = options.getJSONArray("tags");
                if (tagsJsonArr != null && tagsJsonArr.size() > 0) {
                    String tags = this.kwaiTagsJsonArrayToString(tagsJsonArr);
                    if (tags != null && tags.length() > 0) {
                        request.mediaInfo.mTag = tags;
                    }
                }
            }

            // Sent even when the asset list is empty, as long as mediaObject was present.
            mKwaiOpenAPI.sendReq(request, (Activity) context);
            return;
        }
        if (callback != null) {
            JSONObject object = new JSONObject();
            object.put("errorCode", -11);
            object.put("errorMsg", "缺少mediaObject参数");
            callback.invoke(object);
        }
    }

    /**
     * 选择相册发布到快手，支持作品发布、编辑
     *
     * @param options
     * @param jsCallback
     */
    @UniJSMethod(uiThread = true)
    public void onKwaiShareMedia(JSONObject options, JSCallback jsCallback) {
        // Entry point for every Kuaishou post-share type. The transaction option selects one of
        // eight handlers. Each handler receives the static context and callback as parameters and
        // replies through that callback for its own validation errors.
        callback = jsCallback;
        if (!(null != mWXSDKInstance && mWXSDKInstance.getContext() instanceof Activity)) {
            return;
        }
        context = mWXSDKInstance.getContext();

        // Reset before the dispatch, so the event listener reports this call's state or an empty
        // string.
        kwaiState = "";
        if (options.containsKey("state")) {
            kwaiState = options.getString("state");
        }

        try {
            // A missing transaction gives null. TextUtils.equals compares null without throwing,
            // so such a call reaches the unknown-transaction reply.
            String transaction = options.getString("transaction");
            // Names are matched exactly and case-sensitively, so singlepicturepublish is rejected.
            if (TextUtils.equals(transaction, "SinglePicturePublish")) { // 照片作品分享发布
                handleSinglePicturePublish(options, context, callback);
            } else if (TextUtils.equals(transaction, "SinglePictureEdit")) { // 照片作品分享编辑
                handleSinglePictureEdit(options, context, callback);
            } else if (TextUtils.equals(transaction, "SingleVideoPublish")) { // 视频作品分享发布
                handleSingleVideoPublish(options, context, callback);
            } else if (TextUtils.equals(transaction, "SingleVideoEdit")) { // 视频作品分享编辑
                handleSingleVideoEdit(options, context, callback);
            } else if (TextUtils.equals(transaction, "SingleVideoClip")) { // 视频剪辑
                handleSingleVideoClip(options, context, callback);
            } else if (TextUtils.equals(transaction, "MultiMediaClip")) { // 混视频剪辑
                handleMultiMediaClip(options, context, callback);
            } else if (TextUtils.equals(transaction, "MultiPictureEdit")) { // 多照片分享编辑
                handleMultiPictureEdit(options, context, callback);
            } else if (TextUtils.equals(transaction, "AICutMedias")) { // AI剪辑
                handleAICutMedias(options, context, callback);
            } else {
                // An unrecognised transaction replies errorCode -11; nothing is copied or sent.
                if (callback != null) {
                    JSONObject object = new JSONObject();
                    object.put("errorCode", -11);
                    object.put("errorMsg", "transaction参数有误");
                    callback.invoke(object);
                }
            }
        } catch (Exception e) {
            // Exceptions thrown by a handler, such as a null mKwaiOpenAPI or a failed copy in
            // getFileUri, end here as errorCode -11.
            if (callback != null) {
                JSONObject object = new JSONObject();
                object.put("errorCode", -11);
                object.put("errorMsg", "参数有误");
                callback.invoke(object);
            }
            e.printStackTrace();
        }
    }

    /**
     * Base64格式
     1、判断是否是图片base64
     2、返回base64位图片
     */
    private Bitmap base64ToBitmap(String str) {
        // Returns null instead of throwing for text that is not valid base64 or that does not
        // decode to an image, which lets callers fall back to fileToBitmap.
        Bitmap bitmap = null;
        try {
            byte[] bytes = null;
            // Splitting on commas strips a data URI header: data:image/png;base64,<payload> yields
            // the payload as the second element. Without a comma, the whole string is decoded.
            String[] base64 = str.split(",");

            // Only the second element is used, so any text after a second comma is dropped.
            if (base64 != null && base64.length > 1) {
                bytes = Base64.decode(base64[1], Base64.DEFAULT);
            } else {
                bytes = Base64.decode(str, Base64.DEFAULT);
            }
            // decodeByteArray returns null when the bytes are not an image format it supports,
            // which is the signal for the file fallback.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            //返回位图为空
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * try-with-resources closes the stream on every path. A missing file or an unreadable image is
     * printed or left undecoded and yields null.
     */
    private Bitmap fileToBitmap(String path) {
        Bitmap image = null;
        try (FileInputStream in = new FileInputStream(path)) {
            image = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    // 仅记录回调和上下文
    @UniJSMethod(uiThread = true)
    public void onSaveImageToPhotosAlbum(JSONObject options, JSCallback jsCallback) {
        // No request is sent and the callback is not invoked here. Because it is stored, any reply
        // still pending from an earlier request is delivered to this callback instead.
        callback = jsCallback;
        if (null != mWXSDKInstance && mWXSDKInstance.getContext() instanceof Activity) {
            context = mWXSDKInstance.getContext();
        }
    }

    @Override
    public void onActivityDestroy() {
        // The superclass handling runs before this module's cleanup.
        super.onActivityDestroy();
        // Temporary share files, the Kuaishou listener and the static context are cleared when the
        // host activity is destroyed.
        deleteShareData();
        // Removing the Kuaishou listener stops later SDK results from reaching the callback.
        // mKwaiOpenAPI itself is kept, so a later onSetKwaiOpenSdkConfig on this instance reuses
        // it and registers a fresh listener.
        if (mKwaiOpenAPI != null) {
            mKwaiOpenAPI.removeKwaiAPIEventListerer();
        }
        // context is static, so clearing it affects every instance of the module. Later requests
        // set it again from their own page.
        context = null;
    }
}
