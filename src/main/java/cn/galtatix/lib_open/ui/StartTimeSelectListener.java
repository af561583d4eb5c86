/*
 * Receives the date chosen in the start picker and writes it to the start row as eight digits,
 * which fires that row's watcher and re-checks the submit button.
 */
package cn.galtatix.lib_open.ui;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Date;

class StartTimeSelectListener implements OnTimeSelectListener {
    final Input4XInfoFragment fragment;

    StartTimeSelectListener(Input4XInfoFragment fragment) {
        this.fragment = fragment;
    }

    /** Sets the start date; with "长期" ticked, the end date is "长期". */
    @Override
    public void onTimeSelect(Date date, View view) {
        ((TextView) Input4XInfoFragment.startDateRow(fragment)).setText(Input4XInfoFragment.dateText(date));
        // Unlike the end listener it leaves the other picker's box as it is, so a box ticked in
        // either picker turns the end row into the long-term text here.
        Input4XInfoFragment.applyLongTerm(fragment);
    }
}
