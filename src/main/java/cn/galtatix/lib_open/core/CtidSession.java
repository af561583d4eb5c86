package cn.galtatix.lib_open.core;

import android.content.Context;

/** One run of the open flow: the context it started from and its steps. */
public class CtidSession {
    public Context context;
    /** The CTID the server issued when the flow opened one. */
    public String ctid;

    public CtidSession(Context context) {
        this.context = context;
    }
}
