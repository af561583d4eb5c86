/*
 * Serves MokeyKeyManageActivity with two token-based Mokey requests: getKeyId loads the current
 * key id into initKeyId, and getUpdateCertData fetches certificate update data for updateCert.
 * Results reach the activity only when it is the host, and failures show the error detail as a
 * toast.
 */
package com.midanor.dtmokey.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.resp.MokeyIdResp;
import com.midanor.dtmokey.activity.MokeyKeyManageActivity;

public class MokeyKeyManageController extends BaseController {

    public MokeyKeyManageController(BaseActivity activity) {
        super(activity);
    }

    /**
     * No dialog is shown for this lookup, and the raw response goes to initKeyId without a null
     * check.
     */
    public void getKeyId() {
        String token = getToken();
        DataRepository.sRemoteMokeyDataRepository.getKeyId(token, new IRequestCallback<MokeyIdResp>() {
            @Override
            public void onFetchSuccess(MokeyIdResp result) {
                if (mBaseActivity instanceof MokeyKeyManageActivity) {
                    ((MokeyKeyManageActivity)mBaseActivity).initKeyId(result);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                Tools.showToast(error.getErrorDetail());
            }
        });
    }

    /**
     * The progress dialog covers the whole request and is dismissed on both success and failure
     * before the result is handed on.
     */
    public void getUpdateCertData() {
        showDialog();
        DataRepository.sRemoteMokeyDataRepository.getUpdateCertData(getToken(), new IRequestCallback<MokeyIdResp>() {
            @Override
            public void onFetchSuccess(MokeyIdResp result) {
                dismissDialog();
                if (mBaseActivity instanceof MokeyKeyManageActivity) {
                    ((MokeyKeyManageActivity)mBaseActivity).updateCert(result);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                dismissDialog();
                Tools.showToast(error.getErrorDetail());
            }
        });
    }
}
