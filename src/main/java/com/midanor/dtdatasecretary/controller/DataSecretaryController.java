/*
 * Fetches and saves the user's data secretary records through the remote user repository, then
 * passes each result to whichever screen hosts this controller. getUserBasicInfo loads personal
 * info first and starts getUserSecretaryList from both its success and its failure callback, so
 * the list request waits until the basic-info call has answered. Each callback checks the concrete
 * type of mBaseActivity and calls only the method that type offers, which lets one controller
 * serve the list screen and several add screens. Failures are shown as a toast of the server's
 * error detail.
 */
package com.midanor.dtdatasecretary.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.DataSecretaryInfo;
import com.midanor.dtdataengine.bean.DataSecretarySelectInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.body.DataSecretaryBody;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdatasecretary.activity.AddCarActivity;
import com.midanor.dtdatasecretary.activity.AddDiplomaActivity;
import com.midanor.dtdatasecretary.activity.AddHouseActivity;
import com.midanor.dtdatasecretary.activity.AddMaritalStatusActivity;
import com.midanor.dtdatasecretary.activity.AddressAddActivity;
import com.midanor.dtdatasecretary.activity.DataSecretaryActivity;

public class DataSecretaryController extends BaseController {
    /**
     * Key handed to ParamInfo together with the callback and the true flag for the basic-info
     * request.
     */
    private final static String DATA_SECRETAYR_BASIC_INFO = "dataSecretaryBasicInfo";

    public DataSecretaryController(BaseActivity activity) {
        super(activity);
    }

    /**
     * Returns at once when nobody is logged in. Otherwise it requests personal info with a Token
     * built from the current token string.
     */
    public void getUserBasicInfo() {
        if (!Tools.isLogin()) {
            return;
        }
        Token token = new Token(getToken());
        DataRepository.sRemoteUserDataRepository.getPersonInfo(token, new ParamInfo<>(true, new IRequestCallback<PersonalSettingInfo>() {
            @Override
            public void onFetchSuccess(PersonalSettingInfo t) {
                // On success the list request is started first, and only then is the info given to
                // DataSecretaryActivity if that is the host.
                getUserSecretaryList();
                if (mBaseActivity instanceof DataSecretaryActivity) {
                    ((DataSecretaryActivity) mBaseActivity).initUserBasicInfo(t);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // A failed basic-info fetch still loads the list, so the list does not depend on
                // personal info arriving.
                getUserSecretaryList();
            }
        }, DATA_SECRETAYR_BASIC_INFO));
    }

    /**
     * Unlike getUserBasicInfo, this does no login check and passes the raw token string rather
     * than a Token wrapper.
     */
    public void getUserSecretaryList() {
        DataRepository.sRemoteUserDataRepository.getUserSecretaryList(getToken(), new IRequestCallback<DataSecretaryInfo>() {
            @Override
            public void onFetchSuccess(DataSecretaryInfo dataSecretaryInfo) {
                // Only DataSecretaryActivity consumes the list. Any other host gets nothing on
                // success.
                if (mBaseActivity instanceof DataSecretaryActivity) {
                    ((DataSecretaryActivity) mBaseActivity).initUserSecretaryInfo(dataSecretaryInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * 保存资料
     *
     * @param body
     */
    public void saveInfo(DataSecretaryBody body) {
        // The dialog is opened before the request, and each callback dismisses it first, so it
        // closes on success and on failure alike.
        showDialog();
        String token = getToken();
        DataRepository.sRemoteUserDataRepository.saveInfo(token, body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo response) {
                dismissDialog();
                Tools.showToast("设置成功");
                // The add screens are checked one after another. Whichever one is the host leaves
                // through its own turnToChangeActivity, and any other host only sees the toast.
                if (mBaseActivity instanceof AddressAddActivity) {
                    ((AddressAddActivity) mBaseActivity).turnToChangeActivity();
                }
                if (mBaseActivity instanceof AddMaritalStatusActivity) {
                    ((AddMaritalStatusActivity) mBaseActivity).turnToChangeActivity();
                }
                if (mBaseActivity instanceof AddDiplomaActivity) {
                    ((AddDiplomaActivity) mBaseActivity).turnToChangeActivity();
                }
                if (mBaseActivity instanceof AddCarActivity) {
                    ((AddCarActivity) mBaseActivity).turnToChangeActivity();
                }
                if (mBaseActivity instanceof AddHouseActivity) {
                    ((AddHouseActivity) mBaseActivity).turnToChangeActivity();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * Requests choice data for the given body without a progress dialog.
     */
    public void getParamOption(DataSecretaryBody dataSecretaryBody) {
        DataRepository.sRemoteUserDataRepository.getParamOption(dataSecretaryBody, new IRequestCallback<DataSecretarySelectInfo>() {
            @Override
            public void onFetchSuccess(DataSecretarySelectInfo dataSecretarySelectInfo) {
                if (mBaseActivity instanceof AddMaritalStatusActivity) {
                    ((AddMaritalStatusActivity) mBaseActivity).initMaritalStatusList(dataSecretarySelectInfo);
                }
                // The diploma screen also receives the body's param, so it can tell which request
                // these options answer. The marital status screen gets only the options.
                if (mBaseActivity instanceof AddDiplomaActivity) {
                    ((AddDiplomaActivity) mBaseActivity).initData(dataSecretaryBody.getParam(), dataSecretarySelectInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });

    }

}
