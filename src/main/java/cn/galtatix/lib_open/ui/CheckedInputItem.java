package cn.galtatix.lib_open.ui;

import android.widget.EditText;

import cn.galtatix.lib_open.c.CtidMessages;
import cn.galtatix.lib_open.c.CtidValidator;

/**
 * Input item that also keeps its owning fragment, so the overridden isValid() can reach it.
 */
class CheckedInputItem extends Input4XInfoFragment.InputItem {
    final Input4XInfoFragment fragment;

    CheckedInputItem(Input4XInfoFragment fragment, EditText editText, int maxLength) {
        super(editText, maxLength);
        this.fragment = fragment;
    }

    /** The ID number also passes CtidValidator, else the form shows its parameter error. */
    @Override
    boolean isValid() {
        if (super.isValid() && CtidValidator.isValid(getText())) {
            return true;
        }
        Input4XInfoFragment.showMessage(fragment, CtidMessages.statusMessages.get(94));
        return false;
    }
}
