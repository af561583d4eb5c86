/*
 * Logs a user in, gives that user a name and ID number in the backend store, grants location
 * permissions and simulates a location fix. It then opens QuickAccessActivity and waits for the
 * loading view to hide. The bitmap in the QR image view is decoded with ZXing, and the decoded
 * text must contain the ID number, the name and the coordinates.
 */
package com.midanor.sygovernment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.midanor.sygovernment.AppDriver;
import com.midanor.sygovernment.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Store;

/** Quick access: the QR code shown holds the logged-in user's card data and where the user is. */
@RunWith(RobolectricTestRunner.class)
public class QuickAccessJobTest {

    @Test
    public void theQrCodeShownHoldsTheUsersCardData() throws Exception {
        String token = AppDriver.logIn("13600000601");
        // The store's user object is edited in place, so the app's later requests for this token
        // see these values.
        Store.User u = AppDriver.backend().store.user(token);
        u.originalName = "张三"; // as a real-name check leaves the account
        u.originalIdnum = "210102199001011234";
        // Both location permissions are granted up front, so reading the location is not blocked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(123.4);
        here.setLatitude(41.8);
        here.setTime(System.currentTimeMillis());
        // Longitude 123.4 and latitude 41.8 are expected to appear as "123.4,41.8" in the code,
        // longitude first.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        QuickAccessActivity quick = Robolectric.buildActivity(QuickAccessActivity.class).setup().get();
        View load = quick.findViewById(R.id.ll_load);
        AppDriver.waitFor(() -> load.getVisibility() == View.GONE, 10_000);
        // The tip text is put in the message, so a failure shows why the code was not displayed.
        assertEquals("the code is shown, not " + ((TextView) quick.findViewById(R.id.tv_tip)).getText(), View.GONE, load.getVisibility());

        Bitmap qr = ((BitmapDrawable) ((ImageView) quick.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, with a stride of the bitmap width.
        // This is the layout RGBLuminanceSource takes.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns luminance into black and white before QRCodeReader decodes it.
        // decode throws if no code is found, which fails the test.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertTrue(text, text.contains("210102199001011234") && text.contains("张三") && text.contains("123.4,41.8"));
    }
}
