package cn.galtatix.lib_open.ui;

import android.view.View;

class EndPickerFinishListener implements View.OnClickListener {
    /**
     * Holds only the layout listener. The fragment is reachable through its fragment field.
     */
    final EndPickerLayoutListener layoutListener;

    EndPickerFinishListener(EndPickerLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    /** Hands the wheel's date to the time select listener and closes the picker. */
    @Override
    public void onClick(View view) {
        Input4XInfoFragment.endPicker(layoutListener.fragment).returnData();
        Input4XInfoFragment.endPicker(layoutListener.fragment).dismiss();
    }
}
