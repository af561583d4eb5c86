/*
 * Sends the code field's trimmed text to the phone page's check when the keyboard's Done action
 * fires on that field.
 */
package cn.galtatix.lib_open.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CodeEditorActionListener implements TextView.OnEditorActionListener {
    final InputPhoneFragment fragment;

    CodeEditorActionListener(InputPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Other actions return false so the editor keeps its default handling; returning true
        // after the check marks Done as consumed.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        InputPhoneFragment.checkCode(fragment, textView.getText().toString().trim());
        return true;
    }
}
