package cn.galtatix.lib_open.core.cert;

import android.content.Context;

/** A certificate the flow signs or encrypts with; a() gives its DER bytes. */
public abstract class BaseCertSource {
    protected final Context context;

    public BaseCertSource(Context context) {
        this.context = context;
    }

    public abstract byte[] a();

    public byte[] getCertificate() {
        return a();
    }
}
