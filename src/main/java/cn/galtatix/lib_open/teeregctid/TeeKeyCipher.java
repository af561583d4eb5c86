package cn.galtatix.lib_open.teeregctid;

import android.content.Context;
import android.os.Build;

import com.example.sdtverify.sdtVerify;

public class TeeKeyCipher {

    private sdtVerify verifier = new sdtVerify();

    public TeeKeyCipher(Context context) {
        // Same rule as the signer: no path is set below API 23, and the static path is shared by
        // all instances.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            sdtVerify.setEnvPath(context.getApplicationInfo().nativeLibraryDir);
        }
    }

    /** Puts input in the TEE's envelope for the server, under the key extra. */
    public String encrypt(byte[] input, byte[] extra) {
        return verifier.encrypt(input, extra);
    }
}
