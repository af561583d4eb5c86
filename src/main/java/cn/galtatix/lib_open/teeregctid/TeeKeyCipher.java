package cn.galtatix.lib_open.teeregctid;

import android.content.Context;
import android.os.Build;

import com.example.sdtverify.sdtVerify;
import com.tfd.sdk.Ld1CjU8gw;

public class TeeKeyCipher {
    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(155);
    }

    private sdtVerify verifier = new sdtVerify();

    public TeeKeyCipher(Context context) {
        // Same rule as the signer: no path is set below API 23, and the static path is shared by
        // all instances.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            sdtVerify.setEnvPath(context.getApplicationInfo().nativeLibraryDir);
        }
    }

    public native String a(byte[] input, byte[] extra);
}
