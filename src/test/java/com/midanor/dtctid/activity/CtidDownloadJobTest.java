/*
 * Walks the CTID download path as separate Robolectric activities, building each next screen from
 * the intent its predecessor started for a result. The first test fills the form and is refused a
 * bad ID number. It then reaches the code screen, is refused a wrong code, and succeeds with the
 * right one. Next it hands RESULT_OK back along the chain by hand so that each screen finishes,
 * and finally it decodes the QR page's bitmap with ZXing. The second test checks that two quick
 * taps on confirm start the success screen once. The generic search helper finds the date picker
 * and the code field, which sit inside a dialog and a custom view.
 */
package com.midanor.dtctid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.midanor.dtctid.R;
import com.midanor.sygovernment.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Download a CTID: the four elements (a bad ID number refused), the 8-character code (a wrong one refused), success, "my CTID" and its QR page with the server's CTID. */
@RunWith(RobolectricTestRunner.class)
public class CtidDownloadJobTest {

    @Test
    public void aDownloadedCtidIsHeldAndShownOnItsQrPage() throws Exception {
        AppDriver.backend();
        CtidActivity host = Robolectric.buildActivity(CtidActivity.class).setup().get();
        host.findViewById(R.id.tv_download_ctid).performClick();
        // getNextStartedActivityForResult removes the intent from the shadow's queue, so each
        // started screen can be taken only once.
        Intent toForm = shadowOf(host).getNextStartedActivityForResult().intent;
        DownloadIdentityActivity form = Robolectric.buildActivity(DownloadIdentityActivity.class, toForm).setup().get();
        TextView download = form.findViewById(R.id.tv_download_ctid);
        ((EditText) form.findViewById(R.id.et_input_name)).setText("张三");
        EditText id = form.findViewById(R.id.et_input_id_code);
        id.setText("210102199001011238");
        form.findViewById(R.id.ll_choose_start_time).performClick();
        Dialog start = ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so the 4 here shows as 05 in the date text checked
        // on the QR page.
        first(start.getWindow().getDecorView(), DatePicker.class).updateDate(2016, 4, 20);
        start.findViewById(R.id.tv_confirm).performClick();
        // Download stays disabled until name, ID number, start and end are all set; at this point
        // only the end is still empty.
        assertFalse("three of four filled", download.isEnabled());
        form.findViewById(R.id.ll_choose_end_time).performClick();
        Dialog end = ShadowDialog.getLatestDialog();
        // The forever option sets the end to 长期 instead of a day.
        end.findViewById(R.id.ll_check_forever).performClick();
        end.findViewById(R.id.tv_confirm).performClick();
        assertTrue(download.isEnabled());

        download.performClick();
        // The form refuses this ID number itself with a toast, and no next screen is started.
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivityForResult());

        // The accepted number differs from the refused one only in its final character.
        id.setText("210102199001011237");
        download.performClick();
        Intent toCode = shadowOf(form).getNextStartedActivityForResult().intent;
        CtidPwdActivity code = Robolectric.buildActivity(CtidPwdActivity.class, toCode).setup().get();
        View confirm = code.findViewById(R.id.tv_confirm);
        EditText codeField = first(code.findViewById(R.id.cv_input_pwd), EditText.class);
        codeField.setText("Ab12Cd3");
        // Confirm is enabled only at 8 characters: with seven it stays disabled, and the eighth
        // enables it.
        assertFalse(confirm.isEnabled());
        codeField.setText("Ab12Cd34");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // The wrong code reaches the backend, whose refusal arrives as the 参数错误 toast within 8,000
        // ms, and no success screen is started.
        assertTrue("a wrong code is refused", AppDriver.waitFor(() -> "参数错误".equals(ShadowToast.getTextOfLatestToast()), 8_000));
        assertNull(shadowOf(code).getNextStartedActivityForResult());
        codeField.setText("Qx7Lm2Pd");
        confirm.performClick();
        // Peeking waits without consuming the intent, so the following get still receives it.
        AppDriver.waitFor(() -> shadowOf(code).peekNextStartedActivityForResult() != null, 8_000);
        Intent toSuccess = shadowOf(code).getNextStartedActivityForResult().intent;
        DownloadSuccessActivity success = Robolectric.buildActivity(DownloadSuccessActivity.class, toSuccess).setup().get();
        success.findViewById(R.id.tv_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(success).getResultCode());
        Intent toMain = shadowOf(success).getNextStartedActivity();
        // Robolectric does not pass results back along the chain, so RESULT_OK is handed to each
        // waiting activity in order: the code screen, then the form, then the host, and each must
        // finish on it.
        shadowOf(code).receiveResult(toSuccess, Activity.RESULT_OK, null);
        shadowOf(form).receiveResult(toCode, Activity.RESULT_OK, null);
        shadowOf(host).receiveResult(toForm, Activity.RESULT_OK, null);
        assertTrue(code.isFinishing() && form.isFinishing() && host.isFinishing());

        CTIDMainActivity main = Robolectric.buildActivity(CTIDMainActivity.class, toMain).setup().get();
        main.findViewById(R.id.iv_to_qr).performClick();
        CTIDQrActivity qr = Robolectric.buildActivity(CTIDQrActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The QR page shows the ID number entered on the form, and a validity text made of the
        // start date, a dash and 长期.
        assertEquals("210102199001011237", ((TextView) qr.findViewById(R.id.tv_ctid_number)).getText().toString());
        assertEquals("20160520-长期",
                ((TextView) qr.findViewById(R.id.tv_ctid_date)).getText().toString());
        Bitmap picture = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, which is the form RGBLuminanceSource
        // takes; HybridBinarizer then reduces it to black and white for QRCodeReader.
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
        // The decoded QR text must contain the CTID string the backend issued.
        assertTrue("the server's CTID: " + text, text.contains("7c1e4b0a9d2f46e38b5a0c6d1f2e3a4b"));
    }

    /**
     * Depth-first, pre-order search: it returns the view itself when it matches, otherwise the
     * first match among its children in child order, or null when there is none.
     */
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T e = first(((ViewGroup) v).getChildAt(i), type);
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void aSecondTapOnConfirmDownloadsOnce() {
        AppDriver.backend();
        // The code screen is opened directly with the extras the form would pass, without going
        // through the form.
        Intent in = new Intent().putExtra("name", "李四").putExtra("idCode", "21010219850612032X")
                .putExtra("startTime", "20180301").putExtra("endTime", "20380301");
        CtidPwdActivity code = Robolectric.buildActivity(CtidPwdActivity.class, in).setup().get();
        first(code.findViewById(R.id.cv_input_pwd), EditText.class).setText("Hn4Rt8Vz");
        View confirm = code.findViewById(R.id.tv_confirm);
        confirm.performClick();
        confirm.performClick();
        // The test waits for the first success intent, then settle(1_000) gives any second one
        // time to appear; the first get consumes one intent, and the second must find none.
        AppDriver.waitFor(() -> shadowOf(code).peekNextStartedActivityForResult() != null, 8_000);
        AppDriver.settle(1_000);
        assertTrue(shadowOf(code).getNextStartedActivityForResult() != null);
        assertNull("one success screen", shadowOf(code).getNextStartedActivityForResult());
    }
}
