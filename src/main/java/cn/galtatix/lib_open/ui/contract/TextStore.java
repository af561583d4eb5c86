/*
 * A text that can be read, set, or posted through a Handler.
 */
package cn.galtatix.lib_open.ui.contract;

import android.os.Handler;

public interface TextStore {
    String getText();

    void setText(String text);

    void postText(String text, Handler handler);
}
