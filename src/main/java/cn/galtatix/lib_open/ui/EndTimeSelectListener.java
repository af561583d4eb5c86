package cn.galtatix.lib_open.ui;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Date;

/**
 * Receives the date chosen in a picker and keeps a strong reference to the fragment for its
 * lifetime.
 */
class EndTimeSelectListener implements OnTimeSelectListener {
    final Input4XInfoFragment fragment;

    EndTimeSelectListener(Input4XInfoFragment fragment) {
        this.fragment = fragment;
    }

    /** Sets the end date, or "长期" when this picker's box is ticked: the start picker's box yields. */
    @Override
    public void onTimeSelect(Date date, View view) {
        AppCompatCheckBox startBox = Input4XInfoFragment.noEndDateBox(fragment);
        if (startBox != null) {
            startBox.setChecked(false);
        }
        ((TextView) Input4XInfoFragment.endDateRow(fragment)).setText(Input4XInfoFragment.dateText(date));
        Input4XInfoFragment.applyLongTerm(fragment);
    }
}
