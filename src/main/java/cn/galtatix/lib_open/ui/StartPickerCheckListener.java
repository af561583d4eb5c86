/*
 * Handles a tap on the long-term row of the start date picker.
 */
package cn.galtatix.lib_open.ui;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

class StartPickerCheckListener implements View.OnClickListener {
    final StartPickerLayoutListener layoutListener;

    StartPickerCheckListener(StartPickerLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    /** The row toggles its "长期" box. */
    @Override
    public void onClick(View view) {
        // The box is the one StartPickerLayoutListener installed for the open picker; toggling
        // changes only the box, and the end row follows when the start date is returned.
        AppCompatCheckBox box = Input4XInfoFragment.noEndDateBox(layoutListener.fragment);
        box.setChecked(!box.isChecked());
    }
}
