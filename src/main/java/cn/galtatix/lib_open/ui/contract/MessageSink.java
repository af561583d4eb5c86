/*
 * One-method contract for something that shows a text message.
 */
package cn.galtatix.lib_open.ui.contract;

public interface MessageSink {
    void showMessage(CharSequence text);
}
