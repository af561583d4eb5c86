/*
 * Declares card operations for callers: available cards and their details, status, QR codes, an
 * authorization check and add step, binding and unbinding, bound-card info and banner lists. Each
 * method returns void and reports through an IRequestCallback, passed directly or, for
 * fetchCardInfo, inside a ParamInfo. Signatures parallel CardService, with a plain token string
 * where that endpoint puts the token in a header.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.AvailableCardInfo;
import com.midanor.dtdataengine.bean.AvailableCardListInfo;
import com.midanor.dtdataengine.bean.CardBanner;
import com.midanor.dtdataengine.bean.CardDetailInfo;
import com.midanor.dtdataengine.bean.CardInfo;
import com.midanor.dtdataengine.bean.CardStatusInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.QrInfo;
import com.midanor.dtdataengine.body.CardSignBody;
import com.midanor.dtdataengine.body.CardStatus;
import com.midanor.dtdataengine.body.QrCode;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.resp.CredentialsResp;

public interface CardData {
    void getAvailableCardData(String token, CardSignBody bodyInfo, IRequestCallback<AvailableCardInfo> callBack);

    void getCardDetail(String token, CardSignBody bodyInfo, IRequestCallback<CardDetailInfo> callBack);

    void fetchCardStatus(CardStatus cardStatus, IRequestCallback<CardStatusInfo> callBack);

    void fetchQrCode(QrCode qrCode, IRequestCallback<QrInfo> callBack);

    void checkAuthBefore(String token, CardSignBody cardSignBody, IRequestCallback<CommonInfo> callBack);

    void addCheckAuth(String token, CardSignBody cardSignBody, IRequestCallback<CommonInfo> callBack);

    void bindCard(String token, CardSignBody cardSignBody, IRequestCallback<CommonInfo> callBack);

    void unbindCard(String token, CardSignBody cardSignBody, IRequestCallback<CommonInfo> callBack);

    /**
     * Takes a Token object rather than a string, the same body type CardService.fetchBindCard
     * posts, and returns through the ParamInfo's callback.
     */
    void fetchCardInfo(Token token, ParamInfo<CardInfo> paramInfo);

    void getAvailableCardListData(String token, CardSignBody cardSignBody,
      IRequestCallback<AvailableCardListInfo> callBack);

    /**
     * Unlike the promotion variant, the caller chooses the endpoint through url; Retrofit resolves
     * a relative value against the base URL and uses an absolute one as given.
     */
    void fetchZJCardBannerList(String url ,String token, CardBanner cardBanner,
      IRequestCallback<CredentialsResp> callback);

    void fetchZJCardBannerPromotionList(String token, CardBanner cardBanner,
      IRequestCallback<CredentialsResp> callback);
}
