package cn.galtatix.lib_open.a.d;

import android.content.Context;

/** The flow's pages: a(Context) the status page, b(Context) the ID card page; a(Context, key...) starts the flow. */
public interface DataSource {
    void a(Context context);

    void b(Context context);

    void a(Context context, String str);

    void a(Context context, String str, String str2);
}
