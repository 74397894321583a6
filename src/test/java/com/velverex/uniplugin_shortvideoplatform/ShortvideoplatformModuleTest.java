/*
 * Robolectric tests for ShortvideoplatformModule. Each test attaches a fresh module to a test
 * activity and marks packages installed as it needs them. Requests leave as a JSON "request" extra
 * on an Intent to DOUYIN, KWAI or NEBULA, which sent(pkg) pops and parses. DOUYIN replies are
 * faked by starting DouYinEntryActivity the way the target app would, using the request's
 * callerLocalEntry and a response extra, so the answer flows through that activity into the
 * module. KWAI and NEBULA replies are broadcasts on actions prefixed with the host package and are
 * matched by sessionId. Files passed to a share are copied into shareData under the external files
 * dir, renamed by position and exposed as content URIs of the host's FileProvider; the tests check
 * both the copies and their deletion.
 */
package com.velverex.uniplugin_shortvideoplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import testhost.Host;

@RunWith(RobolectricTestRunner.class)
public class ShortvideoplatformModuleTest {
    /**
     * Package names the module checks; when both NEBULA and KWAI are installed, the buddy share
     * goes to NEBULA.
     */
    static final String DOUYIN = "com.ss.android.ugc.aweme";
    static final String KWAI = "com.smile.gifmaker";
    static final String NEBULA = "com.kuaishou.nebula";

    Activity activity;
    ShortvideoplatformModule module;
    /**
     * A new test instance per test keeps calls empty at each start, so data indexes count only
     * this test's callbacks.
     */
    Host.Calls calls = new Host.Calls(false);

    @Before
    public void setUp() throws Exception {
        activity = Host.activity();
        module = Host.attach(new ShortvideoplatformModule(), activity);
        // FileProvider caches each authority's roots for the process; each test has new folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The request carried by the next Intent, which must go to {@code pkg}. */
    JSONObject sent(String pkg) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the Intent it returns, so each call consumes one send; a
        // null result, when nothing was started, makes getPackage throw.
        assertEquals(pkg, intent.getPackage());
        return JSON.parseObject(intent.getStringExtra("request"));
    }

    /** Douyin answers as the real app would: it starts the request's callerLocalEntry. */
    void douyinReply(JSONObject request, String kind, String response) {
        // Addressing the Intent to the request's callerLocalEntry mimics the target app; the kind
        // extra and, when given, the response extra are what the entry activity hands to the
        // handler. A null response leaves that extra off, which the module reports as stayDouyin.
        Intent reply = new Intent().setClassName(activity, request.getString("callerLocalEntry")).putExtra("kind", kind);
        // create() runs onCreate, which handles the Intent and calls finish() in one pass, so the
        // callback has already run when this returns.
        Robolectric.buildActivity(DouYinEntryActivity.class, response == null ? reply : reply.putExtra("response", response)).create();
    }

    void kwaiReply(String what, String json) {
        // The action is the host package, then what (auth or opensdk), then RESPONSE; idling the
        // main looper delivers it before the caller asserts.
        activity.sendBroadcast(new Intent("com.example.app.kwai." + what + ".RESPONSE").putExtra("response", json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    JSONObject kwaiSent(String pkg, int errorCode) {
        // Pops the request and answers it on the opensdk action with its own sessionId and the
        // given errorCode, then checks that the code reached the callback; each call therefore
        // consumes one Intent and adds one callback.
        JSONObject request = sent(pkg);
        kwaiReply("opensdk", "{\"sessionId\":\"" + request.getString("sessionId") + "\",\"errorCode\":" + errorCode + ",\"errorMsg\":\"m\"}");
        assertEquals(errorCode, calls.last().getIntValue("errorCode"));
        return request;
    }

    static JSONObject json(String text) {
        return JSON.parseObject(text);
    }

    @Test
    public void douyinInstalledChecks() {
        assertFalse(module.isDouyinAppInstalled());
        Host.install(DOUYIN, 1);
        Host.install("com.ss.android.ugc.aweme.lite", 1);
        assertTrue(module.isDouyinAppInstalled());
        // Each check looks only at its own package: installing the lite package makes its check
        // true but leaves the HTS check false.
        assertTrue(module.isDouyinLiteAppInstalled());
        assertFalse(module.isDouyinHTSAppInstalled());
    }

    @Test
    public void authorizeSendsScopeAndReportsTheReply() {
        Host.install(DOUYIN, 10);
        module.onAuthorize(json("{\"scope\":\"user_info\",\"state\":\"s1\"}"), calls);
        JSONObject request = sent(DOUYIN);
        assertEquals("user_info", request.getString("scope"));
        assertEquals("s1", request.getString("state"));
        douyinReply(request, "authorize", "{\"errorCode\":0,\"authCode\":\"c1\",\"grantedPermissions\":\"user_info\",\"state\":\"s1\"}");
        // The whole object is compared. errorCode comes back as errCode, a missing errorMsg
        // becomes an empty errString, and authCode, grantedPermissions and state pass through with
        // no other keys.
        assertEquals(json("{\"authCode\":\"c1\",\"grantedPermissions\":\"user_info\",\"errCode\":0,\"errString\":\"\",\"state\":\"s1\"}"), calls.last());

        // The same request is answered again, this time with a failure; the authCode in this reply
        // is dropped, and errorMsg becomes errString.
        douyinReply(request, "authorize", "{\"errorCode\":-2,\"errorMsg\":\"cancel\",\"authCode\":\"c2\"}");
        assertFalse(calls.last().containsKey("authCode"));
        assertEquals("cancel", calls.last().getString("errString"));
    }

    @Test
    public void shareCopiesFilesToShareDataAndDeletesThemOnTheReply() throws Exception {
        Host.install(DOUYIN, 10);
        File a = Host.pngFile("a.png");
        File b = Host.pngFile("b.png");
        File sticker = Host.pngFile("s.png");
        // Copies are named index_name in copy order: a and b take 0 and 1, and the sticker, copied
        // after the images, takes 2.
        module.onShare(json("{\"imagePaths\":[\"" + a + "\",\"" + b + "\"],\"hashtags\":[\"h1\",\"h2\"],\"state\":\"s2\",\"shareToPublish\":true,"
                + "\"microAppInfo\":{\"appId\":\"m1\",\"appTitle\":\"MT\"},\"extras\":{\"micro_app_task_id\":\"t1\"},"
                + "\"shareParam\":{\"titleObject\":{\"title\":\"T\",\"hashtagTitleMarker\":[{\"name\":\"h1\",\"start\":2}]},"
                + "\"stickersObject\":{\"mentionSticker\":[{\"openId\":\"o1\"}],\"customSticker\":[{\"path\":\"" + sticker + "\",\"scale\":0.5}]},"
                + "\"shareDailyBGBaseColor\":\"#FF0000\",\"privateStatus\":\"Friends\",\"downloadType\":\"DenyDownload\"}}"), calls);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // extras travel in an Intent Bundle extra, not in the request JSON.
        assertEquals("t1", intent.getBundleExtra("extras").getString("micro_app_task_id"));
        JSONObject request = JSON.parseObject(intent.getStringExtra("request"));
        // mMediaPaths holds content URIs under the host's fileprovider authority, one per image in
        // the given order.
        assertEquals("[\"content://com.example.app.fileprovider/shareData/0_a.png\",\"content://com.example.app.fileprovider/shareData/1_b.png\"]",
                request.getJSONObject("mMediaContent").getJSONObject("mMediaObject").getString("mMediaPaths"));
        assertEquals("[\"h1\",\"h2\"]", request.getString("mHashTagList"));
        assertEquals("MT", request.getJSONObject("mMicroAppInfo").getString("appTitle"));
        assertTrue(request.getBooleanValue("shareToPublish"));
        // newShare comes out true even though these options don't ask for it.
        assertTrue(request.getBooleanValue("newShare"));
        JSONObject param = request.getJSONObject("shareParam");
        // hashtagTitleMarker is renamed markers; in the single stickers list the custom sticker
        // lands at index 0 and the mention sticker at index 1.
        assertEquals("h1", param.getJSONObject("titleObject").getJSONArray("markers").getJSONObject(0).getString("name"));
        assertEquals("o1", param.getJSONObject("stickersObject").getJSONArray("stickers").getJSONObject(1).getString("openId"));
        assertEquals("content://com.example.app.fileprovider/shareData/2_s.png",
                param.getJSONObject("stickersObject").getJSONArray("stickers").getJSONObject(0).getString("path"));
        // The colour string arrives as an int with full alpha: #FF0000 becomes 0xFFFF0000.
        assertEquals(0xFFFF0000, param.getIntValue("shareDailyBGBaseColor"));
        assertEquals("Friends", param.getString("privateStatus"));
        assertEquals("DenyDownload", param.getString("downloadType"));
        File shareData = new File(activity.getExternalFilesDir(null), "shareData");
        // The copies stay on disk while the module waits for the reply.
        assertTrue(new File(shareData, "1_b.png").exists());

        douyinReply(request, "share", "{\"errorCode\":0,\"state\":\"s2\"}");
        // The share reply carries only errCode, errString and state; afterwards the whole
        // shareData folder is gone, not just these files.
        assertEquals(json("{\"errCode\":0,\"errString\":\"\",\"state\":\"s2\"}"), calls.last());
        assertFalse(shareData.exists());
    }

    @Test
    public void shareChecksItsMedia() throws Exception {
        // DOUYIN is installed at 4 here, against 10 in the test above.
        Host.install(DOUYIN, 4);
        module.onShare(json("{\"imagePaths\":[]}"), calls);
        // An empty imagePaths list is refused through the callback.
        assertEquals("imagePaths参数有误", calls.last().getString("errString"));
        module.onShare(json("{\"imagePaths\":[\"" + Host.pngFile("a.png") + "\"]}"), calls);
        // At this install a share without shareMediaType is refused, although the test above sent
        // one without it at 10.
        assertEquals("缺少shareMediaType参数", calls.last().getString("errString"));
        module.onShare(json("{\"imagePaths\":[\"" + Host.pngFile("v.mp4") + "\"],\"shareMediaType\":\"ShareMediaTypeVideo\",\"shareParam\":{},\"newShare\":false}"), calls);
        JSONObject request = sent(DOUYIN);
        // With ShareMediaTypeVideo the copied path goes to mVideoPaths, and newShare false is
        // kept.
        assertEquals(1, request.getJSONObject("mMediaContent").getJSONObject("mMediaObject").getJSONArray("mVideoPaths").size());
        assertFalse(request.getBooleanValue("newShare"));
        // Only the two refusals have answered; a successful send adds no callback until a reply
        // arrives.
        assertEquals(2, calls.data.size());
    }

    @Test
    public void douyinCallsNeedTheClientKeyAndAScope() {
        // With no DOUYIN install and no scope, onAuthorize answers -1.
        module.onAuthorize(json("{}"), calls);
        assertEquals(-1, calls.last().getIntValue("errCode"));
        // Removing DOUYIN_CLIENT_KEY from the host package's meta-data leaves the key absent for
        // the calls below.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.example.app").applicationInfo.metaData.remove(HostConfig.DOUYIN_CLIENT_KEY);
        module.onAuthorize(json("{\"scope\":\"user_info\"}"), calls);
        module.onShare(json("{}"), calls);
        module.onShareContentToIM(json("{}"), calls);
        module.onOpenCapture(json("{}"), calls);
        // Indexes 1 to 4 hold the four calls made after the removal; each answers -11, even with
        // empty options.
        for (int i = 1; i < 5; i++) {
            assertEquals(-11, ((JSONObject) JSON.toJSON(calls.data.get(i))).getIntValue("errCode"));
        }
    }

    @Test
    public void shareContentToImSendsAPageAnImageOrAMicroApp() throws Exception {
        Host.install(DOUYIN, 10);
        // urlObject is mapped to htmlObject: url becomes html and coverUrl becomes thumbUrl, while
        // title and discription keep their names with the spelling given.
        module.onShareContentToIM(json("{\"urlObject\":{\"url\":\"https://e.com\",\"title\":\"T\",\"discription\":\"D\",\"coverUrl\":\"https://e.com/c.png\"},\"state\":\"s3\"}"), calls);
        JSONObject request = sent(DOUYIN);
        assertEquals(json("{\"discription\":\"D\",\"html\":\"https://e.com\",\"thumbUrl\":\"https://e.com/c.png\",\"title\":\"T\"}"),
                request.getJSONObject("htmlObject"));
        // The reply's mState field reaches the callback as state.
        douyinReply(request, "shareToContacts", "{\"errorCode\":0,\"mState\":\"s3\"}");
        assertEquals("s3", calls.last().getString("state"));

        // /b.png is not a readable file and is left out, so the list holds only the copy of i.png,
        // numbered 0.
        module.onShareContentToIM(json("{\"imagePaths\":[\"" + Host.pngFile("i.png") + "\",\"/b.png\"]}"), calls);
        assertEquals("[\"content://com.example.app.fileprovider/shareData/0_i.png\"]",
                sent(DOUYIN).getJSONObject("mMediaContent").getJSONObject("mMediaObject").getString("mImagePaths"));

        // The shareMicroApp fields go straight into mMediaObject, with imageID renamed imageId.
        module.onShareContentToIM(json("{\"shareMicroApp\":{\"appId\":\"a1\",\"title\":\"T\",\"imageID\":\"img\",\"path\":\"p\",\"query\":\"q=1\"}}"), calls);
        assertEquals(json("{\"appId\":\"a1\",\"imageId\":\"img\",\"path\":\"p\",\"query\":\"q=1\",\"title\":\"T\"}"),
                sent(DOUYIN).getJSONObject("mMediaContent").getJSONObject("mMediaObject"));
    }

    @Test
    public void openCaptureSendsItsOptionsOrSaysItIsUnsupported() {
        Host.install(DOUYIN, 10);
        module.onOpenCapture(json("{\"state\":\"s4\",\"hashtags\":[\"h\"],\"shareParam\":{\"musicParamObject\":{\"musicId\":\"mu\",\"start\":3}}}"), calls);
        JSONObject request = sent(DOUYIN);
        // hashtags go to mHashTagList, and shareParam with its musicParamObject is passed on as
        // given.
        assertEquals("[\"h\"]", request.getString("mHashTagList"));
        assertEquals(3, request.getJSONObject("shareParam").getJSONObject("musicParamObject").getIntValue("start"));
        douyinReply(request, "openRecord", "{\"errorCode\":-1,\"errorMsg\":\"e\",\"state\":\"s4\"}");
        // A failing capture reply maps errorCode and errorMsg to errCode and errString and keeps
        // state.
        assertEquals(json("{\"errCode\":-1,\"errString\":\"e\",\"state\":\"s4\"}"), calls.last());

        // After reinstalling at 3, the same call answers with the unsupported message instead.
        Host.install(DOUYIN, 3);
        module.onOpenCapture(json("{}"), calls);
        assertEquals("当前抖音版本不支持打开抖音拍摄页", calls.last().getString("errString"));
    }

    @Test
    public void anIntentWithoutAReplyMeansTheUserStayedInDouyin() {
        Host.install(DOUYIN, 10);
        module.onAuthorize(json("{\"scope\":\"user_info\"}"), calls);
        // A reply without kind or response ends in onErrorIntent, and the callback gets exactly
        // {stayDouyin:true}.
        douyinReply(sent(DOUYIN), null, null);
        assertEquals("{\"stayDouyin\":true}", JSON.toJSONString(calls.last()));
    }

    @Test
    public void kuaishouInstalledChecks() {
        Host.install(NEBULA, 1);
        // Only NEBULA is installed, so the KWAI check is false while the NEBULA one is true.
        assertFalse(module.isKuaishouAppInstalled());
        assertTrue(module.isKuaishouNebulaInstalled());
    }

    @Test
    public void kwaiAuthReportsSuccessFailureAndCancel() {
        Host.install(NEBULA, 1);
        module.onKwaiAuth(json("{\"state\":\"k1\"}"), calls);
        JSONObject request = sent(NEBULA);
        assertEquals("k1", request.getString("state"));
        // authMode is always code here; auth replies come on the auth action rather than opensdk.
        assertEquals("code", request.getString("authMode"));
        kwaiReply("auth", "{\"errorCode\":1,\"code\":\"c\",\"state\":\"k1\"}");
        assertEquals("c", calls.last().getString("code"));
        // errorCode and code from the reply pass through to the callback.
        assertEquals(1, calls.last().getIntValue("errorCode"));

        module.onKwaiAuth(json("{\"state\":\"k2\"}"), calls);
        kwaiReply("auth", "{\"errorCode\":-1005,\"errorMsg\":\"denied\",\"state\":\"k2\"}");
        assertEquals("denied", calls.last().getString("errorMsg"));

        module.onKwaiAuth(json("{\"state\":\"k3\"}"), calls);
        // A reply with neither message nor state gets a fixed errorMsg and the state from the
        // request, k3.
        kwaiReply("auth", "{\"errorCode\":-1}");
        assertEquals(json("{\"errorCode\":-1,\"errorMsg\":\"取消授权\",\"state\":\"k3\"}"), calls.last());
    }

    @Test
    public void sdkConfigSetsTheFlagsAndWhatHappensWithoutTheApp() {
        // With the default config and no app installed, showProfile answers -1005 and starts
        // nothing.
        module.onSetKwaiOpenSdkConfig(json("{}"));
        module.onKwaiShowProfile(json("{\"targetOpenId\":\"t\"}"), calls);
        assertEquals(-1005, calls.last().getIntValue("errorCode"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // goToMargetAppNotInstall (spelled so) makes a missing app open a market URI for the KWAI
        // package, and setNewTaskFlag false leaves FLAG_ACTIVITY_CLEAR_TASK as its only flag.
        module.onSetKwaiOpenSdkConfig(json("{\"goToMargetAppNotInstall\":true,\"setNewTaskFlag\":false}"));
        module.onKwaiShowProfile(json("{\"targetOpenId\":\"t\"}"), calls);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.smile.gifmaker", market.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, market.getFlags());
    }

    @Test
    public void shareMessageTakesABase64OrFileThumb() throws Exception {
        Host.install(KWAI, 1);
        module.onSetKwaiOpenSdkConfig(json("{}"));
        // A data URI carrying a base64 PNG; the sent thumb's decoded width of 3 shows those bytes
        // were used.
        String base64 = "data:image/png;base64," + Base64.encodeToString(Host.png(), Base64.NO_WRAP);
        module.onKwaiShareMessage(json("{\"webpageUrl\":\"https://e.com\",\"title\":\"T\",\"description\":\"D\",\"state\":\"k\",\"thumbData\":\"" + base64 + "\"}"), calls);
        JSONObject message = kwaiSent(KWAI, 1).getJSONObject("message");
        assertEquals("https://e.com", message.getJSONObject("mediaObject").getString("webpageUrl"));
        assertEquals("T", message.getString("title"));
        assertEquals("k", calls.last().getString("state"));
        byte[] thumb = message.getBytes("thumbData");
        assertEquals(3, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());

        // A file path also works as thumbData; this send's transaction field is sharemessage.
        module.onKwaiShareMessage(json("{\"webpageUrl\":\"https://e.com\",\"thumbData\":\"" + Host.pngFile("t.png") + "\"}"), calls);
        assertEquals("sharemessage", kwaiSent(KWAI, -1).getString("transaction"));

        // An unreadable thumbData path is refused through the callback.
        module.onKwaiShareMessage(json("{\"thumbData\":\"/no/such.png\"}"), calls);
        assertEquals("thumbData参数有误", calls.last().getString("errorMsg"));
    }

    @Test
    public void shareMessageToBuddyPrefersNebula() throws Exception {
        Host.install(KWAI, 1);
        // With both packages installed, the buddy share goes to NEBULA.
        Host.install(NEBULA, 1);
        module.onSetKwaiOpenSdkConfig(json("{}"));
        module.onKwaiShareMessageToBuddy(json("{\"openId\":\"o\",\"targetOpenId\":\"t\",\"webpageUrl\":\"https://e.com\",\"thumbData\":\"" + Host.pngFile("t.png") + "\"}"), calls);
        JSONObject request = kwaiSent(NEBULA, 1);
        assertEquals("o", request.getString("openId"));
        assertEquals("t", request.getString("targetOpenId"));
    }

    @Test
    public void showProfileSendsTheTarget() {
        Host.install(KWAI, 1);
        module.onSetKwaiOpenSdkConfig(json("{}"));
        module.onKwaiShowProfile(json("{\"targetOpenId\":\"t9\"}"), calls);
        assertEquals("t9", kwaiSent(KWAI, 1).getString("targetOpenId"));
    }

    @Test
    public void shareMediaSendsEachTransaction() throws Exception {
        Host.install(KWAI, 10);
        module.onSetKwaiOpenSdkConfig(json("{}"));
        String image = Host.pngFile("p.png").toString();
        // Each of the five image and three video transactions is sent with the same file, under
        // imageAssets or videoAssets.
        String[] images = {"SinglePicturePublish", "SinglePictureEdit", "MultiPictureEdit", "MultiMediaClip", "AICutMedias"};
        String[] videos = {"SingleVideoPublish", "SingleVideoEdit", "SingleVideoClip"};
        for (String[] kinds : new String[][]{images, videos}) {
            for (String transaction : kinds) {
                String key = kinds == images ? "imageAssets" : "videoAssets";
                module.onKwaiShareMedia(json("{\"transaction\":\"" + transaction + "\",\"tags\":[\"a\",\"b\"],\"mediaObject\":{\"" + key + "\":[\"" + image + "\"]},"
                        + "\"plcBindInfo\":{\"plcMpAppId\":\"ap\",\"plcTitle\":\"pt\",\"plcMpPath\":\"pp\"}}"), calls);
                JSONObject request = kwaiSent(KWAI, 1);
                assertEquals(transaction, request.getString("transaction"));
                // Tags are joined with '#'. The single asset is copied as 0_p.png on every send,
                // so the numbering restarts for each request.
                assertEquals("a#b", request.getJSONObject("mediaInfo").getString("mTag"));
                assertEquals("[\"content://com.example.app.fileprovider/shareData/0_p.png\"]", request.getJSONObject("mediaInfo").getString("mMultiMediaAssets"));
                // Every transaction except AICutMedias carries mPlcBindInfo, with plcMpAppId sent
                // as appId.
                assertEquals(transaction.equals("AICutMedias") ? null : "ap", request.getJSONObject("mPlcBindInfo") == null ? null : request.getJSONObject("mPlcBindInfo").getString("appId"));
            }
        }
    }

    @Test
    public void shareMediaChecksItsOptions() throws Exception {
        // KWAI is installed at 2, which is too low for MultiPictureEdit.
        Host.install(KWAI, 2);
        // This first call comes before onSetKwaiOpenSdkConfig and fails with the first expected
        // message, so the config call has to come before the share calls.
        module.onKwaiShareMedia(json("{\"transaction\":\"SinglePicturePublish\"}"), calls);
        module.onSetKwaiOpenSdkConfig(json("{}"));
        module.onKwaiShareMedia(json("{\"transaction\":\"Other\"}"), calls);
        module.onKwaiShareMedia(json("{\"transaction\":\"SinglePicturePublish\"}"), calls);
        module.onKwaiShareMedia(json("{\"transaction\":\"SingleVideoEdit\",\"mediaObject\":{}}"), calls);
        module.onKwaiShareMedia(json("{\"transaction\":\"SinglePictureEdit\",\"mediaObject\":{\"imageAssets\":[]}}"), calls);
        module.onKwaiShareMedia(json("{\"transaction\":\"MultiPictureEdit\",\"mediaObject\":{\"imageAssets\":[\"" + Host.pngFile("a.png") + "\"]}}"), calls);
        // Each entry answers the call at the same index above; the last one, for MultiPictureEdit,
        // also carries errorCode -22.
        String[] expected = {"参数有误", "transaction参数有误", "缺少mediaObject参数", "mediaObject参数中缺少imageAssets参数", "imageAssets参数不能为空", "快手版本不支持多图编辑，请更新快手"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((JSONObject) JSON.toJSON(calls.data.get(i))).getString("errorMsg"));
        }
        assertEquals(-22, calls.last().getIntValue("errorCode"));
        // None of the six calls started an Intent.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void activityDestroyDeletesShareDataAndTheListener() throws Exception {
        Host.install(KWAI, 10);
        module.onSetKwaiOpenSdkConfig(json("{}"));
        module.onKwaiShareMedia(json("{\"transaction\":\"SingleVideoPublish\",\"mediaObject\":{\"videoAssets\":[\"" + Host.pngFile("v.mp4") + "\"]}}"), calls);
        JSONObject request = sent(KWAI);
        File shareData = new File(activity.getExternalFilesDir(null), "shareData");
        // The copy exists while the share is pending.
        assertTrue(shareData.exists());
        // onActivityDestroy deletes shareData even before any reply has arrived.
        module.onActivityDestroy();
        assertFalse(shareData.exists());
        // A reply with the correct sessionId, sent after the destroy, reaches no callback, because
        // the destroy also removed the reply listener.
        kwaiReply("opensdk", "{\"sessionId\":\"" + request.getString("sessionId") + "\",\"errorCode\":1}");
        assertTrue(calls.data.isEmpty());
    }
}
