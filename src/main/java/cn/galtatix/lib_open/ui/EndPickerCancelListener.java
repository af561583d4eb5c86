/*
 * Closes the end date picker without handing its date on, so the end date row keeps its current
 * text.
 */
package cn.galtatix.lib_open.ui;

import android.view.View;

class EndPickerCancelListener implements View.OnClickListener {
    final EndPickerLayoutListener layoutListener;

    EndPickerCancelListener(EndPickerLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onClick(View view) {
        Input4XInfoFragment.endPicker(layoutListener.fragment).dismiss();
    }
}
