/*
 * Tests BridgeActivity, the WebView screen that OpenUrlUtil opens for H5 links. No page script
 * runs. Instead, the tests take the "DtNativeBridge" JavaScript interface from the shadow WebView
 * and invoke its postMessage reflectively with the JSON a page's bridge would post. The native
 * reply is read back from the last JavaScript the WebView evaluated and is matched by callback id.
 * Each call in a test uses its own id, so a reply can't be mistaken for an earlier one.
 */
package com.midanor.dthybrid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.TextView;

import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;
import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.sygovernment.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** An H5 link opens in BridgeActivity; the page's bridge calls "dd.native.call" are answered through their callbacks. */
@RunWith(RobolectricTestRunner.class)
public class BridgeJobTest {

    @Test
    public void theWebViewLoadsTheLinkAndAnswersAPageCallThroughItsCallback() throws Exception {
        AppDriver.backend();
        // Port 5088 serves the H5 pages used throughout this file.
        String url = "http://" + AppDriver.host() + ":5088/h5/news/101.html";
        BridgeActivity page = open(url);
        BridgeWebView web = page.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        JSONObject answer = call(web, "device.base.getUUID", "{}", "cb_1_1");
        assertEquals("success", answer.getString("status"));
        assertEquals("Android", answer.getJSONObject("data").getString("channel"));
        // The answered uuid must equal what DeviceUuidUtil computes for the same activity.
        assertEquals(new DeviceUuidUtil(page).getUuid(), answer.getJSONObject("data").getString("uuid"));
    }

    /** The page API of the module classes (biz.user, biz.util, device.*), the location and the ZhiMa face check. */
    @Test
    public void thePageReachesTheUserTheHeaderTheLocationAndTheFaceCheck() throws Exception {
        String token = AppDriver.logIn("13500000304");
        // The permission grant plus a seeded GPS last-known fix let device.location.get answer
        // without a real provider. The latitude 41.8 is checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(41.8);
        fix.setLongitude(123.4);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        BridgeActivity page = open("http://" + AppDriver.host() + ":5088/h5/service/2.html");
        BridgeWebView web = page.findViewById(R.id.webView);

        JSONObject user = call(web, "biz.user.getUserInfo", "{}", "cb_2_1");
        assertEquals("success", user.getString("status"));
        // getUserInfo must return the token issued at logIn.
        assertEquals(token, user.getJSONObject("data").getString("token"));

        assertEquals("success", call(web, "biz.util.setHeadTitle", "{\"title\":\"公积金提取\"}", "cb_2_2").getString("status"));
        // setHeadTitle must change the visible header text, not just report success.
        assertEquals("公积金提取", ((TextView) page.findViewById(R.id.tv_headerTitle)).getText().toString());

        JSONObject where = call(web, "device.location.get", "{}", "cb_2_3");
        assertEquals(where.toString(), "success", where.getString("status"));
        assertEquals(41.8, where.getJSONObject("data").getDouble("latitude"), 1e-9);

        // the stand-in refuses a check without an ID number, and passes the verified one
        assertEquals("fail", call(web, "biz.user.zhimaAuth", "{\"userName\":\"张三\",\"idCard\":\"\"}", "cb_2_4").getString("status"));
        // Params travel as a JSON string. An empty idCard is answered with fail; a filled one with
        // success.
        JSONObject face = call(web, "biz.user.zhimaAuth", "{\"userName\":\"张三\",\"idCard\":\"110101199003077774\"}", "cb_2_5");
        assertEquals(face.toString(), "success", face.getString("status"));
    }

    /** A picture the page has the user pick from the album is uploaded; the page gets its address, which serves it. */
    @Test
    public void aPicturePickedForThePageIsUploadedAndThePageGetsItsAddress() throws Exception {
        AppDriver.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BridgeActivity page = open("http://" + AppDriver.host() + ":5088/h5/service/2.html");
        BridgeWebView web = page.findViewById(R.id.webView);
        post(web, "device.notification.chooseImage", "{}", "cb_3_1");
        // chooseImage opens a dialog first. The test waits up to 2 seconds for it, then taps its
        // album entry, which starts an activity for a result.
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null, 2_000));
        AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        byte[] picture = new byte[256];
        // The bytes run 0 to 255, so every byte value appears once, and the download is compared
        // byte for byte.
        for (int i = 0; i < picture.length; i++) picture[i] = (byte) i;
        File file = new File(page.getCacheDir(), "photo.jpg");
        Files.write(file.toPath(), picture);
        // The pending album request is answered with this file's Uri, as the album would answer
        // it.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));   // the album's choice

        // chooseImage was only posted, so the answer is awaited separately.
        JSONObject answer = answer(web, "cb_3_1");
        assertEquals(answer.toString(), "success", answer.getString("status"));
        // picPath arrives URL-encoded. Decoded, it is fetched with OkHttp, and the served body
        // must equal the picked bytes.
        String address = URLDecoder.decode(answer.getJSONObject("data").getString("picPath"), "UTF-8");
        assertArrayEquals(picture, new OkHttpClient().newCall(new Request.Builder().url(address).build()).execute().body().bytes());
    }

    /** The police face check (biz.user.policeAuth) opens the live detection; a cancelled detection answers the page with a fail. */
    @Test
    public void thePoliceFaceCheckOpensTheLiveDetection() throws Exception {
        AppDriver.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BridgeActivity page = open("http://" + AppDriver.host() + ":5088/h5/service/2.html");
        BridgeWebView web = page.findViewById(R.id.webView);
        post(web, "biz.user.policeAuth", "{\"userName\":\"张三\",\"idCard\":\"110101199003077774\"}", "cb_4_1");
        // started waits up to 2 seconds for an intent naming the live detection activity.
        Intent check = AppDriver.started(CTIDLiveDetectActivity.class, 2_000);
        assertNotNull("the live detection opens", check);
        // A cancelled detection comes back with no data, and the page's callback must then report
        // fail.
        shadowOf(page).receiveResult(check, Activity.RESULT_CANCELED, null);
        assertEquals("fail", answer(web, "cb_4_1").getString("status"));
    }

    /** A link whose options ask for an always-transparent title, with no scroll distance, opens and loads. */
    @Test
    public void aLinkAskingForATransparentTitleWithoutAScrollDistanceOpens() throws Exception {
        AppDriver.backend();
        // The options ride in the __webview_options__ query parameter. The loaded URL must keep
        // them unchanged.
        String url = "http://" + AppDriver.host() + ":5088/h5/service/2.html?__webview_options__=transparentTitle=always";
        BridgeActivity page = open(url);
        assertEquals(url, shadowOf((BridgeWebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** A page call whose handler name has no module part is answered with a fail. */
    @Test
    public void aCallWithoutAModuleIsAnsweredWithAFail() throws Exception {
        AppDriver.backend();
        BridgeActivity page = open("http://" + AppDriver.host() + ":5088/h5/service/2.html");
        BridgeWebView web = page.findViewById(R.id.webView);
        // "getUUID" has no dotted module prefix, unlike "device.base.getUUID" above.
        assertEquals("fail", call(web, "getUUID", "{}", "cb_6_1").getString("status"));
    }

    private static BridgeActivity open(String url) {
        // A bare activity serves as the launching context. openUrl records a start of
        // BridgeActivity, whose intent then builds the real screen.
        OpenUrlUtil.openUrl(Robolectric.buildActivity(Activity.class).setup().get(), url);
        Intent open = AppDriver.started(BridgeActivity.class, 2_000);
        assertNotNull("the link opens the WebView screen", open);
        return Robolectric.buildActivity(BridgeActivity.class, open).setup().get();
    }

    /** Posts what window.WebViewJavascriptBridge.callHandler('dd.native.call', {...}, cb) posts from the page; the answer's data. */
    private static JSONObject call(BridgeWebView web, String handler, String params, String callbackId) throws Exception {
        post(web, handler, params, callbackId);
        return answer(web, callbackId);
    }

    private static void post(BridgeWebView web, String handler, String params, String callbackId) throws Exception {
        Object nativeBridge = shadowOf(web).getJavascriptInterface("DtNativeBridge");
        // Reflection reaches postMessage without naming the interface's class. setAccessible lets
        // the invoke succeed even when that class is not public.
        Method post = nativeBridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        // Both params and the outer data go in as JSON strings, not nested objects, matching the
        // double encoding the bridge parses.
        JSONObject call = new JSONObject().put("handlerName", handler).put("params", params);
        post.invoke(nativeBridge, new JSONObject().put("handlerName", "dd.native.call").put("data", call.toString())
                .put("callbackId", callbackId).toString());
    }

    /** The data of the page's answer to this call, once it comes. */
    private static JSONObject answer(BridgeWebView web, String callbackId) throws Exception {
        // Only the latest evaluated script is inspected. The wait ends when it mentions this
        // callback id, for up to 5 seconds.
        assertTrue(callbackId + " is answered", AppDriver.waitFor(
                () -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(callbackId), 5_000));

        String js = shadowOf(web).getLastEvaluatedJavascript();
        String prefix = "WebViewJavascriptBridge._handleMessageFromNative(";
        assertTrue(js, js.startsWith(prefix));
        // The argument between the prefix and the last ')' is a quoted JavaScript string.
        // JSONTokener.nextValue unquotes it to the message text, which is parsed again. For
        // example, ("{\"responseId\":\"cb_1_1\",...}") yields {"responseId":"cb_1_1",...}.
        String quoted = js.substring(prefix.length(), js.lastIndexOf(')'));
        JSONObject message = new JSONObject(new org.json.JSONTokener(quoted).nextValue().toString());
        assertEquals(callbackId, message.getString("responseId"));
        // responseData is itself a JSON string holding status and data.
        return new JSONObject(message.getString("responseData"));
    }
}
