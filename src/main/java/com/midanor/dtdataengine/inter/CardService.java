/*
 * Retrofit declarations of the card HTTP endpoints, all POST, each returning a Call that does
 * nothing until executed or enqueued. Methods that take a token send it as a token request header,
 * not a query parameter, while three others post only a body under a fixed JSON content type.
 * getAvailableCardData and getAvailableCardListData post to the same path with the same body and
 * differ only in the response class.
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
import com.midanor.dtdataengine.resp.CredentialsResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface CardService {
    @POST(value = "/app_api/card/getAvailableData")
    Call<AvailableCardInfo> getAvailableCardData(@Header("token") String token, @Body CardSignBody bodyInfo);

    @POST(value = "/app_api/card/cardDetail")
    Call<CardDetailInfo> getCardDetail(@Header("token") String token, @Body CardSignBody bodyInfo);

    @POST(value = "/app_api/card/checkAuthBefore")
    Call<CommonInfo> checkAuthBefore(@Header("token") String token, @Body CardSignBody cardSignBody);

    @POST(value = "/app_api/card/addCheckAuth")
    Call<CommonInfo> addCheckAuth(@Header("token") String token, @Body CardSignBody cardSignBody);

    @POST(value = "/app_api/card/bindCardInfo")
    Call<CommonInfo> bindCard(@Header("token") String token, @Body CardSignBody cardSignBody);

    @POST(value = "/app_api/card/cancelCard")
    Call<CommonInfo> unbindCard(@Header("token") String token, @Body CardSignBody cardSignBody);

    /**
     * The fixed Content-Type header is added to the request, and no separate token header is sent
     * for this call or the next two.
     */
    @Headers("Content-Type: application/json")
    @POST(value = "/app_api/card/getCardhdInfoByUserIdCc")
    Call<CardStatusInfo> fetchCardStatus(@Body CardStatus cardStatus);

    @Headers("Content-Type: application/json")
    @POST(value = "/app_api/card/buildEidQrForInfo")
    Call<QrInfo> fetchQrCode(@Body QrCode qrCode);

    @Headers("Content-Type: application/json")
    @POST(value = "/app_api/card/getBindCardhds")
    Call<CardInfo> fetchBindCard(@Body Token token);

    /**
     * Same path and body as getAvailableCardData; the only difference is which class the converter
     * decodes the response into.
     */
    @POST(value = "/app_api/card/getAvailableData")
    Call<AvailableCardListInfo> getAvailableCardListData(@Header("token") String token,
      @Body CardSignBody cardSignBody);

    // Banner list posted to a caller-supplied URL
    @POST
    Call<CredentialsResp> fetchZJCardBannerList(@Url String url, @Header("token")
      String token, @Body CardBanner cardBanner);

    /**
     * Fixed-path counterpart of fetchZJCardBannerList, with the same token header and CardBanner
     * body.
     */
    @POST("/app_api/user/homePromotionApp")
    Call<CredentialsResp> fetchZJCardBannerPromotionList(@Header("token") String token, @Body
      CardBanner cardBanner);

}
