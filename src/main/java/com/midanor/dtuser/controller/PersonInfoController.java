/*
 * Loads the signed-in user's profile with the stored access token ("" when absent) and passes it
 * to PersonInfoActivity.initUserData. On failure it shows the server's error detail.
 */
package com.midanor.dtuser.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtuser.activity.PersonInfoActivity;

public class PersonInfoController extends BaseController {

    /**
     * Key passed to ParamInfo together with true for the profile request.
     */
    public static final String USER_INFO = "UserInfo";

    public PersonInfoController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void fetchUseInfo() {
        String token = SharedPreferencesUtil.getString("access_token", "");
        Token accessToken = new Token(token);
        DataRepository.sRemoteUserDataRepository.getUserInfo(accessToken, new ParamInfo<>(true, new IRequestCallback<UserInfo>() {

            @Override
            public void onFetchSuccess(UserInfo userInfo) {
                // Any other host activity ignores the result.
                if(mBaseActivity instanceof PersonInfoActivity) {
                    ((PersonInfoActivity) mBaseActivity).initUserData(userInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        }, USER_INFO));

    }
}
