/*
 * Loads the legal-person profile for the stored access token and passes it to whichever of two
 * host screens owns this controller. The response goes to initLegalUserData on a
 * LegalPersonInfoActivity or to initUserData on a LegalCompanyUserActivity. A host of neither type
 * receives nothing, and failures only toast the error detail.
 */
package com.midanor.dtuser.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.LegalPersonalInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtuser.activity.LegalCompanyUserActivity;
import com.midanor.dtuser.activity.LegalPersonInfoActivity;

public class LegalPersonInfoController extends BaseController{

    /**
     * This key string is handed to ParamInfo together with the callback on each request.
     */
    private static String LEGAL_PERSON_INFO="legalPersonInfo";

    public LegalPersonInfoController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void getLegalInfo() {
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteUserDataRepository.getLegalPersonInfo(new Token(token), new ParamInfo<LegalPersonalInfo>(true, new IRequestCallback<LegalPersonalInfo>() {
            @Override
            public void onFetchSuccess(LegalPersonalInfo legalPersonalInfo) {
                if (mBaseActivity instanceof LegalPersonInfoActivity) {
                    ((LegalPersonInfoActivity) mBaseActivity).initLegalUserData(legalPersonalInfo);
                }
                // This is a separate if rather than an else-if, so each host type is checked on
                // its own.
                if (mBaseActivity instanceof LegalCompanyUserActivity){
                    ((LegalCompanyUserActivity)mBaseActivity).initUserData(legalPersonalInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // On failure neither screen is notified, so any data already shown stays as it
                // was.
                Tools.showToast(errorMessage.getErrorDetail());
            }
        },LEGAL_PERSON_INFO));
    }
}
