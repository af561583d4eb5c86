/*
 * Runs the remote card calls for a fragment and reports each result back through
 * CardBridgeFragment methods, but only when the fragment really is one. The auth path starts with
 * checkAuthBefore, which either continues with gotoNext or starts face authentication through
 * startZhiMaAuth. After the SDK finishes, getCertifyResult is called and, for linked cards,
 * records the pass with addCheckAuth using the card sign saved by checkAuthBefore. The unbind path
 * is getCardDetail then unbindCard. All failures except those from bindCard go through fail, which
 * shows a toast and removes the fragment.
 */
package com.midanor.dtcard.controller;

import android.support.v4.app.Fragment;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtcard.fragment.CardBridgeFragment;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AvailableCardInfo;
import com.midanor.dtdataengine.bean.CardDetailInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.CardSignBody;
import com.midanor.dtdataengine.body.ZhiMaLiveAuth;
import com.midanor.dtdataengine.body.ZhiMaLiveParam;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.remote.RemoteCardDataRepository;
import com.midanor.dtdataengine.resp.BaseResp;
import com.midanor.dtdataengine.resp.ZhiMaAuthResp;

public class CardBridgeController {

    /**
     * Every callback tests this with instanceof, so a fragment of any other type gets no result
     * callbacks.
     */
    protected Fragment mFragment;
    private RemoteCardDataRepository mRemoteCardDataRepository;
    /**
     * Set by checkAuthBefore and read later by addCheckAuth, so checkAuthBefore must run before a
     * linked-card getCertifyResult.
     */
    private String mCardSign;

    public CardBridgeController(Fragment fragment) {
        mFragment = fragment;
        // The repository is read once from the static field at construction; a later reassignment
        // of that field is not seen.
        mRemoteCardDataRepository = DataRepository.sRemoteCardDataRepository;
    }

    ///查询卡片启用与关联前认证
    public void checkAuthBefore(String cardSign) {
        mCardSign = cardSign;
        CardSignBody body = new CardSignBody();
        body.setCardSign(cardSign);
        mRemoteCardDataRepository.checkAuthBefore(SharedPreferencesUtil.getToken(), body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo object) {
                // The response data is cast to Double: a null response, null data or 0.0 means no
                // extra auth is needed and the flow continues, while any other number, such as
                // 1.0, starts face authentication. Data that is not a Double throws
                // ClassCastException.
                if (object == null || object.getData() == null || 0.0 == ((Double) object.getData()).doubleValue()) {
                    if (mFragment instanceof CardBridgeFragment) {
                        ((CardBridgeFragment) mFragment).gotoNext();
                    }
                } else {
                    // Name and ID number stored at login; an empty string is sent when either is
                    // missing.
                    String userName = SharedPreferencesUtil.getString("original_user_name", "");
                    String userNumber = SharedPreferencesUtil.getString("id_original_number", "");
                    startZhiMaAuth(userName, userNumber);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                fail(error);
            }
        });
    }

    public void startZhiMaAuth(String name, String certifyNo) {
        ZhiMaLiveAuth zhiMaLiveAuth = new ZhiMaLiveAuth(name, certifyNo, 1, SharedPreferencesUtil.getToken(), "", "FACE_SDK");
        DataRepository.sRemoteUserDataRepository.initLiveZmCertifyH5(zhiMaLiveAuth, new IRequestCallback<ZhiMaAuthResp>() {
            @Override
            public void onFetchSuccess(ZhiMaAuthResp object) {
                // The response is passed on without a null or content check; the fragment uses it
                // to launch the SDK.
                if (mFragment instanceof CardBridgeFragment) {
                    ((CardBridgeFragment) mFragment).launchZMSDK(object);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                fail(error);
            }
        });
    }


    public void getCertifyResult(ZhiMaLiveParam zhiMaLiveParam, boolean isCardReleated) {
        DataRepository.sRemoteUserDataRepository.synLiveZmCertifyResultV2H5(zhiMaLiveParam, new IRequestCallback<BaseResp>() {
            @Override
            public void onFetchSuccess(BaseResp object) {
                // The server reply is not inspected. Linked cards first record the passed check on
                // the server, while other cards continue immediately.
                if (isCardReleated) {
                    addCheckAuth();
                } else {
                    if (mFragment instanceof CardBridgeFragment) {
                        ((CardBridgeFragment) mFragment).gotoNext();
                    }
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                fail(error);

            }
        });
    }

    ///增加卡片启用与关联前认证记录
    private void addCheckAuth() {
        CardSignBody body = new CardSignBody();
        body.setCardSign(mCardSign);
        mRemoteCardDataRepository.addCheckAuth(SharedPreferencesUtil.getToken(), body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo object) {
                if (mFragment instanceof CardBridgeFragment) {
                    ((CardBridgeFragment) mFragment).gotoNext();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                fail(error);
            }
        });
    }

    //获取卡片的数据
    public void getAvailableData(String cardSign, String ticket) {
        CardSignBody body = new CardSignBody();
        body.setCardSign(cardSign);
        body.setTicketId(ticket);
        // The card data is passed to initCardInfo as received, with no null check here.
        mRemoteCardDataRepository.getAvailableCardData(SharedPreferencesUtil.getToken(), body, new IRequestCallback<AvailableCardInfo>() {
            @Override
            public void onFetchSuccess(AvailableCardInfo object) {
                if (mFragment instanceof CardBridgeFragment) {
                    ((CardBridgeFragment) mFragment).initCardInfo(object);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                fail(error);
            }
        });
    }

    public void bindCard(CardSignBody bean) {
        mRemoteCardDataRepository.bindCard(SharedPreferencesUtil.getToken(), bean, new IRequestCallback<CommonInfo>() {

            // A successful bind triggers nothing, and a failed bind only shows the error, without
            // removing the fragment the way fail does.
            @Override
            public void onFetchSuccess(CommonInfo object) {

            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                Tools.showToast(error.getErrorDetail());
            }
        });
    }

    public void getCardDetail(String cardSign) {
        CardSignBody body = new CardSignBody();
        body.setCardSign(cardSign);
        DataRepository.sRemoteCardDataRepository.getCardDetail(SharedPreferencesUtil.getToken(), body, new IRequestCallback<CardDetailInfo>() {
            @Override
            public void onFetchSuccess(CardDetailInfo object) {
                // If the detail has no data, the unbind silently stops here, without an error
                // toast or removing the fragment.
                if (object != null && object.getData() != null) {
                    unbindCard(cardSign, object.getData().getLicenseId());
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                fail(error);
            }
        });
    }

    private void unbindCard(String cardSign, String licenseId) {
        CardSignBody body = new CardSignBody();
        body.setCardSign(cardSign);
        body.setLicenseId(licenseId);
        mRemoteCardDataRepository.unbindCard(SharedPreferencesUtil.getToken(), body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo object) {
                if (mFragment instanceof CardBridgeFragment) {
                    ((CardBridgeFragment) mFragment).unbindCard();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                fail(error);
            }
        });
    }

    /**
     * Every failure here ends the flow: the server's error detail is shown, then the bridge
     * fragment removes itself.
     */
    private void fail(ErrorMessage message) {
        Tools.showToast(message.getErrorDetail());
        if (mFragment instanceof CardBridgeFragment) {
            ((CardBridgeFragment) mFragment).removeFragment();
        }
    }
}
