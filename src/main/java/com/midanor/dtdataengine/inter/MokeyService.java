/*
 * Declares the Retrofit endpoints for a key and certificate. They cover activating, resetting and
 * updating it, making a company seal image, importing and activating a company, fetching PDF
 * stamping event data, and uploading a stamped PDF. Each method only builds a Call, and nothing is
 * sent until the caller executes or enqueues it. Every method sends the user token as a query
 * parameter. Results come back as MokeyIdResp or CommonInfo.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.LegalMokeySealBody;
import com.midanor.dtdataengine.body.MokeyActiveResultBody;
import com.midanor.dtdataengine.body.MokeyCompanyInfo;
import com.midanor.dtdataengine.body.MokeyPdfStampBody;
import com.midanor.dtdataengine.resp.MokeyIdResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host root of the base URL
 * and drops any path the base URL carries. A null token is left out of the query string rather
 * than sent empty. Parameter order does not matter: createCompanySealImg lists its body first, yet
 * the annotations alone decide where each value goes.
 */
public interface MokeyService {
    /**
     * 支付宝授权后激活密钥
     */
    @GET("/app_api/sy_sjd/activeAfterAliPayAuth")
    Call<MokeyIdResp> activeMokey(
            @Query("token") String token);

    /**
     * 同步激活结果到服务器
     */
    @POST("/app_api/sy_sjd/activeFinal")
    Call<CommonInfo> synActiveResult(
            @Query("token") String token,
            @Body MokeyActiveResultBody mokeyBody);


    /**
     * 生成公司印章图片
     */
    @POST("/app_api/sy_sjd/companySeal")
    Call<CommonInfo> createCompanySealImg(
            @Body LegalMokeySealBody mokeySealBody,
            @Query("token") String token);

    /**
     * 获取重置证书的数据
     */
    @GET("/app_api/sy_sjd/alipayReset")
    Call<MokeyIdResp> getResetCertData(
            @Query("token") String token);

    /**
     * 获取更新密钥的信息
     */
    @GET("/app_api/sy_sjd/updateCert")
    Call<MokeyIdResp> getUpdateCertData(
            @Query("token") String token);

    /**
     * 导入企业信息
     */
    @POST("/app_api/sy_sjd/importCompany")
    Call<MokeyIdResp> importCompanyInfo(@Query("token") String token,
                                        @Body MokeyCompanyInfo mokeyCompanyInfo);

    /**
     * 获取 pdf 盖章的事件数据
     */
    @POST("/app_api/sy_sjd/pdfEventData")
    Call<MokeyIdResp> getPdfStampEventData(
            @Query("token") String token
            , @Body MokeyPdfStampBody mokeyBody);


    /**
     * 获取企业 pdf 盖章的事件数据
     */
    @POST("/app_api/sy_sjd/pdfCompanyEventData")
    Call<MokeyIdResp> getCompanyPdfStampEventData(
            @Query("token") String token
            , @Body MokeyPdfStampBody mokeyBody);

    /**
     * 上传盖章完成的pdf
     *
     * @param token 用户唯一标识
     * @param pdf   盖章的 pdf 数据
     */
    @POST("/app_api/sy_sjd/postPdf")
    Call<CommonInfo> postSign(
            @Query("token") String token,
            @Body MokeyPdfStampBody pdf);

    /**
     * 获取 keyId
     *
     * @param token 用户唯一标识
     */
    @GET("/app_api/sy_sjd/keyId")
    Call<MokeyIdResp> getKeyId(
            @Query("token") String token);

    /**
     * 激活企业
     */
    @POST("/app_api/sy_sjd/companyActive")
    Call<CommonInfo> activeCompany(
            @Query("token") String token,
            @Body MokeyActiveResultBody mokeyBody);
}
