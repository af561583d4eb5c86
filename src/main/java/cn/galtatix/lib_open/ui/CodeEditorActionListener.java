package cn.galtatix.lib_open.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.tfd.sdk.Ld1CjU8gw;

class CodeEditorActionListener implements TextView.OnEditorActionListener {
    final InputPhoneFragment fragment;

    static {
        // Loads the library that backs the native methods below
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(182);
    }

    CodeEditorActionListener(InputPhoneFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returning true marks the editor action as handled. Returning false lets the default handling
     * run.
     */
    @Override
    public native boolean onEditorAction(TextView textView, int actionId, KeyEvent event);
}
