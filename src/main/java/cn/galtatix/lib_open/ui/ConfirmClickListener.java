package cn.galtatix.lib_open.ui;

import android.view.View;

/**
 * Click listener that holds a strong reference to one InputPhoneFragment.
 */
class ConfirmClickListener implements View.OnClickListener {
    final InputPhoneFragment fragment;

    ConfirmClickListener(InputPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        InputPhoneFragment.access$3200(fragment, InputPhoneFragment.access$3600(fragment).getText().toString().trim());
    }
}
