/*
 * Shared base for screen controllers. It holds the activity it works for, given directly or taken
 * from a fragment's host. It gives subclasses a loading dialog tied to that activity, the stored
 * access token, and fetchUserInfo, which refreshes the cached user profile in preferences. This
 * dialog is separate from BaseActivity's own, so each one must be dismissed through the object
 * that showed it.
 */
package com.midanor.dtbase.base;

import android.app.Dialog;

import com.midanor.dtbase.dialog.LoadingDialog;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.LegalPersonalInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class BaseController {
    protected BaseActivity mBaseActivity;
    protected BaseFragment mBaseFragment;
    private Dialog loadingDialog;

    public BaseController(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
    }

    public BaseController(BaseFragment baseFragment) {
        mBaseFragment = baseFragment;
        // Reads the fragment's mActivity, so the fragment must already be attached; otherwise
        // mBaseActivity is null and both showDialog methods do nothing.
        mBaseActivity = (BaseActivity) mBaseFragment.mActivity;
    }

    public void showDialog() {
        if (mBaseActivity == null) {
            return;
        }
        // An existing dialog is reused, so in showDialog(String) the text applies only to a newly
        // created one.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mBaseActivity);
        }
        loadingDialog.show();
    }

    public void fetchUserInfo() {
        // When not logged in, no request is made and no stored value changes.
        if (!Tools.isLogin()) {
            return;
        }
        // user type 1 is a personal user, anything else is a legal person
        if (1 == SharedPreferencesUtil.getInt("user_type", 1)) {
            // Personal users get five fields cached, including the original name and ID number
            // that AuthBridgeFragment reads in onCreate; legal persons update only auth_level.
            DataRepository.sRemoteUserDataRepository.getUserInfo(new Token(SharedPreferencesUtil.getString("access_token", "")),
                    new ParamInfo<>(false, new IRequestCallback<UserInfo>() {
                        @Override
                        public void onFetchSuccess(UserInfo response) {
                            if (response != null && response.getData() != null) {
                                SharedPreferencesUtil.putString("auth_level", response.getData().getAuthlevel());
                                SharedPreferencesUtil.putString("original_user_name", response.getData().getOriginalName());
                                SharedPreferencesUtil.putString("id_original_number", response.getData().getOriginalIdnum());
                                SharedPreferencesUtil.putString("name", response.getData().getUsername());
                                SharedPreferencesUtil.putString("id_number", response.getData().getIdnum());
                            }
                        }

                        @Override
                        public void onFetchFail(ErrorMessage errorMessage) {
                            // A failure only shows the error text, and the values cached earlier
                            // remain.
                            Tools.showToast(errorMessage.getErrorDetail());
                        }
                    }, null));
        } else {
            DataRepository.sRemoteUserDataRepository.getLegalPersonInfo(new Token(SharedPreferencesUtil.getString("access_token", "")),
                    new ParamInfo<>(false, new IRequestCallback<LegalPersonalInfo>() {
                        @Override
                        public void onFetchSuccess(LegalPersonalInfo response) {
                            if (response != null && response.getData() != null) {
                                SharedPreferencesUtil.putString("auth_level", response.getData().getAuthlevel());
                            }
                        }

                        @Override
                        public void onFetchFail(ErrorMessage errorMessage) {
                            Tools.showToast(errorMessage.getErrorDetail());
                        }
                    }, ""));
        }
    }

    public void showDialog(String info) {
        if (mBaseActivity == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mBaseActivity, info);
        }
        loadingDialog.show();
    }

    public void dismissDialog() {
        // Skipped while the activity is finishing, which also leaves the field set.
        if (mBaseActivity == null || mBaseActivity.isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Cleared so the next showDialog creates a new dialog.
            loadingDialog = null;
        }
    }

    /** The activity this controller works for (a fragment's host activity). */
    public BaseActivity getBaseActivity() {
        return mBaseActivity;
    }

    public String getToken() {
        // Reads the same preference key that fetchUserInfo and AuthBridgeFragment use for their
        // requests.
        return SharedPreferencesUtil.getString("access_token", "");
    }
}
