package cn.galtatix.lib_open.ui;

import android.view.View;

class StartPickerFinishListener implements View.OnClickListener {
    /**
     * Holds only the layout listener. The fragment is reachable through its fragment field.
     */
    final StartPickerLayoutListener layoutListener;

    StartPickerFinishListener(StartPickerLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    /** Hands the wheel's date to the time select listener and closes the picker. */
    @Override
    public void onClick(View view) {
        Input4XInfoFragment.startPicker(layoutListener.fragment).returnData();
        Input4XInfoFragment.startPicker(layoutListener.fragment).dismiss();
    }
}
