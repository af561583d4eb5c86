/*
 * Signs data through the native sdtVerify library, passing along the certificate bytes held in
 * this class. The constructor points the library at the app's native library directory, but only
 * on API 23 and above. Below that, sign runs without that setup. sign returns whatever string the
 * native call produces.
 */
package cn.galtatix.lib_open.teeregctid;

import android.content.Context;
import android.os.Build;

import com.example.sdtverify.sdtVerify;

public class TeeCertSigner {

    /**
     * Sent unchanged on every sign call. Any edit to these bytes changes what the native signer
     * receives, so the array must stay intact.
     */
    private static final byte[] certificateDer = new byte[]{48, -126, 1, 122, 48, -126, 1, 30, -96, 3, 2, 1, 2, 2, 8, 127, 122, -63, 42, -30, 80, 41, -49, 48, 12, 6, 8, 42, -127, 28, -49, 85, 1, -125, 117, 5, 0, 48, 49, 49, 11, 48, 9, 6, 3, 85, 4, 6, 19, 2, 67, 78, 49, 17, 48, 15, 6, 3, 85, 4, 10, 19, 8, 71, 76, 67, 84, 73, 68, 48, 49, 49, 15, 48, 13, 6, 3, 85, 4, 3, 19, 6, 71, 76, 67, 65, 48, 49, 48, 30, 23, 13, 49, 53, 49, 48, 49, 50, 48, 55, 48, 55, 50, 50, 90, 23, 13, 50, 48, 49, 48, 49, 48, 48, 55, 48, 55, 50, 50, 90, 48, 64, 49, 11, 48, 9, 6, 3, 85, 4, 6, 19, 2, 67, 78, 49, 17, 48, 15, 6, 3, 85, 4, 10, 19, 8, 71, 76, 67, 84, 73, 68, 48, 49, 49, 13, 48, 11, 6, 3, 85, 4, 11, 19, 4, 83, 73, 71, 78, 49, 15, 48, 13, 6, 3, 85, 4, 3, 19, 6, 82, 90, 70, 87, 48, 49, 48, 89, 48, 19, 6, 7, 42, -122, 72, -50, 61, 2, 1, 6, 8, 42, -127, 28, -49, 85, 1, -126, 45, 3, 66, 0, 4, 43, 15, 55, 85, -55, 20, -39, -58, 28, -76, -2, 107, 95, -79, -47, -90, -125, -77, -45, 112, -96, -30, 76, -47, -23, 43, 127, -128, -89, 50, 55, 65, -115, 29, -101, 43, 66, -80, -116, -63, 103, 72, -12, -44, -74, 40, 56, -20, -23, 17, -109, 84, 26, 67, 43, -108, 13, -27, 29, 69, -16, 19, -116, 27, -93, 15, 48, 13, 48, 11, 6, 3, 85, 29, 15, 4, 4, 3, 2, 4, 48, 48, 12, 6, 8, 42, -127, 28, -49, 85, 1, -125, 117, 5, 0, 3, 72, 0, 48, 69, 2, 33, 0, -14, 121, -121, 9, -95, -124, -2, -26, -122, 39, -58, -116, 54, -83, 113, 123, 120, 15, 106, 20, 51, 76, -94, -108, 25, 103, 68, -122, -70, -75, -59, -5, 2, 32, 3, -89, 119, 56, -13, -115, 65, 63, -20, -102, 121, 51, 104, 40, 24, -2, 0, 65, -6, -99, -122, 120, 33, 59, 71, -112, 34, -92, -61, -48, 17, 7};
    private sdtVerify verifier = new sdtVerify();

    public TeeCertSigner(Context context) {
        // setEnvPath is a static call, so it affects every sdtVerify instance in the process, not
        // just this one.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            sdtVerify.setEnvPath(context.getApplicationInfo().nativeLibraryDir);
        }
    }

    /** Signs data with the embedded certificate. */
    public String sign(byte[] data) {
        // The same verifier instance is reused for every sign call on this signer.
        return verifier.sign(data, certificateDer);
    }
}
