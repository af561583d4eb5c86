/*
 * Declares the asynchronous account operations for personal and legal users. These cover login and
 * registration, password recovery, identity and credit authorisation, phone and email binding,
 * addresses, collections and data-secretary records. Each method returns void and hands its
 * outcome to a callback typed by the expected bean. That callback is either an IRequestCallback
 * from this package or a ParamInfo. Most inputs are objects from the body package. A few methods
 * take a raw okhttp RequestBody or MultipartBody the caller must build, and several take bare
 * String identifiers.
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
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.resp.BaseResp;
import com.midanor.dtdataengine.resp.ZhiMaAuthResp;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * No method returns a value or declares a checked exception, so success and failure reach the
 * caller only through the callback argument.
 */
public interface UserData {


    /**
     * getPersonInfo and getUserInfo take the same Token body but deliver different beans, and both
     * report through ParamInfo instead of IRequestCallback.
     */
    void getPersonInfo(Token token, ParamInfo<PersonalSettingInfo> paramInfo);


    void getUserInfo(Token token, ParamInfo<UserInfo> paramInfo);


    /**
     * One of several sign-in methods that all deliver LoginInfo. login and legalPersonLogin share
     * UserLogin, legalLogin and provinceLogin share LegalLoginBody, and aliBindLogin and
     * alipayQuickLogin each take their own body.
     */
    void login(UserLogin userLogin, IRequestCallback<LoginInfo> iRequestCallback);


    void checkPersonAuthResult(Param param, IRequestCallback<CommonInfo> iRequestCallback);


    void getUserSecurityLevel(Token token, IRequestCallback<SecurityLevelInfo> iRequestCallback);

    void getSecurityQuestion(GetSecurityQuestion getSecurityQuestion, IRequestCallback<AllSecurityQuestions> iRequestCallback);

    /**
     * The forgot-password methods each take a distinct body type. Nothing in the interface
     * enforces calling the code request, captcha check, identity check and reset in sequence.
     */
    void getForgotVerificationCode(ForgotVerificationCode forgotVerificationCode, IRequestCallback<VerificationCodeInfo> iRequestCallback);

    void authForgotPwdCaptcha(AuthForgotPwdCaptcha authForgotPwdCaptcha, IRequestCallback<CommonInfo> iRequestCallback);

    void authCodeAndIdNumber(AuthForPwdIdentity authForPwdIdentity, IRequestCallback<CommonInfo> iRequestCallback);

    void resetPassword(ResetPwd resetPwd, IRequestCallback<CommonInfo> iRequestCallback);

    /**
     * Delivers the same AllSecurityQuestions as getSecurityQuestion but takes a raw RequestBody,
     * so the caller chooses its content and media type.
     */
    void getAllSecurityQuestions(RequestBody body, IRequestCallback<AllSecurityQuestions> iRequestCallback);

    /**
     * Registration spans verifyOfFirstStepRegistration, which yields FirstStepRegistrationInfo,
     * then getRegistrationVerificationCode and verifyOfSecondStepRegistration. The signatures do
     * not link the steps, so any value carried between them must be placed in the later bodies by
     * the caller.
     */
    void verifyOfFirstStepRegistration(FirstStepRegistration firstStepRegistration, IRequestCallback<FirstStepRegistrationInfo> iRequestCallback);

    void getRegistrationVerificationCode(VerificationCode verificationCode, IRequestCallback<CommonInfo> iRequestCallback);

    void verifyOfSecondStepRegistration(SecondStepRegistration secondStepRegistration, IRequestCallback<CommonInfo> iRequestCallback);

    void loginOut(Token token, IRequestCallback<CommonInfo> iRequestCallback);

    void uploadDeviceId(UploadDeviceId uploadDeviceId, IRequestCallback<CommonInfo> iRequestCallback);


    void oldAuth(OldAuth oldAuth, IRequestCallback<CommonInfo> iRequestCallback);

    void authIdentity(AuthIdentity authIdentity, IRequestCallback<CommonInfo> iRequestCallback);

    void setSecurityQuestion(SetSecurityQuestion setSecurityQuestion, IRequestCallback<CommonInfo> iRequestCallback);


    void bindEmail(BindEmail bindEmail, IRequestCallback<CommonInfo> iRequestCallback);

    void unbindPhoneNumber(UnbindPhoneNumber unbindPhoneNumber, IRequestCallback<CommonInfo> iRequestCallback);


    /**
     * Takes a ChangeEmailBody. Despite the parameter name bindEmail, it does not accept the
     * BindEmail type used by bindEmail.
     */
    void changeEmail(ChangeEmailBody bindEmail, IRequestCallback<CommonInfo> iRequestCallback);


    /**
     * Email captcha requests deliver EmailVerificationCodeInfo, whereas the bind and unbind phone
     * captcha methods deliver only CommonInfo.
     */
    void getBindEmailCaptcha(BindEmailCaptcha bindEmailCaptcha, IRequestCallback<EmailVerificationCodeInfo> iRequestCallback);


    void getUnbindPhoneNumberCaptcha(UnbindPhoneNumberCaptcha unbindPhoneNumberCaptcha, IRequestCallback<CommonInfo> iRequestCallback);

    void updateAvatar(SetAvatar setAvatar, IRequestCallback<CommonInfo> iRequestCallback);

    /**
     * Takes EditUserInfo, the same type editUserInfo takes, while setName takes SetName. Choose by
     * body type, not by parameter name.
     */
    void setNickname(EditUserInfo setNickname, IRequestCallback<CommonInfo> iRequestCallback);

    void editPwd(EditPwd editPwd, IRequestCallback<CommonInfo> iRequestCallback);

    void getBindPhoneNumberCaptcha(BindPhoneNumberCaptcha bindPhoneNumberCaptcha, IRequestCallback<CommonInfo> iRequestCallback);

    void bindPhoneNumber(BindPhoneNumber bindPhoneNumber, IRequestCallback<CommonInfo> iRequestCallback);

    void getAuthenticationChannel(Token token, IRequestCallback<ChannelInfo> iRequestCallback);


    /**
     * The String argument travels beside the MyAsk body rather than inside it. getMyOfficeList
     * likewise pairs an Apas body with a separate String.
     */
    void getMyAskList(MyAsk myAsk,String apartmentId,IRequestCallback<AskInfo> iRequestCallback);

    void getMyOfficeList(Apas param,String apartmentType, IRequestCallback<OfficeListInfo> iRequestCallback);

    /**
     * Takes a raw RequestBody, so the caller must encode the request and set its media type.
     */
    void getMyDetailOffice(RequestBody param, IRequestCallback<OfficeInfo> iRequestCallback);

    void getAddress(Token token, IRequestCallback<AddressInfo> iRequestCallback);

    void getDefaultAddress(Token token, IRequestCallback<DefaultAddressInfo> iRequestCallback);

    void setDefaultAddress(SetDefaultAddress setDefaultAddress, IRequestCallback<CommonInfo> iRequestCallback);

    /**
     * addAddress and editAddress take the same AddAddress type, so only the method chosen
     * separates creating from editing.
     */
    void addAddress(AddAddress addAddress, IRequestCallback<CommonInfo> iRequestCallback);

    void editAddress(AddAddress addAddress, IRequestCallback<CommonInfo> iRequestCallback);

    void deleteAddress(DeleteAddress deleteAddress, IRequestCallback<CommonInfo> iRequestCallback);

    /**
     * Collection methods take userId as a separate String. fetchCollection reports through
     * ParamInfo, add and delete use IRequestCallback, and deleteCollection takes a raw
     * RequestBody.
     */
    void fetchCollection(CollectionList collectionList, String userId,ParamInfo<NewsCollectionInfo> paramInfo);

    void deleteCollection(RequestBody body, String userId, IRequestCallback<CommonInfo> iRequestCallback);

    void setName(SetName setNickname, IRequestCallback<CommonInfo> iRequestCallback);

    /**
     * Takes a prebuilt MultipartBody and has no file or media-type parameter, so the caller
     * assembles every part.
     */
    void uploadImg(MultipartBody multipartBody, IRequestCallback<CommonInfo> iRequestCallback);

    void addCollection(CollectionItem collectionItem, String userId, IRequestCallback<CommonInfo> iRequestCallback);


    /**
     * The credit methods take only positional Strings, so swapping user, company and legal
     * identifiers still compiles; match argument order to each signature. Scores arrive as
     * CreditScoreInfo and authorisation state as CreditInfo.
     */
    void getSesameAuthorScore(String userId, String idCardNo, IRequestCallback<CreditScoreInfo> iRequestCallback);

    void isSesameAuthorized(String userId, String uniformSocialCreditCode, String legalNo, IRequestCallback<CreditInfo> iRequestCallback);

    /**
     * Adds a redirectUrl to the isSesameAuthorized arguments; agreeGovAuthor has no such
     * parameter.
     */
    void agreeSesameAuthor(String userId, String uniformSocialCreditCode, String legalNo, String redirectUrl, IRequestCallback<CreditInfo> iRequestCallback);

    void getShenYangYiBaoUrl(String userId, IRequestCallback<YiBaoUrl> iRequestCallback);

    void getAliVerifyCaptcha(Mobile param, IRequestCallback<CommonInfo> iRequestCallback);

    void getMixAuthorScore(String userId, String companyId, String legalId, IRequestCallback<CreditScoreInfo> iRequestCallback);

    void policeAuthResult(PoliceAuthResult policeAuthResult, IRequestCallback<CommonInfo> iRequestCallback);


    void getGovAuthorScore(String userId, String companyId, String legalId, IRequestCallback<CreditScoreInfo> iRequestCallback);

    void isGovAuthorized(String userId, String companyId, String legalId, IRequestCallback<CreditInfo> iRequestCallback);

    void agreeGovAuthor(String userId, String companyId, String legalId, IRequestCallback<CreditInfo> iRequestCallback);

    void alipayAuth(AlipayAuth alipayAuth, IRequestCallback<CommonInfo> iRequestCallback);

    void getAlipayAuthInfo(Token token, IRequestCallback<AlipayAuthInfo>iRequestCallback);

    void aliBindLogin(AliBindLogin param, IRequestCallback<LoginInfo> iRequestCallback);

    void alipayQuickLogin(ThirdLogin param, IRequestCallback<LoginInfo> iRequestCallback);

    /**
     * syAuth and syRealPersonAuth share SyAuthBody, so only the method called decides which check
     * is requested. syOldAuth takes AuthBody instead.
     */
    void syAuth(SyAuthBody param, IRequestCallback<CommonInfo> iRequestCallback);

    void syRealPersonAuth(SyAuthBody param, IRequestCallback<CommonInfo> iRequestCallback);

    void syOldAuth(AuthBody param, IRequestCallback<CommonInfo> iRequestCallback);


    /**
     * getParamOption and saveInfo both take DataSecretaryBody. saveInfo also takes apartmentId
     * outside the body, and getUserSecretaryList reads records back by userId alone.
     */
    void getParamOption(DataSecretaryBody param, IRequestCallback<DataSecretarySelectInfo> iRequestCallback);

    void saveInfo(String apartmentId, DataSecretaryBody dataSecretaryBody, IRequestCallback<CommonInfo> iRequestCallback);

    void getUserSecretaryList(String userId, IRequestCallback<DataSecretaryInfo> iRequestCallback);

    /**
     * These methods differ in result type. initCertifyUrl yields the bean ZhiMaAuthInfo,
     * initLiveZmCertify yields ZhiMaAuthResp, and synLiveZmCertifyResultV2 yields a bare BaseResp,
     * all from different packages.
     */
    void initCertifyUrl(ZhiMaAuth param, IRequestCallback<ZhiMaAuthInfo> iRequestCallback);

    void initLiveZmCertify(ZhiMaLiveAuth param, IRequestCallback<ZhiMaAuthResp> iRequestCallback);

    void sendCertifyResult(ZhiMaParam param,IRequestCallback<CommonInfo> iRequestCallback);

    void synLiveZmCertifyResultV2(ZhiMaLiveParam zhiMaLiveParam, IRequestCallback<BaseResp> iRequestCallback);

    void shenYangYiBaoCertify(Token token, IRequestCallback<CommonInfo> iRequestCallback);

    void authByMohrss(MohrssAuth mohrssAuth, IRequestCallback<CommonInfo> iRequestCallback);

    void healthAuth(HealthAuth healthAuth,IRequestCallback<CommonInfo> iRequestCallback);

    /**
     * The legal-user phone methods reuse the personal body types UnbindPhoneNumber,
     * BindPhoneNumber and the captcha bodies, so the method chosen is the only thing that
     * separates the two account kinds. bindNewPhone also takes BindPhoneNumber.
     */
    void unbindLegalUserPhoneNumber(UnbindPhoneNumber unbindPhoneNumber, IRequestCallback<CommonInfo> iRequestCallback);

    void bindNewPhone(BindPhoneNumber bindPhoneNumber, IRequestCallback<CommonInfo> iRequestCallback);

    void getUnbindLegalUserPhoneNumberCaptcha(UnbindPhoneNumberCaptcha unbindPhoneNumberCaptcha, IRequestCallback<CommonInfo> iRequestCallback);

    void getBindLegalUserPhoneNumberCaptcha(BindPhoneNumberCaptcha bindPhoneNumberCaptcha, IRequestCallback<CommonInfo> iRequestCallback);

    void bindLegalUserPhoneNumber(BindPhoneNumber bindPhoneNumber, IRequestCallback<CommonInfo> iRequestCallback);

    void checkOldMobile(CheckOldMobileBody checkOldMobileBody, IRequestCallback<CommonInfo> iRequestCallback);

    /**
     * fundAuth, sendFundCaptcha and fundAuthCode each take their own body type, and nothing here
     * ties the captcha step to the verification step.
     */
    void fundAuth(FundAuth fundAuth, IRequestCallback<CommonInfo> iRequestCallback);

    void sendFundCaptcha(FundCaptchaBody fundCaptchaBody, IRequestCallback<CommonInfo> iRequestCallback);

    void fundAuthCode(FundAuthCode fundAuthCode, IRequestCallback<CommonInfo> iRequestCallback);

    void legalLogin(LegalLoginBody legalLoginBody, IRequestCallback<LoginInfo> loginInfoIRequestCallback);

    void legalRegister(LegalRegisterBody legalRegisterBody, IRequestCallback<CommonInfo> commonInfoIRequestCallback);

    void provinceLogin(LegalLoginBody legalLoginBody, IRequestCallback<LoginInfo> loginInfoIRequestCallback);

    void getLegalRegisterCaptcha(LegalCaptchaBody legalCaptchaBody, IRequestCallback<CommonInfo> commonInfoIRequestCallback);

    /**
     * The three legal forgot-password methods share LegalForgetPwdBody, so the signature does not
     * show which fields each step needs.
     */
    void getForgetCaptchaOfLegal(LegalForgetPwdBody legalForgetPwdBody, IRequestCallback<CommonInfo> commonInfoIRequestCallback);

    void checkForgetCaptchaOfLegal(LegalForgetPwdBody legalForgetPwdBody, IRequestCallback<CommonInfo> commonInfoIRequestCallback);

    void setForgetPwdOfLegal(LegalForgetPwdBody legalForgetPwdBody, IRequestCallback<CommonInfo> commonInfoIRequestCallback);

    /**
     * Reuses LegalRegisterBody from legalRegister, so the same object type can be verified and
     * then submitted. registerWithInfo takes its own RegisterWithInfoBody.
     */
    void legalInfoVerify(LegalRegisterBody legalRegisterBody, IRequestCallback<CommonInfo> commonInfoIRequestCallback);

    void registerWithInfo(RegisterWithInfoBody registerWithInfoBody, IRequestCallback<CommonInfo> commonInfoIRequestCallback);

    /**
     * The legal-person variants of updateAvatar, editPwd, bindEmail and getBindEmailCaptcha reuse
     * the same body types and result types as their personal counterparts.
     */
    void updateLegalAvatar(SetAvatar setAvatar, IRequestCallback<CommonInfo> commonInfoIRequestCallback);

    void editLegalPersonPwd(EditPwd editPwd, IRequestCallback<CommonInfo> commonInfoIRequestCallback);

    /**
     * Like getPersonInfo, this reports through ParamInfo, but it delivers LegalPersonalInfo.
     */
    void getLegalPersonInfo(Token token, ParamInfo<LegalPersonalInfo> paramInfo);

    void bindLegalUserEmail(BindEmail bindEmail, IRequestCallback<CommonInfo> commonInfoIRequestCallback);

    void getBindLegalUserEmailCaptcha(BindEmailCaptcha bindEmailCaptcha, IRequestCallback<EmailVerificationCodeInfo> bindEmailCaptchaIRequestCallback);

    void legalPersonLogin(UserLogin userLogin, IRequestCallback<LoginInfo> loginInfoIRequestCallback);

    void editUserInfo(EditUserInfo editUserInfo, IRequestCallback<CommonInfo> commonInfoIRequestCallback);

}
