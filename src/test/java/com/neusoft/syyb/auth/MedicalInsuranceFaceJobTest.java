/*
 * Opens the medical-insurance URL through OpenUrlUtil from a bare host activity and replays the
 * resulting AuthActivity intent. It then calls the page's "Native" JavaScript bridge directly, as
 * the page script would. Without a liveness licence, the face step must answer by loading a
 * postFaceResult call whose JSON status is FAIL.
 */
package com.neusoft.syyb.auth;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.sygovernment.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** The medical-insurance page (沈阳医保): its face step needs the liveness licence, which isn't held, so the page hears the failure. */
@RunWith(RobolectricTestRunner.class)
public class MedicalInsuranceFaceJobTest {

    @Test
    public void withoutALicenceTheFaceStepAnswersThePageWithItsFailure() throws Exception {
        AppDriver.logIn("13600000601");
        // These permissions are granted so the face step reaches the licence check instead of
        // stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // A plain AppCompatActivity is enough as the context from which OpenUrlUtil starts the
        // page.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OpenUrlUtil.openUrl(host, "http://" + AppDriver.host() + ":5006/app_api/user/shenYangYiBao");
        Intent open = AppDriver.started(AuthActivity.class, 10_000);
        assertNotNull("the medical-insurance page opens", open);
        AuthActivity page = Robolectric.buildActivity(AuthActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.webview);

        // what the page's script calls: window.Native.ReadyToFace(hash)
        Object bridge = shadowOf(web).getJavascriptInterface("Native");
        Method ready = bridge.getClass().getMethod("ReadyToFace", String.class);
        // The bridge's class may not be public. Invoking even a public method of such a class
        // reflectively from another package needs setAccessible.
        ready.setAccessible(true);
        ready.invoke(bridge, "h5hash");
        // The failure answer arrives asynchronously, so the test waits briefly before reading what
        // the WebView loaded.
        AppDriver.settle(500);

        // The answer is passed back through loadUrl with a javascript: URL. ShadowWebView records
        // it as the last loaded URL.
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:postFaceResult("));
        assertTrue(js, js.contains("\"status\":\"FAIL\""));
    }
}
