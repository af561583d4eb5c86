package cn.galtatix.lib_open.core.cert;

import android.content.Context;

/** A certificate the flow signs or encrypts with; derBytes() gives its DER bytes. */
public abstract class BaseCertSource {
    protected final Context context;

    public BaseCertSource(Context context) {
        this.context = context;
    }

    public abstract byte[] derBytes();

    public byte[] getCertificate() {
        return derBytes();
    }
}
