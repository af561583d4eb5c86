/*
 * Tests the mobile key flows: the personal auth guide, the activation handler, company key
 * activation, stamping a bridge page, and sending a seal picture. PIN entry goes through pin and
 * sealPin. These wait for the key SDK's dialog or popup and type into its password field, and each
 * key activation asks for the PIN twice. Account details are set directly on the backend store's
 * user record after logIn. Key state is checked through the backend's key endpoint on port 5006 or
 * through the dialogs and toasts the screens show.
 */
package com.midanor.dtmokey.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dthybrid.BridgeActivity;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dtmokey.dialog.MokeyCommonDialog;
import com.midanor.dtmokey.R;
import com.midanor.sygovernment.AppDriver;
import com.midanor.sygovernment.handler.mokeyactivate.MokeyActiveHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.backend.Store;

/**
 * Mobile key: a real-name user passes the (stand-in) Alipay check, sets the key PIN and lands on 数字签名 with an active key;
 * the activation handler activates a key on its controller's screen; a company activates its key with a seal PIN and
 * stamps a page (biz.util.mokey) with it; a seal picture from the album is sent and the album's file stays as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class MokeyJobTest {

    @Test
    public void theAuthGuideActivatesTheKeyAndOpensTheSignatureScreen() throws Exception {
        // The guide needs a name and ID number on record, which logInRealName writes into the
        // store.
        String token = logInRealName("13600000501");

        MokeyAuthGuideActivityV2 guide = Robolectric.buildActivity(MokeyAuthGuideActivityV2.class).setup().get();
        AppDriver.settle(500);
        guide.findViewById(R.id.tv_auth).performClick();
        // Two prompts come in turn. pin waits each time for a showing dialog with an empty field,
        // so the second call can't retype into the first dialog.
        pin("246810");
        pin("246810");
        Intent[] next = new Intent[1];
        // A one-slot array lets the lambda keep the intent it found; polling runs up to 10
        // seconds.
        AppDriver.waitFor(() -> (next[0] = shadowOf(guide).getNextStartedActivity()) != null, 10_000);
        assertNotNull("an activity follows the activation", next[0]);
        assertEquals(MokeyActivity.class.getName(), next[0].getComponent().getClassName());

        // The backend's key endpoint, queried with the same token, must report a keyId once
        // activation has completed.
        String answer = new OkHttpClient().newCall(new Request.Builder()
                .url("http://" + AppDriver.host() + ":5006/app_api/sy_sjd/keyId?token=" + token).build()).execute().body().string();
        JsonObject data = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
        assertTrue("the stand-in holds an active key: " + answer, data.has("keyId"));
    }

    @Test
    public void theActivationHandlerActivatesTheKeyOnItsControllersScreen() throws Exception {
        logInRealName("13600000503");
        MokeyAuthGuideActivityV2 screen = Robolectric.buildActivity(MokeyAuthGuideActivityV2.class).setup().get();
        List<String> steps = new ArrayList<>();
        // Successes record the bare step name and errors record the step plus its message, so any
        // failure shows up in the final list.
        new MokeyActiveHandler(new BaseController(screen)) {
            @Override
            public void handlerSuccess(Step step) {
                steps.add(step.name());
            }

            @Override
            public void handlerErro(Step step, String errorMessage) {
                steps.add(step + " " + errorMessage);
            }
        }.execute();
        pin("246810");
        pin("246810");
        AppDriver.waitFor(() -> steps.contains("SYNCHMOKEY"), 10_000);
        // The exact string fixes both the order of the three steps and the absence of any error
        // entry.
        assertEquals("[ACTIVEMOKEY, ACTIVEMOKEYBYSDK, SYNCHMOKEY]", steps.toString());
    }

    @Test
    public void aCompanyStampsAPageWithItsSealPinAndAWrongSealPinIsRefused() throws Exception {
        AppDriver.logInCompany("13600000502");
        LegalMokeyActiveActivity active = Robolectric.buildActivity(LegalMokeyActiveActivity.class).setup().get();
        TextView company = active.findViewById(R.id.tv_company_name);
        // The form is filled only after the company name has loaded into its view.
        AppDriver.waitFor(() -> company.length() > 0, 5_000);
        ((EditText) active.findViewById(R.id.et_input_company_manager)).setText("李四");
        ((EditText) active.findViewById(R.id.et_input_company_manager_phone)).setText("13600000502");
        ((EditText) active.findViewById(R.id.et_input_company_email)).setText("admin@company.cn");
        ((EditText) active.findViewById(R.id.et_input_company_sign_pwd)).setText("135790");
        active.findViewById(R.id.tv_commit).performClick();
        pin("246810");
        pin("246810");
        // The company activation is done once a MokeyCommonDialog is showing.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MokeyCommonDialog && ShadowDialog.getLatestDialog().isShowing(), 10_000);
        assertTrue("the company key is active", ShadowDialog.getLatestDialog() instanceof MokeyCommonDialog);

        String url = "http://" + AppDriver.host() + ":5088/h5/service/9.html";
        OpenUrlUtil.openUrl(Robolectric.buildActivity(Activity.class).setup().get(), url);
        BridgeActivity page = Robolectric.buildActivity(BridgeActivity.class, AppDriver.started(BridgeActivity.class, 2_000)).setup().get();
        BridgeWebView web = page.findViewById(com.midanor.dthybrid.R.id.webView);
        // Stamping asks first for the key PIN in the SDK dialog, then for the seal PIN in the SDK
        // popup.
        stamp(web, "cb_1");
        pin("246810");
        sealPin("135790");
        AppDriver.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("cb_1"), 10_000);
        // The reply for cb_1 must contain success.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(), shadowOf(web).getLastEvaluatedJavascript().contains("success"));

        stamp(web, "cb_2");
        pin("246810");
        // 135791 differs from the set seal PIN in its last digit. The refusal surfaces as a toast
        // carrying code 811021.
        sealPin("135791");
        AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("811021"), 10_000);
        assertEquals("企业批量P1签失败手机盾签章口令错误：811021", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSealPictureFromTheAlbumIsSentAndTheAlbumsOwnFileStaysAsItWas() throws Exception {
        AppDriver.logInCompany("13600000521");
        LegalMokeySignManageActivity seals = Robolectric.buildActivity(LegalMokeySignManageActivity.class).setup().get();
        AppDriver.settle(1_000);
        File photo = new File(seals.getFilesDir(), "seal.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        byte[] before = Files.readAllBytes(photo.toPath());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getAbsolutePath());
        // Clearing toasts keeps an earlier toast from satisfying the wait below.
        ShadowToast.reset();
        // Request code 1002, with the chosen paths under "select_result", stands for the album's
        // answer.
        seals.onActivityResult(1002, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        assertTrue("the picture reaches the seal request",
                AppDriver.waitFor(() -> "手机盾尚未激活".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // The album's own file must keep its bytes after the seal request used it.
        assertArrayEquals(before, Files.readAllBytes(photo.toPath()));
    }

    /** What the page's bridge posts for window.WebViewJavascriptBridge.callHandler('dd.native.call', {handlerName: 'biz.util.mokey', ...}, cb). */
    private static void stamp(BridgeWebView web, String callbackId) throws Exception {
        String pdf = "http://" + AppDriver.host() + ":5088/static/contract.pdf";
        // guid reuses the callback id. The same PDF address serves as both the source and the post
        // target.
        JSONObject params = new JSONObject().put("guid", callbackId).put("pdfurl", pdf).put("postpdfurl", pdf).put("keyword", "签名");
        JSONObject call = new JSONObject().put("handlerName", "biz.util.mokey").put("params", params.toString());
        Object nativeBridge = shadowOf(web).getJavascriptInterface("DtNativeBridge");
        Method post = nativeBridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(nativeBridge, new JSONObject().put("handlerName", "dd.native.call").put("data", call.toString())
                .put("callbackId", callbackId).toString());
    }

    /** Types the company seal PIN into the SDK's keyboard popup once it shows. */
    private static void sealPin(String pin) {
        PopupWindow[] shown = new PopupWindow[1];
        AppDriver.waitFor(() -> {
            PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Only a popup that is currently showing counts, so a dismissed one from an earlier
            // step is ignored.
            shown[0] = w != null && w.isShowing() ? w : null;
            return shown[0] != null;
        }, 10_000);
        assertNotNull("the seal PIN keyboard shows", shown[0]);
        ((EditText) shown[0].getContentView().findViewById(cn.veltanix.mobile.key.sdk.R.id.key_enter_editText_pwd)).setText(pin);
        AppDriver.settle(300);
    }

    /** Logs in a user whose name and ID number are on record; the token. */
    private static String logInRealName(String phone) {
        String token = AppDriver.logIn(phone);
        Store.User user = AppDriver.backend().store.user(token);
        user.originalName = "张三";
        user.originalIdnum = "210102199001011234";
        return token;
    }

    /** Types the PIN into the key SDK's PIN dialog once it shows. */
    private static void pin(String pin) {
        Dialog[] shown = new Dialog[1];
        AppDriver.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A dialog qualifies only while showing, when it holds the SDK password field and that
            // field is still empty.
            boolean fresh = d != null && d.isShowing() && d.findViewById(cn.veltanix.mobile.key.sdk.R.id.key_enter_editText_pwd) != null
                    && ((EditText) d.findViewById(cn.veltanix.mobile.key.sdk.R.id.key_enter_editText_pwd)).length() == 0;
            shown[0] = fresh ? d : null;
            return fresh;
        }, 10_000);
        assertNotNull("the PIN dialog shows", shown[0]);
        ((EditText) shown[0].findViewById(cn.veltanix.mobile.key.sdk.R.id.key_enter_editText_pwd)).setText(pin);
        // The 300 ms pause gives the SDK time to react to the typed PIN before the next step looks
        // for a dialog.
        AppDriver.settle(300);
    }
}
