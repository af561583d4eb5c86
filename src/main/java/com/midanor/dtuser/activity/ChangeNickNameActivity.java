/*
 * Edits one short text value whose meaning comes from the "title" Intent extra. The same title
 * also fills the label, hint and header. When the title is "昵称", the value goes to
 * ChangeNickNameController. For the four document titles it is stored in a named preference
 * instead, and the page closes. Input is capped at six characters while typing.
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.ChangeNickNameController;

public class ChangeNickNameActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvLeft;
    private TextView mTvTitle;
    private TextView mTvInfo;
    private EditText mEditText;
    private TextView mTvCommit;
    private String title;
    private ChangeNickNameController mChangeNickNameController;
    /**
     * Set only when the title is exactly "昵称"; it is also the only case in which the controller is
     * created, so the controller is null otherwise.
     */
    private boolean isChangeNick;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_change_nick_name;
    }

    @Override
    protected void findView() {
        mTvCommit = (TextView) findViewById(R.id.tv_commit);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mEditText = (EditText) findViewById(R.id.et_input_name);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        if (null != getIntent()) {
            title = getIntent().getStringExtra("title");
        }
        if (TextUtils.equals(title, "昵称")) {
            isChangeNick = true;
            mChangeNickNameController = new ChangeNickNameController(this);
        }
        mTvInfo.setText(title);
        mEditText.setHint("请输入新" + title);
        mTvTitle.setText("修改" + title);
    }

    @Override
    protected void initListener() {
        mIvLeft.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        // Enforces the six-character limit on every edit.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = mEditText.getText();
                int len = editable == null ? 0 : editable.length();
                // Cutting the text back to six characters calls this watcher again through
                // setText. On that second call the length is 6, so the branch is skipped and no
                // loop occurs.
                if (editable != null && len > 6) {
                    Tools.showToast("最多输入6个字");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 6);
                    mEditText.setText(newStr);
                    editable = mEditText.getText();
                    int newLen = editable.length();
                    // Keeps the cursor within the shorter text. For example, typing a seventh
                    // character leaves the selection end at 7; the new length is 6, so the cursor
                    // is placed at 6.
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The only other view with this listener is the commit button, so any other click submits.
        if (v.getId() == R.id.iv_left) {
            finish();
        } else {
            changeNickName();
        }
    }

    private void changeNickName() {
        String name = mEditText.getText().toString().trim();
        // Whitespace-only input counts as empty because the text is trimmed first.
        if (TextUtils.isEmpty(name)) {
            Tools.showToast("请输入" + title);
            return;
        }
        if (isChangeNick) {
            mChangeNickNameController.changeNickName(name);
        } else {
            // Each document title writes to its own preference key. A title that matches none of
            // the four saves nothing but still closes the page.
            if (TextUtils.equals(title, "护照")) {
                SharedPreferencesUtil.putString("pass_port", name);
            }
            if (TextUtils.equals(title, "军官证")) {
                SharedPreferencesUtil.putString("officers", name);
            }
            if (TextUtils.equals(title, "港澳通行证")) {
                SharedPreferencesUtil.putString("permit", name);
            }
            if (TextUtils.equals(title, "驾照")) {
                SharedPreferencesUtil.putString("driving", name);
            }
            finish();
        }
    }
}
