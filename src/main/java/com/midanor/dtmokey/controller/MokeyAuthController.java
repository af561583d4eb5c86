/*
 * Backs MokeyAuthGuideActivityV2 by wrapping remote user and Mokey requests and calling the
 * matching method on that activity when a response arrives; for any other host, most success
 * results are dropped. Personal and legal-person info fill the guide's user fields,
 * syRealPersonAuth moves it on through handleGo, activeMokey hands back activation data, and
 * synActiveResult continues to MokeyActivity. Certificate reset is a two-step chain: getKeyId
 * fetches the key id, then getResetCertData fetches the reset data and returns both to the
 * activity. Failures show the error detail as a toast.
 */
package com.midanor.dtmokey.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.LegalPersonalInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.body.MokeyActiveResultBody;
import com.midanor.dtdataengine.body.SyAuthBody;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.resp.MokeyIdResp;
import com.midanor.dtmokey.activity.MokeyActivity;
import com.midanor.dtmokey.activity.MokeyAuthGuideActivityV2;

public class MokeyAuthController extends BaseController {

    private static final String TAG = "Mokey";

    public MokeyAuthController(BaseActivity activity) {
        super(activity);
    }

    /**
     * Fetches personal info with the current token and passes it to initUserData. The legal-person
     * variant below differs only in the request it makes and the activity method it calls.
     */
    public void getUserData() {
        String token = getToken();
        Token body = new Token(token);
        DataRepository.sRemoteUserDataRepository.getPersonInfo(body, new ParamInfo<>(false, new IRequestCallback<PersonalSettingInfo>() {
            @Override
            public void onFetchSuccess(PersonalSettingInfo result) {
                if (mBaseActivity instanceof MokeyAuthGuideActivityV2) {
                    ((MokeyAuthGuideActivityV2) mBaseActivity).initUserData(result);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                Tools.showToast(error.getErrorDetail());
            }
        }, ""));
    }

    public void getLegalPersonData() {
        String token = getToken();
        Token body = new Token(token);
        DataRepository.sRemoteUserDataRepository.getLegalPersonInfo(body, new ParamInfo<>(false, new IRequestCallback<LegalPersonalInfo>() {
            @Override
            public void onFetchSuccess(LegalPersonalInfo result) {
                if (mBaseActivity instanceof MokeyAuthGuideActivityV2) {
                    ((MokeyAuthGuideActivityV2) mBaseActivity).initLegalUserData(result);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                Tools.showToast(error.getErrorDetail());
            }
        }, ""));
    }

    /**
     * The dialog closes on both paths before anything else runs. An empty error detail suppresses
     * the toast, so a failure can end with no message.
     */
    public void syRealPersonAuth(SyAuthBody body) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.syRealPersonAuth(body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                if (mBaseActivity instanceof MokeyAuthGuideActivityV2) {
                    ((MokeyAuthGuideActivityV2) mBaseActivity).handleGo();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    /**
     * Only the token is sent, and the returned MokeyIdResp goes to the guide's activeMokey.
     */
    public void activeMokey() {
        DataRepository.sRemoteMokeyDataRepository.activeMokey(getToken(), new IRequestCallback<MokeyIdResp>() {
            @Override
            public void onFetchSuccess(MokeyIdResp result) {
                if (mBaseActivity instanceof MokeyAuthGuideActivityV2) {
                    ((MokeyAuthGuideActivityV2) mBaseActivity).activeMokey(result);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                Tools.showToast(error.getErrorDetail());
            }
        });
    }

    /**
     * Success calls turnToActivity for MokeyActivity without checking the host type, so any host
     * activity moves on.
     */
    public void synActiveResult(MokeyActiveResultBody body) {
        DataRepository.sRemoteMokeyDataRepository.synActiveResult(getToken(), body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo result) {
                mBaseActivity.turnToActivity(MokeyActivity.class);
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                Tools.showToast(error.getErrorDetail());
            }
        });
    }

    public void getKeyId() {
        String token = getToken();
        DataRepository.sRemoteMokeyDataRepository.getKeyId(token, new IRequestCallback<MokeyIdResp>() {
            @Override
            public void onFetchSuccess(MokeyIdResp result) {
                // Each level is null-checked. If the response, its data or the key id is missing,
                // the reset chain stops without any message; when a key id is present,
                // getResetCertData runs with it.
                if (result != null && result.getData() != null && result.getData().getKeyId() != null) {
                    getResetCertData(result.getData().getKeyId());
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                Tools.showToast(error.getErrorDetail());
            }
        });
    }

    /**
     * The key id is not sent with the request. The callback captures it and passes it to resetCert
     * along with the fetched data, so the activity receives both.
     */
    public void getResetCertData(String keyId) {
        showDialog();
        DataRepository.sRemoteMokeyDataRepository.getResetCertData(getToken(), new IRequestCallback<MokeyIdResp>() {
            @Override
            public void onFetchSuccess(MokeyIdResp result) {
                dismissDialog();
                if (mBaseActivity instanceof MokeyAuthGuideActivityV2) {
                    ((MokeyAuthGuideActivityV2) mBaseActivity).resetCert(result, keyId);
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
