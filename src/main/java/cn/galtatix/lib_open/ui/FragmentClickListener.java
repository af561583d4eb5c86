/*
 * Attached to the submit button; passes the tap on to the fragment's submit, which checks inputs
 * and dates before anything goes on.
 */
package cn.galtatix.lib_open.ui;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {
    final Input4XInfoFragment fragment;

    FragmentClickListener(Input4XInfoFragment fragment) {
        this.fragment = fragment;
    }

    /** Submits the form. */
    @Override
    public void onClick(View view) {
        Input4XInfoFragment.submit(fragment);
    }
}
