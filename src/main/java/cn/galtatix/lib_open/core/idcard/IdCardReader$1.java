package cn.galtatix.lib_open.core.idcard;

import android.content.Intent;

class IdCardReader$1 implements Runnable {
    final IdCardReader val$reader;
    final Intent val$intent;

    /**
     * Reader and intent sit in final fields, so the thread that runs this Runnable sees both
     * exactly as set here.
     */
    IdCardReader$1(IdCardReader reader, Intent intent) {
        val$reader = reader;
        val$intent = intent;
    }

    @Override
    public void run() {
        val$reader.b(val$intent);
    }
}
