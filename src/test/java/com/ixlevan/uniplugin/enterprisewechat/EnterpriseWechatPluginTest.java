/*
 * Robolectric tests that drive EnterpriseWechatPlugin as its host would. setUp attaches a fresh
 * plugin to a test activity and registers the "wwauth1" schema. Each test marks the WEWORK package
 * installed when it needs it, calls one plugin method, then pops the Intent that method started
 * and reads its JSON "message" extra. Replies are faked by broadcasting an Intent whose action is
 * the schema and whose "message" echoes the request's transaction, then idling the main looper.
 * Answers collect in calls in call order, so later index checks depend on how many callbacks came
 * first.
 */
package com.ixlevan.uniplugin.enterprisewechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.HashSet;

import testhost.Host;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseWechatPluginTest {
    static final String WEWORK = "com.tencent.wework";
    /**
     * A fragment without braces that options() splices into every request; sent() asserts that
     * appId, agentId and schema come back on each outgoing message, so editing a value here means
     * editing sent() as well.
     */
    static final String BASE = "\"schema\":\"wwauth1\",\"appId\":\"ww1\",\"agentId\":\"1000\",\"appName\":\"Demo\"";

    Activity activity;
    EnterpriseWechatPlugin plugin;
    /**
     * JUnit builds a new test instance per test, so calls starts empty in each one and indexes
     * such as data.get(2) count only that test's callbacks.
     */
    Host.Calls calls = new Host.Calls(false);

    @Before
    public void setUp() {
        activity = Host.activity();
        plugin = Host.attach(new EnterpriseWechatPlugin(), activity);
        // The schema given here is the broadcast action that replies must use, as reply("wwauth1",
        // ...) does below.
        plugin.initSDK(JSON.parseObject("{\"schema\":\"wwauth1\"}"));
    }

    JSONObject sent() {
        // getNextStartedActivity removes the Intent it returns, so each sent() consumes exactly
        // one send; when nothing was started it returns null and getPackage throws, failing the
        // test.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WEWORK, intent.getPackage());
        JSONObject msg = JSON.parseObject(intent.getStringExtra("message"));
        assertEquals("ww1", msg.getString("appId"));
        assertEquals("1000", msg.getString("agentId"));
        assertEquals("wwauth1", msg.getString("schema"));
        return msg;
    }

    void reply(String schema, String json) {
        activity.sendBroadcast(new Intent(schema).putExtra("message", json));
        // The broadcast is delivered only when the main looper runs, so without idle() calls would
        // still be empty at the caller's next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JSONObject options(String json) {
        return JSON.parseObject("{" + BASE + "," + json + "}");
    }

    @Test
    public void initSdkRegistersTheSchemaForReplies() {
        Host.install(WEWORK, 1);
        plugin.sendMediaLink(options("\"transaction\":\"t1\""), calls);
        // The same payload on another action yields no callback; on the registered action it
        // yields exactly one.
        reply("other", "{\"transaction\":\"t1\"}");
        assertTrue(calls.data.isEmpty());
        reply("wwauth1", "{\"transaction\":\"t1\"}");
        assertEquals(1, calls.data.size());
    }

    @Test
    public void openAndInstalledAnswerFromThePackageManager() {
        plugin.openWWApp(calls);
        plugin.isWWAppInstalled(calls);
        // With WEWORK absent both calls answer suc:false, and openWWApp starts nothing.
        assertEquals("{\"suc\":false}", JSON.toJSONString(calls.data.get(0)));
        assertEquals("{\"suc\":false}", JSON.toJSONString(calls.data.get(1)));
        assertNull(shadowOf(activity).getNextStartedActivity());

        Host.install(WEWORK, 1);
        plugin.openWWApp(calls);
        plugin.isWWAppInstalled(calls);
        // After the install, last() is the isWWAppInstalled answer at index 3 and data.get(2) is
        // the openWWApp one; JSON.toJSON turns the stored object into a JSONObject before suc is
        // read.
        assertEquals(true, calls.last().get("suc"));
        assertEquals(true, ((JSONObject) JSON.toJSON(calls.data.get(2))).get("suc"));
        assertEquals(WEWORK, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void sendsTextImageFileAndVideo() {
        Host.install(WEWORK, 1);
        // These sends take no callback, so the Intent is their only result; each is popped by
        // sent() before the next call, which keeps the queue in step with the calls.
        plugin.sendMediaText(options("\"txt\":\"你好\""));
        assertEquals("你好", sent().getString("text"));
        plugin.sendMediaImage(options("\"fileName\":\"a.png\",\"filePath\":\"/sdcard/a.png\""));
        assertEquals("/sdcard/a.png", sent().getString("filePath"));
        plugin.sendMediaFile(options("\"fileName\":\"b.pdf\",\"filePath\":\"/sdcard/b.pdf\""));
        assertEquals("b.pdf", sent().getString("fileName"));
        plugin.sendMediaVideo(options("\"fileName\":\"c.mp4\",\"filePath\":\"/sdcard/c.mp4\""));
        assertEquals("/sdcard/c.mp4", sent().getString("filePath"));
    }

    @Test
    public void nothingIsSentWithoutTheApp() {
        // Without the WEWORK package neither call starts an Intent, and sendAuthMessage doesn't
        // answer its callback either.
        plugin.sendMediaText(options("\"txt\":\"hi\""));
        plugin.sendAuthMessage(options("\"sch\":\"s\""), calls);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(calls.data.isEmpty());
    }

    @Test
    public void sendMediaLinkReportsTheReply() {
        Host.install(WEWORK, 1);
        plugin.sendMediaLink(options("\"title\":\"T\",\"description\":\"D\",\"webpageUrl\":\"https://e.com\",\"thumbUrl\":\"https://e.com/t.png\""), calls);
        JSONObject msg = sent();
        assertEquals("T", msg.getString("title"));
        assertEquals("D", msg.getString("description"));
        assertEquals("https://e.com", msg.getString("webpageUrl"));
        assertEquals("https://e.com/t.png", msg.getString("thumbUrl"));
        // The reply must echo the transaction the plugin wrote; errCode, errMsg and descPkg pass
        // through, and no code key is added for a link share.
        reply("wwauth1", "{\"transaction\":\"" + msg.getString("transaction") + "\",\"errCode\":-2,\"errMsg\":\"cancel\",\"descPkg\":\"p\"}");
        JSONObject data = calls.last();
        assertEquals(-2, data.getIntValue("errCode"));
        assertEquals("cancel", data.getString("errMsg"));
        assertEquals("p", data.getString("descPkg"));
        assertFalse(data.containsKey("code"));
    }

    @Test
    public void miniProgramImageComesFromUrlOrFile() throws Exception {
        Host.install(WEWORK, 1);
        byte[] png = Host.png();
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort() to build the image URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/i.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            // Threads alive before the call are recorded so Host.settle has a set to compare
            // against; the server stops only after settle returns, and the message is read after
            // that.
            HashSet<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
            plugin.sendMediaMiniProgram(options("\"username\":\"gh_1\",\"path\":\"pages/i\",\"title\":\"T\",\"image\":\"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/i.png\""), calls);
            Host.settle(before);
        } finally {
            server.stop(0);
        }
        JSONObject msg = sent();
        assertEquals("gh_1", msg.getString("username"));
        assertEquals("pages/i", msg.getString("path"));
        // The downloaded image travels as bytes in hdImageData; a width of 3 is what Host.png()
        // decodes to.
        byte[] data = msg.getBytes("hdImageData");
        assertEquals(3, BitmapFactory.decodeByteArray(data, 0, data.length).getWidth());
        reply("wwauth1", "{\"transaction\":\"" + msg.getString("transaction") + "\",\"errCode\":0}");
        assertEquals(0, calls.last().getIntValue("errCode"));

        File file = Host.pngFile("img.png");
        // A plain file path in place of a URL is read from disk; the height of 2 checks that this
        // file's image was the one sent.
        plugin.sendMediaMiniProgram(options("\"username\":\"gh_2\",\"image\":\"" + file + "\""), calls);
        data = sent().getBytes("hdImageData");
        assertEquals(2, BitmapFactory.decodeByteArray(data, 0, data.length).getHeight());

        // An unreadable path still sends the message, only without hdImageData.
        plugin.sendMediaMiniProgram(options("\"username\":\"gh_3\",\"image\":\"/no/such.png\""), calls);
        msg = sent();
        assertEquals("gh_3", msg.getString("username"));
        assertFalse(msg.containsKey("hdImageData"));
    }

    @Test
    public void authMessageCarriesScopesAndReportsCodeAndState() {
        Host.install(WEWORK, 1);
        plugin.sendAuthMessage(options("\"sch\":\"wwauth1\",\"state\":\"s1\",\"scopes\":[\"snsapi_base\",\"snsapi_userinfo\"]"), calls);
        JSONObject msg = sent();
        assertEquals("wwauth1", msg.getString("sch"));
        assertEquals("s1", msg.getString("state"));
        assertEquals("[\"snsapi_base\",\"snsapi_userinfo\"]", msg.getJSONArray("scopes").toJSONString());
        // For an auth reply, code and state are passed back alongside errCode.
        reply("wwauth1", "{\"transaction\":\"" + msg.getString("transaction") + "\",\"errCode\":0,\"code\":\"c1\",\"state\":\"s1\"}");
        JSONObject data = calls.last();
        assertEquals("c1", data.getString("code"));
        assertEquals("s1", data.getString("state"));
        assertEquals(0, data.getIntValue("errCode"));

        // An empty scopes array leaves the key out of the message, and a request without sch or
        // state is still sent.
        plugin.sendAuthMessage(options("\"scopes\":[]"), calls);
        assertFalse(sent().containsKey("scopes"));
    }

    @Test
    public void customerServiceChatReportsTheReply() {
        Host.install(WEWORK, 1);
        // This call uses bare JSON rather than options(), so the appId and agentId checks in
        // sent() would fail; the Intent is read directly instead.
        plugin.OpenCustomerServiceChat(JSON.parseObject("{\"openUserID\":\"u1\",\"schema\":\"wwauth1\"}"), calls);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        JSONObject msg = JSON.parseObject(intent.getStringExtra("message"));
        assertEquals("u1", msg.getString("openUserID"));
        assertEquals("wwauth1", msg.getString("schema"));
        reply("wwauth1", "{\"transaction\":\"" + msg.getString("transaction") + "\",\"errCode\":1,\"errMsg\":\"busy\"}");
        assertEquals("busy", calls.last().getString("errMsg"));
    }
}
