/*
 * Handles a tap on the long-term row of the end date picker.
 */
package cn.galtatix.lib_open.ui;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

class EndPickerCheckListener implements View.OnClickListener {
    final EndPickerLayoutListener layoutListener;

    EndPickerCheckListener(EndPickerLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    /** The row toggles its "长期" box. */
    @Override
    public void onClick(View view) {
        // The box is the one EndPickerLayoutListener installed for the open picker; toggling it
        // changes only the box, and the end row follows when the picker's date is returned.
        AppCompatCheckBox box = Input4XInfoFragment.longTermBox(layoutListener.fragment);
        box.setChecked(!box.isChecked());
    }
}
