package cn.galtatix.lib_open.a.d;

import android.content.Context;

/** Starts the open flow with the caller's organisation and app ids. */
public interface LaunchCallback {
    void start(Context context, String str, String str2);
}
