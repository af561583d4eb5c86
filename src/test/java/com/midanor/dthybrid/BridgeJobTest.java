package com.midanor.dthybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.sygovernment.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/** An H5 link opens in BridgeActivity; the page's bridge call "dd.native.call" is answered through its callback. */
@RunWith(RobolectricTestRunner.class)
public class BridgeJobTest {

    @Test
    public void theWebViewLoadsTheLinkAndAnswersAPageCallThroughItsCallback() throws Exception {
        AppDriver.backend();
        String url = "http://" + AppDriver.host() + ":5088/h5/news/101.html";
        OpenUrlUtil.openUrl(Robolectric.buildActivity(Activity.class).setup().get(), url);
        Intent open = AppDriver.started(BridgeActivity.class, 2_000);
        assertNotNull("the link opens the WebView screen", open);
        BridgeActivity page = Robolectric.buildActivity(BridgeActivity.class, open).setup().get();
        BridgeWebView web = page.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // what window.WebViewJavascriptBridge.callHandler('dd.native.call', {...}, cb) posts from the page
        Object nativeBridge = shadowOf(web).getJavascriptInterface("DtNativeBridge");
        Method post = nativeBridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        JSONObject call = new JSONObject().put("handlerName", "device.base.getUUID").put("params", "{}");
        post.invoke(nativeBridge, new JSONObject().put("handlerName", "dd.native.call").put("data", call.toString())
                .put("callbackId", "cb_1_1").toString());
        AppDriver.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("cb_1_1"), 2_000);

        String js = shadowOf(web).getLastEvaluatedJavascript();
        String prefix = "WebViewJavascriptBridge._handleMessageFromNative(";
        assertTrue(js, js.startsWith(prefix));
        String quoted = js.substring(prefix.length(), js.lastIndexOf(')'));
        JSONObject message = new JSONObject(new org.json.JSONTokener(quoted).nextValue().toString());
        assertEquals("cb_1_1", message.getString("responseId"));
        JSONObject answer = new JSONObject(message.getString("responseData"));
        assertEquals("success", answer.getString("status"));
        assertEquals("Android", answer.getJSONObject("data").getString("channel"));
        assertEquals(new DeviceUuidUtil(page).getUuid(), answer.getJSONObject("data").getString("uuid"));
    }
}
