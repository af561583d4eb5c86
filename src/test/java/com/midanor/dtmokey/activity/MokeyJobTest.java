package com.midanor.dtmokey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midanor.dtmokey.R;
import com.midanor.sygovernment.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.backend.Store;

/** Mobile key: a real-name user passes the (stand-in) Alipay check, sets the key PIN and lands on 数字签名 with an active key. */
@RunWith(RobolectricTestRunner.class)
public class MokeyJobTest {

    @Test
    public void theAuthGuideActivatesTheKeyAndOpensTheSignatureScreen() throws Exception {
        String token = AppDriver.logIn("13600000501");
        Store.User user = AppDriver.backend().store.user(token);
        user.originalName = "张三";
        user.originalIdnum = "210102199001011234";

        MokeyAuthGuideActivityV2 guide = Robolectric.buildActivity(MokeyAuthGuideActivityV2.class).setup().get();
        AppDriver.settle(500);
        guide.findViewById(R.id.tv_auth).performClick();
        pin("246810");
        pin("246810");
        Intent[] next = new Intent[1];
        AppDriver.waitFor(() -> (next[0] = shadowOf(guide).getNextStartedActivity()) != null, 10_000);
        assertNotNull("an activity follows the activation", next[0]);
        assertEquals(MokeyActivity.class.getName(), next[0].getComponent().getClassName());

        String answer = new OkHttpClient().newCall(new Request.Builder()
                .url("http://" + AppDriver.host() + ":5006/app_api/sy_sjd/keyId?token=" + token).build()).execute().body().string();
        JsonObject data = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
        assertTrue("the stand-in holds an active key: " + answer, data.has("keyId"));
    }

    /** Types the PIN into the key SDK's PIN dialog once it shows. */
    private static void pin(String pin) {
        Dialog[] shown = new Dialog[1];
        AppDriver.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            boolean fresh = d != null && d.isShowing() && d.findViewById(cn.veltanix.mobile.key.sdk.R.id.key_enter_editText_pwd) != null
                    && ((EditText) d.findViewById(cn.veltanix.mobile.key.sdk.R.id.key_enter_editText_pwd)).length() == 0;
            shown[0] = fresh ? d : null;
            return fresh;
        }, 10_000);
        assertNotNull("the PIN dialog shows", shown[0]);
        ((EditText) shown[0].findViewById(cn.veltanix.mobile.key.sdk.R.id.key_enter_editText_pwd)).setText(pin);
        AppDriver.settle(300);
    }
}
