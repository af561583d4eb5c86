package cn.galtatix.lib_open.a.d;

import android.content.Context;

/** The flow's pages: showStatusPage the status page, showIdCardPage the ID card page; start(Context, key...) starts the flow. */
public interface DataSource {
    void showStatusPage(Context context);

    void showIdCardPage(Context context);

    void start(Context context, String str);

    void start(Context context, String str, String str2);
}
