/*
 * Sets up the custom layout of the end date picker: it installs the layout's long-term box as the
 * fragment's longTermBox and wires cancel, finish and the long-term row to listeners that reach
 * the fragment through this object.
 */
package cn.galtatix.lib_open.ui;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import cn.galtatix.lib_open.R;
import com.bigkoo.pickerview.listener.CustomListener;

class EndPickerLayoutListener implements CustomListener {
    final Input4XInfoFragment fragment;

    EndPickerLayoutListener(Input4XInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Wires the picker's own buttons; its "长期" box keeps the state of the one it replaces.
     */
    @Override
    public void customLayout(View view) {
        AppCompatCheckBox box = (AppCompatCheckBox) view.findViewById(R.id.ctid_open_picker_long_term);
        AppCompatCheckBox previous = Input4XInfoFragment.longTermBox(fragment);
        // A previous box that is null, as on the first opening or after the form is cleared,
        // leaves the new box unticked.
        box.setChecked(previous != null && previous.isChecked());
        // Replacing the field points EndPickerCheckListener and applyLongTerm at the box of the
        // picker now shown.
        Input4XInfoFragment.setLongTermBox(fragment, box);
        view.findViewById(R.id.ctid_open_picker_cancel).setOnClickListener(new EndPickerCancelListener(this));
        view.findViewById(R.id.ctid_open_picker_finish).setOnClickListener(new EndPickerFinishListener(this));
        view.findViewById(R.id.ctid_open_picker_check).setOnClickListener(new EndPickerCheckListener(this));
    }
}
