/*
 * Declares, as a Retrofit service interface, the HTTP calls the app makes to its user backend:
 * logins for individual, legal-person and province accounts, multi-step registration, phone, email
 * and password changes with captcha requests, addresses, collections, real-name certification
 * through several channels, and credit-data authorizations. Each method returns a Retrofit Call,
 * so nothing is sent until the caller executes or enqueues it. The session token travels either
 * inside a Token-typed JSON body or as a "token" query parameter. Several paths are shared by
 * methods that differ only in body or response type, such as getUser, loginLegal, changeEmail and
 * regCheckSecondHeNan.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.AddressInfo;
import com.midanor.dtdataengine.bean.AlipayAuthInfo;
import com.midanor.dtdataengine.bean.AllSecurityQuestions;
import com.midanor.dtdataengine.bean.AskInfo;
import com.midanor.dtdataengine.bean.ChannelInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.CreditInfo;
import com.midanor.dtdataengine.bean.CreditScoreInfo;
import com.midanor.dtdataengine.bean.DataSecretaryInfo;
import com.midanor.dtdataengine.bean.DataSecretarySelectInfo;
import com.midanor.dtdataengine.bean.DefaultAddressInfo;
import com.midanor.dtdataengine.bean.EmailVerificationCodeInfo;
import com.midanor.dtdataengine.bean.FirstStepRegistrationInfo;
import com.midanor.dtdataengine.bean.LegalPersonalInfo;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.dtdataengine.bean.NewsCollectionInfo;
import com.midanor.dtdataengine.bean.OfficeInfo;
import com.midanor.dtdataengine.bean.OfficeListInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.bean.SecurityLevelInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.bean.VerificationCodeInfo;
import com.midanor.dtdataengine.bean.YiBaoUrl;
import com.midanor.dtdataengine.bean.ZhiMaAuthInfo;
import com.midanor.dtdataengine.body.AddAddress;
import com.midanor.dtdataengine.body.AliBindLogin;
import com.midanor.dtdataengine.body.AlipayAuth;
import com.midanor.dtdataengine.body.Apas;
import com.midanor.dtdataengine.body.AuthBody;
import com.midanor.dtdataengine.body.AuthForPwdIdentity;
import com.midanor.dtdataengine.body.AuthForgotPwdCaptcha;
import com.midanor.dtdataengine.body.AuthIdentity;
import com.midanor.dtdataengine.body.BindEmail;
import com.midanor.dtdataengine.body.BindEmailCaptcha;
import com.midanor.dtdataengine.body.BindPhoneNumber;
import com.midanor.dtdataengine.body.BindPhoneNumberCaptcha;
import com.midanor.dtdataengine.body.ChangeEmailBody;
import com.midanor.dtdataengine.body.CheckOldMobileBody;
import com.midanor.dtdataengine.body.CollectionItem;
import com.midanor.dtdataengine.body.CollectionList;
import com.midanor.dtdataengine.body.DataSecretaryBody;
import com.midanor.dtdataengine.body.DeleteAddress;
import com.midanor.dtdataengine.body.EditPwd;
import com.midanor.dtdataengine.body.EditUserInfo;
import com.midanor.dtdataengine.body.FirstStepRegistration;
import com.midanor.dtdataengine.body.ForgotVerificationCode;
import com.midanor.dtdataengine.body.FundAuth;
import com.midanor.dtdataengine.body.FundAuthCode;
import com.midanor.dtdataengine.body.FundCaptchaBody;
import com.midanor.dtdataengine.body.GetSecurityQuestion;
import com.midanor.dtdataengine.body.HealthAuth;
import com.midanor.dtdataengine.body.LegalCaptchaBody;
import com.midanor.dtdataengine.body.LegalForgetPwdBody;
import com.midanor.dtdataengine.body.LegalLoginBody;
import com.midanor.dtdataengine.body.LegalRegisterBody;
import com.midanor.dtdataengine.body.Mobile;
import com.midanor.dtdataengine.body.MohrssAuth;
import com.midanor.dtdataengine.body.MyAsk;
import com.midanor.dtdataengine.body.OldAuth;
import com.midanor.dtdataengine.body.Param;
import com.midanor.dtdataengine.body.PoliceAuthResult;
import com.midanor.dtdataengine.body.RegisterWithInfoBody;
import com.midanor.dtdataengine.body.ResetPwd;
import com.midanor.dtdataengine.body.SecondStepRegistration;
import com.midanor.dtdataengine.body.SetAvatar;
import com.midanor.dtdataengine.body.SetDefaultAddress;
import com.midanor.dtdataengine.body.SetName;
import com.midanor.dtdataengine.body.SetSecurityQuestion;
import com.midanor.dtdataengine.body.SyAuthBody;
import com.midanor.dtdataengine.body.ThirdLogin;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.UnbindPhoneNumber;
import com.midanor.dtdataengine.body.UnbindPhoneNumberCaptcha;
import com.midanor.dtdataengine.body.UploadDeviceId;
import com.midanor.dtdataengine.body.UserLogin;
import com.midanor.dtdataengine.body.VerificationCode;
import com.midanor.dtdataengine.body.ZhiMaAuth;
import com.midanor.dtdataengine.body.ZhiMaLiveAuth;
import com.midanor.dtdataengine.body.ZhiMaLiveParam;
import com.midanor.dtdataengine.body.ZhiMaParam;
import com.midanor.dtdataengine.resp.BaseResp;
import com.midanor.dtdataengine.resp.ZhiMaAuthResp;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths with a leading slash replace the base URL's path, while changePasswordLegal,
 * certifyResultOnly and getVerifyToken have none and resolve relative to it. Methods that take a
 * RequestBody or MultipartBody send exactly the bytes the caller built, and the rest go through
 * the configured converter. The explicit JSON Content-Type header appears on some methods only, so
 * the others rely on the content type the converter supplies. The credit-center GET calls carry
 * app_id, token and version as query parameters, and getSesameAuthorScore sends its deviceNum
 * argument under the name "version".
 */
public interface UserService {

    /**
     * 登录接口
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/login")
    Call<LoginInfo> login(@Body UserLogin userLogin);

    /**
     * 普通模式下法人/企业用户登入
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/loginLegal")
    Call<LoginInfo> legalPersonLogin(@Body UserLogin legalPersonLogin);

    /**
     * 自定义模式下法人/企业用户登入
     */
    @POST("/app_api/user/loginLegal")
    Call<LoginInfo> legalLogin(@Body LegalLoginBody legalLoginBody);

    /**
     * 省级账号登入
     */
    @POST("/app_api/user/loginByPro")
    Call<LoginInfo> provinceLogin(@Body LegalLoginBody legalLoginBody);

    /**
     * 获取登入用户信息
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/getUser")
    Call<UserInfo> getUserInfo(@Body Token token);

    /**
     * 获取登入个人用户信息
     */
    @POST("/app_api/user/getUser")
    Call<PersonalSettingInfo> getPersonInfo(@Body Token token);

    /**
     * 登入法人用户信息
     */
    @POST("/app_api/user/getLegalUser")
    Call<LegalPersonalInfo> getLegalPersonInfo(@Body Token token);

    /**
     * 获取登入用户安全等级
     */
    @POST("/app_api/user/getUserSecurityLevel")
    Call<SecurityLevelInfo> getUserSecurityLevel(@Body Token token);

    /**
     * 退出登录
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/logout")
    Call<CommonInfo> loginOut(@Body Token token);

    /**
     * 注册第一步
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/regCheckFirstHeNan")
    Call<FirstStepRegistrationInfo> verifyOfFirstStepRegistration(@Body FirstStepRegistration firstStepRegistration);

    /**
     * 发送注册验证码
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/regSendsmscode")
    Call<CommonInfo> getRegistrationVerificationCode(@Body VerificationCode mobile);

    /**
     * 注册第二步
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/regCheckSecondHeNan")
    Call<CommonInfo> verifyOfSecondStepRegistration(@Body SecondStepRegistration secondStepRegistration);

    /**
     * 法人注册参数校验（信息提交）
     */
    @POST("/app_api/user/regParamVerify")
    Call<CommonInfo> legalInfoVerify(@Body LegalRegisterBody legalRegisterBody);

    /**
     * 法人注册（账号提交）
     */
    @POST("/app_api/user/legalRegister")
    Call<CommonInfo> legalRegister(@Body LegalRegisterBody legalRegisterBody);

    /**
     *法人注册发送验证码
     */
    @POST("/app_api/user/regLegalSendSmsCode")
    Call<CommonInfo> getLegalRegisterCaptcha(@Body LegalCaptchaBody legalCaptchaBody);

    /**
     * 获取网安部门信息
     */
    @POST("/app_api/user/getApasList")
    Call<OfficeListInfo> getMyOfficeList(@Body Apas apas, @Query("token") String token);

    /**
     * 获取网安部门详细信息
     */
    @POST("/app_api/user/getApasInfoDetail")
    Call<OfficeInfo> getMyDetailOffice(@Body RequestBody param);

    /**
     * 获取用户密保问题
     */
    @POST("/app_api/user/getSecurityQuestion")
    Call<AllSecurityQuestions> getSecurityQuestion(@Body GetSecurityQuestion securityQuestion);

    /**
     * 登入用户验证验证码及身份证信息
     */
    @POST("/app_api/user/nnCheckMobileAndIdCode")
    Call<CommonInfo> authCaptchaAndIdNumber(@Body AuthForPwdIdentity authCaptchaAndIdNumber);

    /**
     *手机号新解绑接口
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/verifyMobile")
    Call<CommonInfo> unbindPhoneNumber(@Body UnbindPhoneNumber unbindPhoneNumber);

    /**
     * 法人手机号新解绑接口
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/verifyMobileLegal")
    Call<CommonInfo> unbindLegalUserPhoneNumber(@Body UnbindPhoneNumber unbindPhoneNumber);

    /**
     * 重置密码
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/mobileRestPassword")
    Call<CommonInfo> resetPwd(@Body ResetPwd resetPwd);

    /**
     * 绑定新手机号发送验证码接口
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/sendVerifyChangeMobile")
    Call<CommonInfo> getBindPhoneNumberCaptcha(@Body BindPhoneNumberCaptcha bindPhoneNumberCaptcha);

    /**
     * 法人绑定新手机号发送验证码接口
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/sendVerifyChangeMobileLegal")
    Call<CommonInfo> getBindLegalUserPhoneNumberCaptcha(@Body BindPhoneNumberCaptcha bindPhoneNumberCaptcha);

    /**
     * 绑定新手机号接口
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/changeMobile")
    Call<CommonInfo> bindPhoneNumber(@Body BindPhoneNumber bindPhoneNumber);

    /**
     * 法人绑定新手机号接口
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/changeMobileLegal")
    Call<CommonInfo> bindLegalUserPhoneNumber(@Body BindPhoneNumber bindPhoneNumber);

    /**
     * 获取忘记密码验证码
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/sendForgetMobile")
    Call<VerificationCodeInfo> getForgetVerificationCode(@Body ForgotVerificationCode verificationCode);

    /**
     * 验证忘记密码验证码
     */
    @POST("/app_api/user/checkCodeForPassword")
    Call<CommonInfo> authForgotPwdCaptcha(@Body AuthForgotPwdCaptcha authForgotPwdCaptcha);

    /**
     * 用户信息修改
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/changeUserInformation")
    Call<CommonInfo> editUserInfo(@Body EditUserInfo editUserInfo);

    /**
     * 昵称修改（单独方法）
     */
    @POST("/app_api/user/changeDisplayName")
    Call<CommonInfo> setNickname(@Body EditUserInfo editUserInfo);

    /**
     * 绑定邮箱发送验证码
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/sendVerifyChangeEmail")
    Call<EmailVerificationCodeInfo> getBindEmailCaptcha(@Body BindEmailCaptcha bindEmailCaptcha);

    /**
     * 绑定邮箱
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/changeEmail")
    Call<CommonInfo> bindEmail(@Body BindEmail bindEmail);

    /**
     *个人修改自己密码
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/changePassword")
    Call<CommonInfo> changePwd(@Body EditPwd editPwd);

    /**
     *法人修改自己密码
     */
    @Headers("Content-Type: application/json")
    @POST("app_api/user/changePasswordLegal")
    Call<CommonInfo> changeLegalPersonPwd(@Body EditPwd legalEditPwd);

    /**
     * 政务办公首页获取数据管家
     */
    @Headers("Content-Type: application/json")
    @POST("/secretary/paramOption")
    Call<DataSecretarySelectInfo> getParamOption(@Body DataSecretaryBody dataSecretaryBody);

    /**
     *设置数据管家
     */
    @Headers("Content-Type: application/json")
    @POST("/secretary/updateUserSecretaryList")
    Call<CommonInfo> saveInfo(@Query("token") String token, @Body DataSecretaryBody params);

    /**
     * 政务办公首页获取我的管家
     */
    @GET("/secretary/selectUserSecretaryList")
    Call<DataSecretaryInfo> getUserSecretaryList(@Query("token") String token);

    /**
     * 获取收藏
     */
    @POST("/app_api/collection/select")
    Call<NewsCollectionInfo> fetchCollection(@Body CollectionList collectionList, @Query("token") String token);

    /**
     * 添加收藏
     */
    @POST("/app_api/collection/insert")
    Call<CommonInfo> addCollection(@Body CollectionItem collectionItem, @Query("token") String token);

    /**
     * 取消收藏
     */
    @POST("/app_api/collection/delete")
    Call<CommonInfo> deleteCollection(@Body RequestBody itemList, @Query("token") String token);

    /**
     * 通过社会保障卡授权认证
     */
    @POST("/app_api/user/certificationBySinCard")
    Call<CommonInfo> mohrssAuth(@Body MohrssAuth mohrssAuth);

    /**
     *绑定手机号认证老用户
     */
    @POST("/app_api/user/provideAgedCertification")
    Call<CommonInfo> oldAuth(@Body OldAuth oldAuth);

    /**
     * 上传图片
     */
    @POST("/img/add")
    Call<CommonInfo> uploadImg(@Body MultipartBody body);

    /**
     *获取我的提问列表
     */
    @POST("/app_api/user/getMyAskList")
    Call<AskInfo> getMyAskList(@Body MyAsk token, @Query("token") String query);

    /**
     *获取地址列表
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/getAddressList")
    Call<AddressInfo> getAddressList(@Body Token token);

    /**
     * 删除地址
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/deleteAddress")
    Call<CommonInfo> deleteAddress(@Body DeleteAddress params);

    /**
     * 设置默认地址
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/setDefaultAddress")
    Call<CommonInfo> setDefaultAddress(@Body SetDefaultAddress params);

    /**
     * 获取默认地址
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/getDefaultAddress")
    Call<DefaultAddressInfo> getDefaultAddress(@Body Token token);

    /**
     * 添加地址
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/addAddress")
    Call<CommonInfo> addAddress(@Body AddAddress params);

    /**
     *编辑地址
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/updateAddress")
    Call<CommonInfo> editAddress(@Body AddAddress params);

    /**
     *提交实名制认证信息
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/certificationByIdCode")
    Call<CommonInfo> authIdentity(@Body AuthIdentity authIdentity);

    /**
     * 支付宝认证信息提交
     */
    @POST("/app_api/user/aliPayAuthtication")
    Call<CommonInfo> alipayAuth(@Body AlipayAuth alipayAuth);

    /**
     * 获取支付宝首页信息
     */
    @POST("/app_api/user/nextAuthInfo")
    Call<AlipayAuthInfo> getAlipayAuthInfo(@Body Token token);

    /**
     * 获取所有密保问题
     */
    @POST("/app_api/user/getAllSecurityQuestion")
    Call<AllSecurityQuestions> getAllSecurityQuestions(@Body RequestBody requestBody);

    /**
     * 设置密保问题
     */
    @POST("/app_api/user/changeSecurityQuestion")
    Call<CommonInfo> setSecurityQuestion(@Body SetSecurityQuestion setSecurityQuestion);

    /**
     * 验证成人信息
     */
    @POST("/app_api/user/dtAsbCertify")
    Call<CommonInfo> syAuth(@Body SyAuthBody syAuthBody);

    /**
     * 实人认证
     */
    @POST("/app_api/user/dtAsbRealPerson")
    Call<CommonInfo> syRealPersonAuth(@Body SyAuthBody syAuthBody);

    /**
     * 获取可用认证方式
     */
    @POST(" /app_api/user/getAuthenticationChannel")
    Call<ChannelInfo> getAuthenticationChannel(@Body Token token);

    /**
     *验证学生信息
     */
    @POST("/app_api/user/authenticate")
    Call<CommonInfo> syOldAuth(@Body AuthBody authBody);

    /**
     * 支付宝实名认证参数提交
     */
    @POST("/app_api/user/saveAlipayRealPersonResult")
    Call<BaseResp> synLiveZmCertifyResultV2(@Body ZhiMaLiveParam param);

    /**
     * 判断是否有实名制认证
     */
    @Headers("Content-Type: application/json")
    @POST("Authentication/certifyResultOnly/v1")
    Call<CommonInfo> checkPersonAuthResult(@Body Param param);

    /**
     * 获取实名制认证结果
     */
    @POST("/app_api/user/getMemberInfoByIGUID")
    Call<CommonInfo> policeAuthResult(@Body PoliceAuthResult policeAuthResult);

    /**
     * 将支付宝的ali参数提交给后台
     */
    @POST("/app_api/userCertification/zmAlipayFaceSdkCertifyResult")
    Call<BaseResp> synLiveZmCertifyResultV2H5(@Body ZhiMaLiveParam param);

    /**
     * h5获取支付宝token
     */
    @POST("app_api/userCertification/getVerifyToken")
    Call<ZhiMaAuthResp> initLiveZmCertifyH5(@Body ZhiMaLiveAuth param);

    /**
     * 数据管家判断是否同意政务数据的授权
     */
    @GET("/NanNingCreditCenter/inner/authquery/gov")
    Call<CreditInfo> isGovAuthorized(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    /**
     * 获取支付宝实人认证参数
     */
    @POST("/app_api/user/dtAlipayRealPersonReplaceAsb")
    Call<ZhiMaAuthResp> initLiveZmCertify(@Body ZhiMaLiveAuth param);

    /**
     * 发送人脸认证回调
     */
    @POST("/app_api/user/synZmCertifyResult")
    Call<CommonInfo> sendCertifyResult(@Body ZhiMaParam zhiMaParam);

    /**
     * 数据管家界面获取政务数据评分
     */
    @GET("/NanNingCreditCenter/inner/score/gov")
    Call<CreditScoreInfo> getGovAuthorScore(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    /**
     *数据管家同意授权
     */
    @GET("/NanNingCreditCenter/inner/authorize/zhima")
    Call<CreditInfo> agreeSesameAuthor(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version, @Query("callback") String callback);

    /**
     * 数据管家界面显示信用信息
     */
    @GET("/NanNingCreditCenter/inner/score/zhima")
    Call<CreditScoreInfo> getSesameAuthorScore(@Query("token") String token, @Query("version") String deviceNum);

    /**
     *数据管家查询是否已授权信用数据
     */
    @GET("/NanNingCreditCenter/inner/authquery/zhima")
    Call<CreditInfo> isSesameAuthorized(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    /**
     *数据管家获取混合数据评分
     */
    @GET("/NanNingCreditCenter/inner/score/mix")
    Call<CreditScoreInfo> getMixAuthorScore(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    /**
     * 公积金认证
     */
    @POST("/app_api/user/syAccumulationFundAuthentication")
    Call<CommonInfo> fundAuth(@Body FundAuth fundAuth);

    /**
     * 公积金查询验证码
     */
    @POST("/app_api/user/syAccumulationFundMsgCheck")
    Call<CommonInfo> fundMsgCheck(@Body FundAuthCode fundAuthCode);

    /**
     * 公积金认证发送验证码
     */
    @POST("/app_api/user/sendVerifyGjj")
    Call<CommonInfo> sendFundCaptcha(@Body FundCaptchaBody fundCaptchaBody);

    /**
     * 医保认证
     */
    @POST("/app_api/user/medicareCertification")
    Call<CommonInfo> healthAuth(@Body HealthAuth healthAuth);

    /**
     *初始化沈阳实名认证(沈阳医保)
     */
    @POST("/app_api/user/shenYangYiBaoCertify")
    Call<CommonInfo> shenYangYiBaoCertify(@Body Token token);

    /**
     * 获取信用认证URL
     */
    @POST("/app_api/user/initZmCertify1")
    Call<ZhiMaAuthInfo> initCertifyUrl(@Body ZhiMaAuth params);

    /**
     * 法人绑定邮箱发送验证码
     */
    @POST("/app_api/user/sendVerifyChangeEmailLegal")
    Call<EmailVerificationCodeInfo> getLegalUserBindMailCaptcha(@Body BindEmailCaptcha bindEmailCaptcha);

    /**
     * 绑定邮箱
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/changeEmail")
    Call<CommonInfo> bindLegalPersonEmail(@Body BindEmail bindEmail);

    /**
     * 法人修改手机号或者邮箱获取验证码，解绑和绑定都用这个接口发送验证码
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/sendVerifyMobileLegal")
    Call<CommonInfo> getUnbindLegalUserPhoneNumberCaptcha(@Body UnbindPhoneNumberCaptcha unbindPhoneNumberCaptcha);

    /**
     * 个人修改手机号或者邮箱获取验证码，解绑和绑定都用这个接口发送验证码
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/sendVerifyMobile")
    Call<CommonInfo> getUnbindPhoneNumberCaptcha(@Body UnbindPhoneNumberCaptcha unbindPhoneNumberCaptcha);

    /**
     * 忘记密码获取手机验证码
     */
    @POST("/app_api/user/verifyForPassword")
    Call<CommonInfo> getForgetCaptchaOfLegal(@Body LegalForgetPwdBody legalForgetPwdBody);

    /**
     * 忘记密码检查手机验证码
     */
    @POST("/app_api/user/checkVerifyForPassword")
    Call<CommonInfo> checkForgetCaptchaOfLegal(@Body LegalForgetPwdBody legalForgetPwdBody);

    /**
     * 忘记密码设置新密码
     */
    @POST("/app_api/user/legalForgetPassword")
    Call<CommonInfo> setForgetPwdOfLegal(@Body LegalForgetPwdBody legalForgetPwdBody);

    /**
     * 修改邮箱
     */
    @POST("/app_api/user/changeEmail/v1")
    Call<CommonInfo> changeEmail(@Body ChangeEmailBody changeEmailBody);

    /**
     * 修改更换手机的手机号
     */
    @POST("/app_api/user/changeMobileHN")
    Call<CommonInfo> changeNewMobile(@Body BindPhoneNumber bindPhoneNumber);

    /**
     *登录设备上传
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/uploadTwoDeviceId")
    Call<CommonInfo> uploadDeviceId(@Body UploadDeviceId uploadDeviceId);

    /**
     * 法人信息修改最后一步
     */
    @POST("/app_api/user/changeUserInformationLegal")
    Call<CommonInfo> updateLegalAvatar(@Body SetAvatar setAvatar);

    /**
     * 个人信息修改最后一步
     */
    @POST("/app_api/user/changeUserAvatar")
    Call<CommonInfo> updateAvatar(@Body SetAvatar setAvatar);

    /**
     * 修改账号
     */
    @POST("/app_api/user/changeAccount")
    Call<CommonInfo> setName(@Body SetName setName);

    /**
     * 修改个人信息验证旧手机号
     */
    @POST("/app_api/user/checkOldMobile")
    Call<CommonInfo> checkOldMobile(@Body CheckOldMobileBody checkOldMobileBody);

    /**
     * 法人注册时信息校验，费法人注册
     */
    @POST("/app_api/user/regCheckSecondHeNan")
    Call<CommonInfo> registerWithInfo(@Body RegisterWithInfoBody registerWithInfoBody);

    /**
     * 第三方第一次登录
     *
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/registerApp")
    Call<LoginInfo> aliBindLogin(@Body AliBindLogin thirdLogin);

    /**
     *第三方以后登录
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/alipayQuickLogin")
    Call<LoginInfo> alipayQuickLogin(@Body ThirdLogin thirdLogin);


    /**
     *支付宝短信验证码校验
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/smsNotVerifyExist")
    Call<CommonInfo> getAliVerifyCaptcha(@Body Mobile mobileInfo);

    /**
     *数据管家同意政务数据授权
     */
    @GET("/NanNingCreditCenter/inner/authorize/gov")
    Call<CreditInfo> agreeGovAuthor(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    /**
     * 沈阳医保h5认证地址
     */
    @GET("/app_api/user/shenYangYiBao")
    Call<YiBaoUrl> getShenYangYiBaoUrl(@Query("token") String token);
}
