/*
 * Key management screen built on the MoKey engine. Each time it resumes it checks login, closing
 * itself when logged out, and asks the controller for the key id; initKeyId caches that id.
 * Change-PIN and update both use the cached id. Update first asks the controller for event data,
 * which updateCert(MokeyIdResp) takes in before calling the engine. Reset is not done here: it
 * opens MokeyAuthGuideActivityV2 with "from" set to "reset", so identity is verified first.
 */
package com.midanor.dtmokey.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.veltanix.mobile.key.sdk.api.Interface.OnModifyResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserUpdateResult;
import cn.veltanix.mobile.key.sdk.api.MoKeyEngine;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.resp.MokeyIdResp;
import com.midanor.dtmokey.R;
import com.midanor.dtmokey.controller.MokeyKeyManageController;
import com.midanor.dtmokey.dialog.KeyManageNotifyDialog;

/**
 * Desc：Mokey密钥管理
 */
public class MokeyKeyManageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvRight;
    private MokeyKeyManageController mMokeyKeyManageController;

    private LinearLayout mLlChangeKey;
    private LinearLayout mLlResetKey;
    private LinearLayout mLlUpdateKey;
    private MoKeyEngine mMoKeyEngine;
    /**
     * Null until initKeyId receives a complete response; it is fetched again on every onResume.
     */
    private String mKeyId;

    @Override
    protected int initLayout() {
        return R.layout.dtmokey_activity_key_manage;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mIvRight = findViewById(R.id.iv_right);
        mLlChangeKey = findViewById(R.id.ll_change_key);
        mLlResetKey = findViewById(R.id.ll_reset_key);
        mLlUpdateKey = findViewById(R.id.ll_update_key);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("密钥管理");
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(R.drawable.dtmokey_ic_notify);
        initMokeyEngine();
        mMokeyKeyManageController = new MokeyKeyManageController(this);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        mLlChangeKey.setOnClickListener(this);
        mLlResetKey.setOnClickListener(this);
        mLlUpdateKey.setOnClickListener(this);
    }

    private void initMokeyEngine() {
        mMoKeyEngine = new MoKeyEngine(this, App.sConfigs);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The key id is fetched on every resume, so the cached id is renewed after coming back
        // from other screens such as the reset flow.
        if ( Tools.isLogin() ) {
            if ( null != mMokeyKeyManageController ) {
                mMokeyKeyManageController.getKeyId();
            }
        }else {
            finish();
        }
    }

    public void initKeyId(MokeyIdResp idResp) {
        // An incomplete response keeps the previously cached id.
        if ( null == idResp || null == idResp.getData() || null == idResp.getData().getKeyId() ) return;
        mKeyId = idResp.getData().getKeyId();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.iv_right) {
            showNotifyDialog();
        } else if (id == R.id.ll_change_key) { //修改口令
            // Passes whatever mKeyId holds, which is null if the key id has not arrived yet.
            changeKey(mKeyId);
        } else if (id == R.id.ll_reset_key) { //重置密钥
            // These extras are read by the target's getIntentData. "from" set to "reset" makes its
            // handleGo take the reset branch, and the two texts replace its page text.
            Bundle bundle = new Bundle();
            bundle.putString("info", "重置密钥请先完成实人认证!");
            bundle.putString("info2", "为了保证重置过程安全，需由您本人亲自完成！");
            bundle.putString("from", "reset");
            turnToNextActivity(MokeyAuthGuideActivityV2.class, bundle);
        } else if (id == R.id.ll_update_key) { //更新密钥
            // Fetches the update data first; the engine call happens only once
            // updateCert(MokeyIdResp) gets non-empty event data.
            mMokeyKeyManageController.getUpdateCertData();
        }

    }

    /**
     * 显示通知对话框
     */
    private void showNotifyDialog() {
        KeyManageNotifyDialog notifyDialog = new KeyManageNotifyDialog(this);
        notifyDialog.show();
    }

    /**
     * 启动修改口令SDK
     */
    private void changeKey(String keyId) {
        mMoKeyEngine.modifyPin(keyId, new OnModifyResult() {
            @Override
            public void onModifyResult(int i) {
                // 0 means the PIN changed; any other code is shown with the engine's message for
                // it.
                if (i == 0) {
                    Tools.showToast("口令密码修改成功");
                } else {
                    Tools.showToast("修改密钥口令：" + mMoKeyEngine.getErrMsg(i) + "：" + i);
                }
            }
        });
    }

    public void updateCert(MokeyIdResp idResp) {
        // Null or empty event data stops the update silently, with no toast.
        if ( null == idResp || null == idResp.getData() || Tools.isEmpty(idResp.getData().getEventData()) ) {
            return;
        }
        // Uses the cached key id, not one from this response.
        updateCert(mKeyId, idResp.getData().getEventData());
    }

    /**
     * 启动更新密钥SDK
     */
    private void updateCert(String keyId, String eventData) {
        mMoKeyEngine.doUserUpdate(keyId, eventData, new OnUserUpdateResult() {
            @Override
            public void onUserUpdateResult(int i) {
                // 0 means success; other codes are logged under "Mokey" and shown to the user.
                if ( 0 == i ) {
                    Tools.showToast("密钥更新成功");
                }else {
                    Log.e("Mokey","更新密钥：" + mMoKeyEngine.getErrMsg(i) + "：" + i);
                    Tools.showToast("更新密钥：" + mMoKeyEngine.getErrMsg(i) + "：" + i);
                }
            }
        });
    }
}
