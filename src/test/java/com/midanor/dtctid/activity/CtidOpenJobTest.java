/*
 * Drives the CTID open flow, in which each step starts a new activity that the helper next catches
 * with AppDriver.started, builds and lets settle. The first test stops at the status page. The
 * second walks from the status page through the form, the phone code, the auth code, an NFC read
 * fed by a mock tag and card bytes, and liveness, then checks that the result page reports the
 * failure. Codes are read back from backend.store, so the test enters whatever the backend last
 * recorded for the number. At the end, the 公安部 check's own screen is built and its liveness must
 * not start a ShowActivity of the CTID flow.
 */
package com.midanor.dtctid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.galtatix.lib_open.ui.ReadIDCardActivity;
import cn.galtatix.lib_open.ui.ShowActivity;
import cn.galtatix.lib_open.ui.lib_authcode.MyEditView;
import cn.galtatix.lib_open.ui.lib_liveness.com.sensetime.liveness.silent.SilentLivenessActivity;

import com.lz.nfc.handler.ReadNfcHandler;
import com.midanor.dtauth.activity.GongAnBuAuthActivity;
import com.midanor.dtctid.R;
import com.midanor.sygovernment.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import stub.backend.Backend;

/**
 * Open a CTID from CtidActivity, as the host starts it: the status page, the four elements, phone and SMS code,
 * auth code, the ID card by NFC, and the liveness, whose licence check (no licence ships) ends the flow; a later
 * liveness of the 公安部 check is its own.
 */
@RunWith(RobolectricTestRunner.class)
public class CtidOpenJobTest {

    @Test
    public void openStartsOnTheStatusPageWithTheStandInsStatus() {
        AppDriver.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CtidActivity host = Robolectric.buildActivity(CtidActivity.class).setup().get();
        host.findViewById(R.id.tv_open_ctid).performClick();
        ShowActivity status = next(ShowActivity.class);
        // The status text comes from the backend, so it is polled for up to 8,000 ms.
        assertTrue(AppDriver.texts(root(status)).toString(),
                AppDriver.waitFor(() -> AppDriver.texts(root(status)).contains("未开通CTID"), 8_000));
    }

    @Test
    public void theOpenFlowRunsEachStepAndEndsAtTheLivenessLicence() {
        Backend backend = AppDriver.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
        CtidActivity host = Robolectric.buildActivity(CtidActivity.class).setup().get();
        host.findViewById(R.id.tv_open_ctid).performClick();
        ShowActivity status = next(ShowActivity.class);
        AppDriver.waitFor(() -> AppDriver.texts(root(status)).contains("未开通CTID"), 8_000);
        status.findViewById(R.id.ctid_open_status_first).performClick();

        ShowActivity form = next(ShowActivity.class);
        ((EditText) form.findViewById(R.id.ctid_open_name)).setText("张三");
        ((EditText) form.findViewById(R.id.ctid_open_id_number)).setText("210102199001011237");
        form.findViewById(R.id.ctid_open_start_date).performClick();
        // The start picker is confirmed without a change, so the start date is whatever the picker
        // showed; it is read back below and reused in the card data.
        ShadowDialog.getLatestDialog().findViewById(R.id.ctid_open_picker_finish).performClick();
        form.findViewById(R.id.ctid_open_end_date).performClick();
        Dialog end = ShadowDialog.getLatestDialog();
        end.findViewById(R.id.ctid_open_picker_check).performClick();
        end.findViewById(R.id.ctid_open_picker_finish).performClick();
        // The card read later must carry the same start date as the form, so the date is taken
        // from the label rather than written out.
        String start = ((TextView) form.findViewById(R.id.ctid_open_start_date)).getText().toString();
        assertEquals("长期", ((TextView) form.findViewById(R.id.ctid_open_end_date)).getText().toString());
        form.findViewById(R.id.ctid_open_submit).performClick();

        ShowActivity phone = next(ShowActivity.class);
        ((EditText) phone.findViewById(R.id.ctid_open_phone)).setText("13500000310");
        phone.findViewById(R.id.ctid_open_send_code).performClick();
        // backend.store.lastCode holds the last code recorded for the number, and it is polled
        // until the send has reached the backend.
        assertTrue(AppDriver.waitFor(() -> backend.store.lastCode("13500000310") != null, 5_000));
        String sms = backend.store.lastCode("13500000310");
        EditText code = phone.findViewById(R.id.ctid_open_code);
        // The wrong code is chosen so it always differs from the real one: 111111 when the real
        // code is 000000, otherwise 000000.
        code.setText(sms.equals("000000") ? "111111" : "000000");
        phone.findViewById(R.id.ctid_open_confirm).performClick();
        TextView hint = phone.findViewById(R.id.ctid_open_hint);
        // The hint is polled until it is shown and has text, because the check answers
        // asynchronously.
        AppDriver.waitFor(() -> hint.isShown() && hint.length() > 0, 5_000);
        assertEquals("验证码错误", hint.getText().toString());
        code.setText(sms);
        phone.findViewById(R.id.ctid_open_confirm).performClick();

        ShowActivity auth = next(ShowActivity.class);
        auth.findViewById(R.id.auth_code_send).performClick();
        // A second code is sent for the auth step; waiting until lastCode differs from the SMS
        // code makes sure the new code has arrived before it is entered.
        AppDriver.waitFor(() -> !sms.equals(backend.store.lastCode("13500000310")), 5_000);
        MyEditView authInput = auth.findViewById(R.id.auth_code_input);
        // Tapping the field opens its own keyboard popup, and each digit is entered by clicking
        // the key whose text equals it.
        authInput.performClick();
        ViewGroup keys = authInput.getKeyboard().getContentView().findViewById(R.id.keys);
        for (char digit : backend.store.lastCode("13500000310").toCharArray()) {
            for (int i = 0; i < keys.getChildCount(); i++) {
                View key = keys.getChildAt(i);
                if (key instanceof TextView && ((TextView) key).getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                    break;
                }
            }
        }
        auth.findViewById(R.id.auth_code_confirm).performClick();

        // The auth confirm starts ReadIDCardActivity; its controller is kept so that newIntent can
        // deliver the NFC intent to the running activity.
        ActivityController<ReadIDCardActivity> read = Robolectric.buildActivity(ReadIDCardActivity.class,
                AppDriver.started(ReadIDCardActivity.class, 8_000)).setup();
        Bundle isoDep = new Bundle();
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{3}, new Bundle[]{isoDep}, 0); // ISO-DEP
        String card = "{\"name\":\"张三\",\"idNum\":\"210102199001011237\",\"startDate\":\"" + start
                + "\",\"endDate\":\"长期\"}";
        // The card fields sent with the tag match the form: name, ID number, the start date read
        // above and 长期, encoded as UTF-8 JSON bytes.
        Intent nfc = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag)
                .putExtra(ReadNfcHandler.EXTRA_CARD, card.getBytes(StandardCharsets.UTF_8));
        read.newIntent(nfc);

        SilentLivenessActivity liveness = next(SilentLivenessActivity.class);
        assertTrue("the licence check refuses: the liveness screen ends", liveness.isFinishing());
        // The liveness screen finishes without RESULT_OK, and the flow continues to a result page
        // that must report CTID开通异常.
        assertNotEquals(Activity.RESULT_OK, shadowOf(liveness).getResultCode());
        ShowActivity result = next(ShowActivity.class);
        assertTrue(AppDriver.texts(root(result)).toString(),
                AppDriver.waitFor(() -> AppDriver.texts(root(result)).contains("CTID开通异常"), 8_000));

        result.findViewById(R.id.ctid_open_status_first).performClick();
        assertTrue("closing the status page ends the flow", result.isFinishing());
        // The check is built on its own, with no intent, so that its liveness runs apart from the
        // CTID flow.
        GongAnBuAuthActivity check = Robolectric.buildActivity(GongAnBuAuthActivity.class).setup().get();
        check.startLivenessActivity();
        Intent toOwn = shadowOf(check).getNextStartedActivityForResult().intent;
        SilentLivenessActivity own = Robolectric.buildActivity(SilentLivenessActivity.class, toOwn).setup().get();
        assertTrue("the 公安部 check's liveness ends with its own result", own.isFinishing());
        // No ShowActivity may start within 1,000 ms after the check's liveness ends.
        assertNull("the CTID flow stays out of it", AppDriver.started(ShowActivity.class, 1_000));
    }

    /**
     * Waits up to 8,000 ms for an intent for cls and fails with the class name if none arrives;
     * otherwise it builds the activity through setup and settles for 300 ms so its first posted
     * work has run.
     */
    private static <T extends Activity> T next(Class<T> cls) {
        Intent intent = AppDriver.started(cls, 8_000);
        assertNotNull("no " + cls.getSimpleName() + " started", intent);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        AppDriver.settle(300);
        return activity;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }
}
