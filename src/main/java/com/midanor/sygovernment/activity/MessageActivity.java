/*
 * Shows a single message-list fragment in a frame and asks it to refresh on each resume. After
 * recreation it finds the existing fragment by tag "f1" and adds a new one only when none is
 * attached, so fragments do not stack up.
 */
package com.midanor.sygovernment.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.sygovernment.R;
import com.midanor.sygovernment.fragment.MessageFragment;

public class MessageActivity extends BaseActivity {
    private MessageFragment fragment;

    @Override
    protected int initLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Fragment f = getSupportFragmentManager().findFragmentByTag("f1");
            if (f instanceof MessageFragment) {
                fragment = (MessageFragment) f;
            }
        }
        if (fragment == null) {
            fragment = new MessageFragment();
        }

        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_content, fragment, "f1").commit();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView always runs before this, so fragment is set by this point.
        fragment.updateView();
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initListener() {

    }
}
