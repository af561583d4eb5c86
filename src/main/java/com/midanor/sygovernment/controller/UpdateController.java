/*
 * Runs two remote calls for the current screen. The first is a version check whose result goes to
 * MainActivity or AboutUsActivity. The second uploads the stored user id and device ids. The
 * version check can show a progress dialog first, and both of its callbacks call dismissDialog.
 */
package com.midanor.sygovernment.controller;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.VersionInfo;
import com.midanor.dtdataengine.body.UploadDeviceId;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.remote.RemoteBusinessDataRepository;
import com.midanor.dtdataengine.remote.RemoteUserDataRepository;
import com.midanor.sygovernment.activity.AboutUsActivity;
import com.midanor.sygovernment.activity.MainActivity;

public class UpdateController extends BaseController {

    private RemoteUserDataRepository mUserRepo;
    private RemoteBusinessDataRepository mBusinessRepo;

    public UpdateController(BaseActivity baseActivity) {
        super(baseActivity);
        mUserRepo = DataRepository.sRemoteUserDataRepository;
        mBusinessRepo = DataRepository.sRemoteBusinessDataRepository;
    }

    //检查更新
    public void update(String version, Boolean showPro) {
        // showPro is unboxed here, so it must not be null. When it is false no dialog is shown,
        // but both callbacks still call dismissDialog.
        if (showPro) {
            showDialog();
        }

        ParamInfo<VersionInfo> paramInfo = new ParamInfo<>(false, new IRequestCallback<VersionInfo>() {

            @Override
            public void onFetchSuccess(VersionInfo info) {
                dismissDialog();
                // Only MainActivity and AboutUsActivity receive the version info; on any other
                // screen the result is dropped after the dialog is dismissed.
                if (mBaseActivity instanceof MainActivity) {
                    ((MainActivity)mBaseActivity).updateApp(info);
                } else if (mBaseActivity instanceof AboutUsActivity) {
                    ((AboutUsActivity)mBaseActivity).updateApp(info);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage info) {
                // The error detail is shown as a toast only on AboutUsActivity, so a check started
                // from MainActivity fails without any message.
                dismissDialog();
                if (mBaseActivity instanceof AboutUsActivity) {
                    Tools.showToast(info.getErrorDetail());
                }
            }
        },"CheckVersion");
        mBusinessRepo.updateApp(paramInfo, 1, version);
    }


    //推送同步
    public void aliPush() {
        // Missing preference entries default to empty strings, so the upload is sent even before a
        // user id or device_id has been stored.
        UploadDeviceId uploadDeviceId = new UploadDeviceId(
                SharedPreferencesUtil.getString("user_id", ""), App.sDeviceId,
                SharedPreferencesUtil.getString("device_id", "")
        );
        // Both callbacks are empty, so the outcome of the upload is ignored and nothing is
        // retried.
        mUserRepo.uploadDeviceId(uploadDeviceId, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {

            }

            @Override
            public void onFetchFail(ErrorMessage info) {

            }
        });
    }
}
