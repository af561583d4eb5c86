package cn.galtatix.lib_open.core.idcard;

import android.content.Intent;

import com.tfd.sdk.Ld1CjU8gw;

class IdCardReader$1 implements Runnable {
    final IdCardReader val$reader;
    final Intent val$intent;

    // Load the native library that implements this class's methods
    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(140);
    }

    /**
     * Reader and intent sit in final fields, so the thread that runs this Runnable sees both
     * exactly as set here.
     */
    IdCardReader$1(IdCardReader reader, Intent intent) {
        val$reader = reader;
        val$intent = intent;
    }

    @Override
    public native void run();
}
