/*
 * Loads the data shown on the MineFragment: the user profile, a service exhibition section and the
 * user's key id. Each method makes one remote call and, on success, hands the result straight to
 * the fragment. Failures show a toast, except in the exhibition call, which passes null to the
 * fragment instead.
 */
package com.midanor.sygovernment.controller;

import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.LegalPersonalInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.remote.RemoteUserDataRepository;
import com.midanor.dtdataengine.resp.MokeyIdResp;
import com.midanor.sygovernment.fragment.MineFragment;

public class MineFragmentController extends BaseController {


    /**
     * Prefix for the keys given to ParamInfo; the profile calls append the identify type and the
     * exhibition call appends "hotService".
     */
    public static String sCacheKey = MineFragment.class.getSimpleName();
    private RemoteUserDataRepository mRepo;

    public MineFragmentController(BaseFragment baseFragment) {
        super(baseFragment);
        mRepo = DataRepository.sRemoteUserDataRepository;
    }

    /**
     * Chooses the profile request by identifyType and builds a Token from the stored access token.
     * Any other type makes no request, and if the loading dialog was shown it is closed straight
     * away so it is not left open.
     */
    public void fetchBaseUserInfo(boolean showLoading, int identifyType) {
        if (showLoading) {
            showDialog();
        }
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        Token token = new Token(accessToken);
        // 1: personal user info, 2: legal person info
        if (identifyType == 1) {
            // The key here becomes the class's simple name followed by the type, e.g.
            // "MineFragment1".
            mRepo.getPersonInfo(token, new ParamInfo<>(true, new IRequestCallback<PersonalSettingInfo>() {
                @Override
                public void onFetchSuccess(PersonalSettingInfo info) {
                    dismissDialog();
                    if (mBaseFragment instanceof MineFragment) {
                        ((MineFragment) mBaseFragment).initUserData(info);
                    }
                }

                @Override
                public void onFetchFail(ErrorMessage errorMessage) {
                    dismissDialog();
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }, sCacheKey + identifyType));
        } else if (identifyType == 2) {
            mRepo.getLegalPersonInfo(token, new ParamInfo<>(true, new IRequestCallback<LegalPersonalInfo>() {
                @Override
                public void onFetchSuccess(LegalPersonalInfo info) {
                    dismissDialog();
                    if (mBaseFragment instanceof MineFragment) {
                        ((MineFragment) mBaseFragment).initUserData(info);
                    }
                }

                @Override
                public void onFetchFail(ErrorMessage errorMessage) {
                    dismissDialog();
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }, sCacheKey + identifyType));
        } else if (showLoading) {
            dismissDialog();
        }
    }

    /**
     * Requests exhibition data for the stored city code, with "210199" as the default when none is
     * saved, and sends the token and serviceId with it. The first ParamInfo argument is false
     * here, unlike in the profile calls.
     */
    public void fetchExhibitionData(String serviceId) {
        String cityCode = SharedPreferencesUtil.getString("cityCode", "210199");
        DataRepository.sRemoteBusinessDataRepository.fetchExhibitionData(new ParamInfo<>(false, new IRequestCallback<ExhibitionInfo>() {
            @Override
            public void onFetchSuccess(ExhibitionInfo exhibitionInfo) {

                setData(exhibitionInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // A failure still updates the view, passing null in place of data.
                setData(null);
            }
        }, sCacheKey + "hotService"), cityCode, SharedPreferencesUtil.getToken(), serviceId);
    }

    private void setData(ExhibitionInfo exhibitionInfo) {
        ((MineFragment) mBaseFragment).setServiceSettingView(exhibitionInfo);
    }


    /**
     * Passes the key-id response to the fragment as received, without the null checks that
     * HomeController.getKeyId makes; a failure shows a toast.
     */
    public void getKeyId() {
        String token = getToken();
        DataRepository.sRemoteMokeyDataRepository.getKeyId(token, new IRequestCallback<MokeyIdResp>() {
            @Override
            public void onFetchSuccess(MokeyIdResp mokeyIdResp) {
                if (mBaseFragment instanceof MineFragment) {
                    ((MineFragment) mBaseFragment).initKeyId(mokeyIdResp);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

}
