/*
 * Closes the start date picker without returning its date, so the start row keeps its current
 * text.
 */
package cn.galtatix.lib_open.ui;

import android.view.View;

class StartPickerCancelListener implements View.OnClickListener {
    final StartPickerLayoutListener layoutListener;

    StartPickerCancelListener(StartPickerLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onClick(View view) {
        Input4XInfoFragment.startPicker(layoutListener.fragment).dismiss();
    }
}
