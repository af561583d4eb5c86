/*
 * Drives the legal-person Mokey screens by sending remote requests through DataRepository and
 * routing each response back to the host activity this controller was built with. Every success
 * callback checks mBaseActivity against LegalMokeySignManageActivity or LegalMokeyActiveActivity
 * and does nothing for other hosts, while failures show the error detail as a toast. In
 * activation, importCompanyInfo hands its result to the active screen's activeMokey, and
 * activeCompany ends in that screen's success dialog. The seal image chain is uploadImg, then
 * createCompanySealImage, then getCompanySealImage(true), and each step starts only from the
 * previous step's success callback.
 */
package com.midanor.dtmokey.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.LegalPersonalInfo;
import com.midanor.dtdataengine.body.LegalMokeySealBody;
import com.midanor.dtdataengine.body.MokeyActiveResultBody;
import com.midanor.dtdataengine.body.MokeyCompanyInfo;
import com.midanor.dtdataengine.body.SyAuthBody;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.resp.MokeyIdResp;
import com.midanor.dtmokey.activity.LegalMokeyActiveActivity;
import com.midanor.dtmokey.activity.LegalMokeySignManageActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LegalMokeySignController extends BaseController {

    public LegalMokeySignController(BaseActivity activity) {
        super(activity);
    }

    /**
     * Fetches legal-person info with the current token. The same result can fill either the
     * sign-manage screen or the active screen, because both hosts expose initUserData.
     */
    public void getLegalUserData() {
        String token = getToken();
        Token body = new Token(token);
        DataRepository.sRemoteUserDataRepository.getLegalPersonInfo(body, new ParamInfo<>(false, new IRequestCallback<LegalPersonalInfo>() {
            @Override
            public void onFetchSuccess(LegalPersonalInfo result) {
                if (mBaseActivity instanceof LegalMokeySignManageActivity) {
                    ((LegalMokeySignManageActivity) mBaseActivity).initUserData(result);
                }
                if (mBaseActivity instanceof LegalMokeyActiveActivity) {
                    ((LegalMokeyActiveActivity) mBaseActivity).initUserData(result);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                Tools.showToast(error.getErrorDetail());
            }
        }, ""));
    }

    /**
     * The progress dialog opens before the request and is dismissed in both callbacks, so neither
     * path leaves it on screen. On success the returned MokeyIdResp goes to the active screen's
     * activeMokey.
     */
    public void importCompanyInfo(MokeyCompanyInfo param) {
        showDialog();
        DataRepository.sRemoteMokeyDataRepository.importCompanyInfo(getToken(), param, new IRequestCallback<MokeyIdResp>() {
            @Override
            public void onFetchSuccess(MokeyIdResp result) {
                dismissDialog();
                if (mBaseActivity instanceof LegalMokeyActiveActivity) {
                    ((LegalMokeyActiveActivity) mBaseActivity).activeMokey(result);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                dismissDialog();
                Tools.showToast(error.getErrorDetail());
            }
        });
    }

    /**
     * No dialog is shown here. Success only opens the success dialog when the host is
     * LegalMokeyActiveActivity.
     */
    public void activeCompany(MokeyActiveResultBody param) {
        DataRepository.sRemoteMokeyDataRepository.activeCompany(getToken(), param, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo result) {
                if (mBaseActivity instanceof LegalMokeyActiveActivity) {
                    ((LegalMokeyActiveActivity) mBaseActivity).showSuccessDialog();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                Tools.showToast(error.getErrorDetail());
            }
        });
    }

    /**
     * Passes the key-id response, together with showDialog, to the sign-manage screen.
     * createCompanySealImage calls this with true after a new seal image has been created.
     */
    public void getCompanySealImage(boolean showDialog) {
        String token = getToken();
        DataRepository.sRemoteMokeyDataRepository.getKeyId(token, new IRequestCallback<MokeyIdResp>() {
            @Override
            public void onFetchSuccess(MokeyIdResp result) {
                if (mBaseActivity instanceof LegalMokeySignManageActivity) {
                    ((LegalMokeySignManageActivity) mBaseActivity).initCompanySealImage(result, showDialog);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                Tools.showToast(error.getErrorDetail());
            }
        });
    }

    /**
     * Unlike the other failure paths, an empty error detail gives no toast, so a failed auth can
     * end silently once the dialog closes. On success the sign-manage screen opens its image
     * chooser.
     */
    public void syRealPersonAuth(SyAuthBody body) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.syRealPersonAuth(body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                if (mBaseActivity instanceof LegalMokeySignManageActivity) {
                    ((LegalMokeySignManageActivity) mBaseActivity).showChooseImgDialog();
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

    public void uploadImg(File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        builder.addFormDataPart("imgsfile", file.getName(), fileBody);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        DataRepository.sRemoteUserDataRepository.uploadImg(multipartBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                // The returned data is taken as the uploaded image address. The cast requires it
                // to be a String, or a ClassCastException is thrown. A null response or null data
                // stops the chain with no message.
                if (commonInfo != null && commonInfo.getData() != null) {
                    createCompanySealImage((String) commonInfo.getData());
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * Takes its token from SharedPreferencesUtil rather than from getToken. On success it
     * refreshes the seal through getCompanySealImage(true), which brings the new image to the
     * sign-manage screen.
     */
    private void createCompanySealImage(String imgUrl) {
        showDialog();
        LegalMokeySealBody body = new LegalMokeySealBody();
        body.setSqbaddress(imgUrl);
        DataRepository.sRemoteMokeyDataRepository.createCompanySealImg(SharedPreferencesUtil.getToken(), body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo result) {
                dismissDialog();
                getCompanySealImage(true);
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                dismissDialog();
                Tools.showToast(error.getErrorDetail());
            }
        });
    }
}
