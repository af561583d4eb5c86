/*
 * Implements UserData by turning each request into an asynchronous Retrofit call and reporting the
 * result to an IRequestCallback as onFetchSuccess or onFetchFail. Most handlers apply one rule: a
 * null body, or a body whose isSuccess() is false, fails with either NET_ERROR or the server's
 * errorDetail, and a transport failure always fails. A few handlers differ: some flag result code
 * 3 with a second ErrorMessage argument, some accept codes 0 or 40, and the credit-service calls
 * pass on any body. Three reads (fetchCollection, getPersonInfo and getLegalPersonInfo) also write
 * a successful body as JSON into the shared DAO session, keyed by the ParamInfo id.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.DataRepository;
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
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.inter.UserData;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.resp.BaseResp;
import com.midanor.dtdataengine.resp.ZhiMaAuthResp;
import com.midanor.dtdataengine.utils.RetrofitUtil;
import com.google.gson.Gson;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no instance fields. The only state it touches is the static DAO session in DataRepository,
 * the local repository used by getLegalPersonInfo, and the ParamInfo and callback objects that
 * callers pass in. Every public method returns as soon as its call is enqueued, so callers must
 * not expect a result when the method returns.
 */
public class RemoteUserDataRepository implements UserData {
    /**
     * User-facing text for transport failures and for replies with no body. Retrofit leaves body()
     * null for a non-2xx status, so a 404 or 500 reply shows this text rather than any detail from
     * the server.
     */
    private static final String NET_ERROR = "网络开了个小差~请检查网络设置";

    /**
     * Stores a value that is already serialized under the given key, using insertOrReplace rather
     * than a plain insert. fetchCollection reaches this overload because it passes a String, and
     * Java picks the String parameter over Object as the more specific match. It runs on the
     * thread that delivers the Retrofit callback.
     */
    private void setCacheData(String key,String value){
        DataRepository.sDaoSession.insertOrReplace(new CacheData(key,value));
    }
    /**
     * Serializes data with a fresh Gson instance and stores the JSON under the key. getPersonInfo
     * and getLegalPersonInfo pass response bodies here. Gson's default settings turn a null data
     * into the text null, though the callers only reach this point with a non-null body.
     */
    private void setCacheData(String key,Object data){
        DataRepository.sDaoSession.insertOrReplace(new CacheData(key,new Gson().toJson(data)));
    }
    /**
     * Posts the UserLogin body to the user service's login endpoint and hands back the LoginInfo.
     * Most methods below copy this callback shape, changing only the body type and the endpoint.
     */
    @Override
    public void login(UserLogin login,final IRequestCallback<LoginInfo> iRequestCallback) {
        Call<LoginInfo> call = RetrofitUtil.getUserService().login(login);
        call.enqueue(new Callback<LoginInfo>() {
            @Override
            public void onResponse(Call<LoginInfo> call, Response<LoginInfo> response) {
                // The null test must come before isSuccess(), or a body-less reply would throw
                // inside the callback. For example, a 401 reply gives a null body and so
                // NET_ERROR, while a 200 reply carrying isSuccess false gives that body's
                // errorDetail.
                if(response.body() == null||!response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<LoginInfo> call, Throwable throwable) {
                // Timeouts, connection errors and failures to convert the body all arrive here.
                // The throwable is discarded and the user sees only NET_ERROR.
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void legalPersonLogin(UserLogin login, IRequestCallback<LoginInfo> callback) {

    }

    /**
     * Sends the session Token to the loginOut endpoint. The caller receives the CommonInfo only
     * when isSuccess() is true; otherwise the message is NET_ERROR for a missing body or the
     * server's errorDetail.
     */
    @Override
    public void loginOut(Token token,final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().loginOut(token);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body() == null||!response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Requests a registration verification code for the given VerificationCode body, applying the
     * same null-then-isSuccess test as login.
     */
    @Override
    public void getRegistrationVerificationCode(VerificationCode code,final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().getRegistrationVerificationCode(code);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body() == null||!response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Runs the first registration step and returns a FirstStepRegistrationInfo on success. Nothing
     * in this class links it to verifyOfSecondStepRegistration; whatever the two steps share
     * travels in the request bodies the caller builds.
     */
    @Override
    public void verifyOfFirstStepRegistration(FirstStepRegistration firstStepRegistration,final IRequestCallback<FirstStepRegistrationInfo> iRequestCallback) {
        Call<FirstStepRegistrationInfo> call = RetrofitUtil.getUserService().verifyOfFirstStepRegistration(firstStepRegistration);
        call.enqueue(new Callback<FirstStepRegistrationInfo>() {
            @Override
            public void onResponse(Call<FirstStepRegistrationInfo> call, Response<FirstStepRegistrationInfo> response) {
                if(response.body() == null||!response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<FirstStepRegistrationInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Runs the second registration step with a SecondStepRegistration body and returns a plain
     * CommonInfo. Failures are reported as in login.
     */
    @Override
    public void verifyOfSecondStepRegistration(SecondStepRegistration secondStepRegistration,final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().verifyOfSecondStepRegistration(secondStepRegistration);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body() == null||!response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Fetches UserInfo for the Token and reports through the callback held by paramInfo. Unlike
     * fetchCollection and getPersonInfo, it writes nothing to the cache, although it receives a
     * ParamInfo.
     */
    @Override
    public void getUserInfo(Token token,final ParamInfo<UserInfo> paramInfo) {
        Call<UserInfo> call = RetrofitUtil.getUserService().getUserInfo(token);
        call.enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if(response.body() == null||!response.body().isSuccess()){
                    // Result code 3 is split out so its ErrorMessage carries the extra true
                    // argument. For example, a body with isSuccess false and resultCode 3 becomes
                    // ErrorMessage(detail, true), while resultCode 2 becomes ErrorMessage(detail).
                    // The body != null test keeps getResultCode() from running on a null body.
                    if(response.body()!=null && response.body().getResultCode()==3){
                        paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body().getErrorDetail(),true));
                    }else{
                        paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                    }
                }else{
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable throwable) {
                // Transport failures never take the code-3 path, because no body exists to read a
                // code from.
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Uploads the multipart body exactly as the caller built it; this method adds no parts.
     * Success requires a non-null body with isSuccess() true.
     */
    @Override
    public void uploadImg(MultipartBody multipartBody,final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().uploadImg(multipartBody);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body() == null || !response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Sets the avatar from a SetAvatar body. This endpoint also accepts result code 0 as success
     * when isSuccess() is false.
     */
    @Override
    public void updateAvatar(SetAvatar setAvatar,final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().updateAvatar(setAvatar);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                // Fails only when the body is null, or when it is unsuccessful with a code other
                // than 0. For example, isSuccess false with resultCode 0 goes to onFetchSuccess,
                // and isSuccess false with resultCode 5 goes to onFetchFail with errorDetail. The
                // caller may therefore receive a body whose isSuccess() is false.
                if(response.body() == null || (!response.body().isSuccess() && response.body().getResultCode() != 0)){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * The legal-person version of updateAvatar, sent to updateLegalAvatar on the service. It uses
     * the same rule that accepts code 0.
     */
    @Override
    public void updateLegalAvatar(SetAvatar setAvatar, IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().updateLegalAvatar(setAvatar);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body() == null || (!response.body().isSuccess() && response.body().getResultCode() != 0)){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                // Here the message is the throwable's own text rather than NET_ERROR.
                // Throwable.getMessage() may return null, so the ErrorMessage can carry null.
                iRequestCallback.onFetchFail(new ErrorMessage(throwable.getMessage()));
            }
        });
    }

    /**
     * Sends a SetName body. The branches are written success-first, but the outcome matches login:
     * success only for a non-null, successful body.
     */
    @Override
    public void setName(SetName setName, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().setName(setName);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body() != null && response.body().isSuccess()){
                    iRequestCallback.onFetchSuccess(response.body());
                }else{
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Sends an EditUserInfo body to the setNickname endpoint. editUserInfo takes the same body
     * type but calls a different endpoint and flags code 3; this method has no code-3 branch.
     */
    @Override
    public void setNickname(EditUserInfo editUserInfo,final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().setNickname(editUserInfo);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body() == null||!response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null?NET_ERROR:response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Calls the service method getForgetVerificationCode, whose name is spelled differently from
     * this method's. It returns a VerificationCodeInfo instead of CommonInfo, so the shared
     * CommonInfo handler cannot be used here.
     */
    @Override
    public void getForgotVerificationCode(ForgotVerificationCode forgotVerificationCode,final IRequestCallback<VerificationCodeInfo> iRequestCallback) {
        Call<VerificationCodeInfo> call = RetrofitUtil.getUserService().getForgetVerificationCode(forgotVerificationCode);
        call.enqueue(new Callback<VerificationCodeInfo>() {
            @Override
            public void onResponse(Call<VerificationCodeInfo> call, Response<VerificationCodeInfo> response) {
                if(response.body() == null || !response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null?NET_ERROR:response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<VerificationCodeInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Sends the ResetPwd body to the service's resetPwd endpoint. Success needs a non-null body
     * with isSuccess() true; otherwise the caller gets errorDetail or NET_ERROR.
     */
    @Override
    public void resetPassword(ResetPwd resetPwd,final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().resetPwd(resetPwd);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body() == null||!response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null?NET_ERROR:response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Builds a new Callback for CommonInfo calls that applies the common rule. A non-null body
     * with isSuccess() true succeeds; a non-null unsuccessful body fails with errorDetail; a null
     * body or a transport failure fails with NET_ERROR. Each call gets its own instance, bound to
     * that call's callback. It has no code-3 branch and works only for CommonInfo, so methods that
     * flag code 3 or return other types keep their own handlers.
     */
    private Callback<CommonInfo> getCommonCallback(final IRequestCallback<CommonInfo> callback){
        return new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                // The test reads as "has a body and it succeeded", so a null body falls to the
                // else branch before isSuccess() could be called on it.
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        };
    }

    /**
     * Requests the captcha for unbinding a phone number. The outcome is mapped by
     * getCommonCallback.
     */
    @Override
    public void getUnbindPhoneNumberCaptcha(UnbindPhoneNumberCaptcha unbindPhoneNumberCaptcha, IRequestCallback<CommonInfo> callback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().getUnbindPhoneNumberCaptcha(unbindPhoneNumberCaptcha);
        call.enqueue(getCommonCallback(callback));
    }

    /**
     * Unbinds a phone number with an UnbindPhoneNumber body. The outcome is mapped by
     * getCommonCallback.
     */
    @Override
    public void unbindPhoneNumber(UnbindPhoneNumber unbindPhoneNumber, IRequestCallback<CommonInfo> callback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().unbindPhoneNumber(unbindPhoneNumber);
        call.enqueue(getCommonCallback(callback));
    }

    /**
     * Binds a phone number. Its inline handler gives the same results that getCommonCallback
     * would.
     */
    @Override
    public void bindPhoneNumber(BindPhoneNumber bindPhoneNumber,final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().bindPhoneNumber(bindPhoneNumber);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body() == null||!response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null?NET_ERROR:response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Requests the email-binding captcha and returns an EmailVerificationCodeInfo. The shared
     * handler is typed for CommonInfo, so this handler is written out.
     */
    @Override
    public void getBindEmailCaptcha(BindEmailCaptcha bindEmailCaptcha,final IRequestCallback<EmailVerificationCodeInfo> iRequestCallback) {
        Call<EmailVerificationCodeInfo> call = RetrofitUtil.getUserService().getBindEmailCaptcha(bindEmailCaptcha);
        call.enqueue(new Callback<EmailVerificationCodeInfo>() {
            @Override
            public void onResponse(Call<EmailVerificationCodeInfo> call, Response<EmailVerificationCodeInfo> response) {
                if(response.body() == null||!response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null?NET_ERROR:response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<EmailVerificationCodeInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * The legal-user version of getBindEmailCaptcha. It calls the service's
     * getLegalUserBindMailCaptcha with the same BindEmailCaptcha body and the same result type.
     */
    @Override
    public void getBindLegalUserEmailCaptcha(BindEmailCaptcha bindEmailCaptcha, IRequestCallback<EmailVerificationCodeInfo> iRequestCallback) {
        Call<EmailVerificationCodeInfo> call = RetrofitUtil.getUserService().getLegalUserBindMailCaptcha(bindEmailCaptcha);
        call.enqueue(new Callback<EmailVerificationCodeInfo>() {
            @Override
            public void onResponse(Call<EmailVerificationCodeInfo> call, Response<EmailVerificationCodeInfo> response) {
                if(response.body() == null||!response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null?NET_ERROR:response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<EmailVerificationCodeInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Binds an email address with a BindEmail body. Failures give errorDetail, or NET_ERROR when
     * there is no body.
     */
    @Override
    public void bindEmail(BindEmail bindEmail,final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().bindEmail(bindEmail);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body() == null||!response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null?NET_ERROR:response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * The legal-user email binding, sent to the service's bindLegalPersonEmail. It reuses the
     * BindEmail body and the shared handler.
     */
    @Override
    public void bindLegalUserEmail(BindEmail bindEmail, IRequestCallback<CommonInfo> callback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().bindLegalPersonEmail(bindEmail);
        call.enqueue(getCommonCallback(callback));
    }

    /**
     * Requests the captcha for unbinding a legal user's phone number, through the shared handler.
     */
    @Override
    public void getUnbindLegalUserPhoneNumberCaptcha(UnbindPhoneNumberCaptcha unbindPhoneNumberCaptcha, IRequestCallback<CommonInfo> callback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().getUnbindLegalUserPhoneNumberCaptcha(unbindPhoneNumberCaptcha);
        call.enqueue(getCommonCallback(callback));
    }

    /**
     * Unbinds a legal user's phone number. It takes the same UnbindPhoneNumber body as the
     * personal version but calls its own endpoint.
     */
    @Override
    public void unbindLegalUserPhoneNumber(UnbindPhoneNumber unbindPhoneNumber, IRequestCallback<CommonInfo> callback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().unbindLegalUserPhoneNumber(unbindPhoneNumber);
        call.enqueue(getCommonCallback(callback));
    }

    /**
     * Requests the captcha for binding a legal user's phone number, through the shared handler.
     */
    @Override
    public void getBindLegalUserPhoneNumberCaptcha(BindPhoneNumberCaptcha bindPhoneNumberCaptcha, IRequestCallback<CommonInfo> callback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().getBindLegalUserPhoneNumberCaptcha(bindPhoneNumberCaptcha);
        call.enqueue(getCommonCallback(callback));
    }

    /**
     * Binds a legal user's phone number with a BindPhoneNumber body, through the shared handler.
     */
    @Override
    public void bindLegalUserPhoneNumber(BindPhoneNumber bindPhoneNumber, IRequestCallback<CommonInfo> callback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().bindLegalUserPhoneNumber(bindPhoneNumber);
        call.enqueue(getCommonCallback(callback));
    }

    /**
     * Changes the password through the service's changePwd endpoint. A body with result code 3
     * produces the flagged ErrorMessage.
     */
    @Override
    public void editPwd(EditPwd editPwd, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().changePwd(editPwd);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body() == null||!response.body().isSuccess()){
                    // Reached only for a failed or missing body. The body != null test must come
                    // first because getResultCode() would throw on a null body.
                    if(response.body()!=null && response.body().getResultCode()==3){
                        iRequestCallback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(),true));
                    }else{
                        iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null?NET_ERROR:response.body().getErrorDetail()));
                    }
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Changes a legal person's password through changeLegalPersonPwd. Code 3 gets the same plain
     * ErrorMessage as every other failure here.
     */
    @Override
    public void editLegalPersonPwd(EditPwd editPwd, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().changeLegalPersonPwd(editPwd);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body() == null||!response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null?NET_ERROR:response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Edits user info and flags code 3 the same way as editPwd. For example, isSuccess false with
     * resultCode 3 yields ErrorMessage(detail, true).
     */
    @Override
    public void editUserInfo(EditUserInfo editUserInfo, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().editUserInfo(editUserInfo);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body() == null||!response.body().isSuccess()){
                    if(response.body()!=null && response.body().getResultCode()==3){
                        iRequestCallback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(),true));
                    }else{
                        iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null?NET_ERROR:response.body().getErrorDetail()));
                    }
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Adds an address. The three-way chain tests success first, so a body with isSuccess true
     * succeeds whatever its result code.
     */
    @Override
    public void addAddress(AddAddress addAddress, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().addAddress(addAddress);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else if (response.body() != null && response.body().getResultCode() == 3) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Loads the address list through the service's getAddressList for the Token, flagging code 3
     * as editPwd does.
     */
    @Override
    public void getAddress(Token token, final IRequestCallback<AddressInfo> iRequestCallback) {
        Call<AddressInfo> call = RetrofitUtil.getUserService().getAddressList(token);
        call.enqueue(new Callback<AddressInfo>() {
            @Override
            public void onResponse(Call<AddressInfo> call, Response<AddressInfo> response) {
                if(response.body() == null||!response.body().isSuccess()){
                    if(response.body()!=null && response.body().getResultCode()==3){
                        iRequestCallback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(),true));
                    }else{
                        iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null?NET_ERROR:response.body().getErrorDetail()));
                    }
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<AddressInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Loads the default address as a DefaultAddressInfo. The code-3 branch matches getAddress.
     */
    @Override
    public void getDefaultAddress(Token token, final IRequestCallback<DefaultAddressInfo> iRequestCallback) {
        Call<DefaultAddressInfo> call = RetrofitUtil.getUserService().getDefaultAddress(token);
        call.enqueue(new Callback<DefaultAddressInfo>() {
            @Override
            public void onResponse(Call<DefaultAddressInfo> call, Response<DefaultAddressInfo> response) {
                if(response.body() == null||!response.body().isSuccess()){
                    if(response.body()!=null && response.body().getResultCode()==3){
                        iRequestCallback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(),true));
                    }else{
                        iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null?NET_ERROR:response.body().getErrorDetail()));
                    }
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<DefaultAddressInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Edits an address with the same AddAddress body type that addAddress uses. This handler has
     * no code-3 branch, so code 3 gives a plain ErrorMessage.
     */
    @Override
    public void editAddress(AddAddress addAddress, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().editAddress(addAddress);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body() == null||!response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null?NET_ERROR:response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Marks an address as the default. It uses the same success-first chain as addAddress, so code
     * 3 is flagged only on an unsuccessful body.
     */
    @Override
    public void setDefaultAddress(SetDefaultAddress setDefaultAddress, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().setDefaultAddress(setDefaultAddress);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else if (response.body() != null && response.body().getResultCode() == 3) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Deletes an address with a DeleteAddress body, using the same three-way outcome as
     * addAddress.
     */
    @Override
    public void deleteAddress(DeleteAddress deleteAddress, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().deleteAddress(deleteAddress);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else if (response.body() != null && response.body().getResultCode() == 3) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Submits an AuthIdentity body. It uses the success-first chain, with the flagged ErrorMessage
     * for code 3.
     */
    @Override
    public void authIdentity(AuthIdentity authIdentity, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().authIdentity(authIdentity);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body() != null && response.body().isSuccess()){
                    iRequestCallback.onFetchSuccess(response.body());
                }else if(response.body() != null && response.body().getResultCode()==3){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(),true));
                } else{
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null?NET_ERROR:response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Uploads the device id. isSuccess() is never checked, and every HTTP response reaches
     * onFetchSuccess.
     */
    @Override
    public void uploadDeviceId(UploadDeviceId deviceId, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().uploadDeviceId(deviceId);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                // Passes body() along as it is. After a non-2xx reply that value is null, so the
                // callback has to accept a null CommonInfo.
                iRequestCallback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Queries the credit service, not the user service, passing the body, domain and token strings
     * exactly as given. Like the other credit calls below, it does not inspect the response.
     */
    @Override
    public void isGovAuthorized(String body, String domain, String token, final IRequestCallback<CreditInfo> iRequestCallback) {
        Call<CreditInfo> call = RetrofitUtil.getCreditService().isGovAuthorized(body, domain, token);
        call.enqueue(new Callback<CreditInfo>() {
            @Override
            public void onResponse(Call<CreditInfo> call, Response<CreditInfo> response) {
                // For example, a 500 reply reaches onFetchSuccess with null, and a body whose own
                // status reports failure still comes through as success. The caller has to judge
                // the CreditInfo itself.
                iRequestCallback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Sends the agreement call to the credit service with the same three strings as
     * isGovAuthorized. Any HTTP response goes to onFetchSuccess.
     */
    @Override
    public void agreeGovAuthor(String body, String domain, String token, final IRequestCallback<CreditInfo> iRequestCallback) {
        Call<CreditInfo> call = RetrofitUtil.getCreditService().agreeGovAuthor(body, domain, token);
        call.enqueue(new Callback<CreditInfo>() {
            @Override
            public void onResponse(Call<CreditInfo> call, Response<CreditInfo> response) {
                iRequestCallback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Fetches a CreditScoreInfo from the credit service. The body is passed on unchecked, so it
     * may be null.
     */
    @Override
    public void getGovAuthorScore(String body, String domain, String token, final IRequestCallback<CreditScoreInfo> iRequestCallback) {
        Call<CreditScoreInfo> call = RetrofitUtil.getCreditService().getGovAuthorScore(body, domain, token);
        call.enqueue(new Callback<CreditScoreInfo>() {
            @Override
            public void onResponse(Call<CreditScoreInfo> call, Response<CreditScoreInfo> response) {
                iRequestCallback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditScoreInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Asks the credit service through isSesameAuthorized, with the same three-string form and the
     * same unchecked handling of the response.
     */
    @Override
    public void isSesameAuthorized(String body, String domain, String token, final IRequestCallback<CreditInfo> iRequestCallback) {
        Call<CreditInfo> call = RetrofitUtil.getCreditService().isSesameAuthorized(body, domain, token);
        call.enqueue(new Callback<CreditInfo>() {
            @Override
            public void onResponse(Call<CreditInfo> call, Response<CreditInfo> response) {
                iRequestCallback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Forwards sign, reqParams, timestamp and token to agreeSesameAuthor exactly as received.
     * Nothing here computes or checks the signature, so the caller must supply all four
     * consistently.
     */
    @Override
    public void agreeSesameAuthor(String sign, String reqParams, String timestamp, String token, final IRequestCallback<CreditInfo> iRequestCallback) {
        Call<CreditInfo> call = RetrofitUtil.getCreditService().agreeSesameAuthor(sign, reqParams, timestamp, token);
        call.enqueue(new Callback<CreditInfo>() {
            @Override
            public void onResponse(Call<CreditInfo> call, Response<CreditInfo> response) {
                iRequestCallback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Takes only the body and the token, with no domain, and returns a CreditScoreInfo that may be
     * null on an HTTP error.
     */
    @Override
    public void getSesameAuthorScore(String body, String token, final IRequestCallback<CreditScoreInfo> iRequestCallback) {
        Call<CreditScoreInfo> call = RetrofitUtil.getCreditService().getSesameAuthorScore(body, token);
        call.enqueue(new Callback<CreditScoreInfo>() {
            @Override
            public void onResponse(Call<CreditScoreInfo> call, Response<CreditScoreInfo> response) {
                iRequestCallback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditScoreInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Fetches the score through getMixAuthorScore with body, domain and token. Any response
     * reaches onFetchSuccess without checks.
     */
    @Override
    public void getMixAuthorScore(String body, String domain, String token, final IRequestCallback<CreditScoreInfo> iRequestCallback) {
        Call<CreditScoreInfo> call = RetrofitUtil.getCreditService().getMixAuthorScore(body, domain, token);
        call.enqueue(new Callback<CreditScoreInfo>() {
            @Override
            public void onResponse(Call<CreditScoreInfo> call, Response<CreditScoreInfo> response) {
                iRequestCallback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditScoreInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Starts a certification flow from a ZhiMaAuth body and returns a ZhiMaAuthInfo. Failures give
     * errorDetail, or NET_ERROR when there is no body.
     */
    @Override
    public void initCertifyUrl(ZhiMaAuth zhiMaAuth, final IRequestCallback<ZhiMaAuthInfo> iRequestCallback) {
        Call<ZhiMaAuthInfo> call = RetrofitUtil.getUserService().initCertifyUrl(zhiMaAuth);
        call.enqueue(new Callback<ZhiMaAuthInfo>() {
            @Override
            public void onResponse(Call<ZhiMaAuthInfo> call, Response<ZhiMaAuthInfo> response) {
                if (response.body() == null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ZhiMaAuthInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Reports a certification result, built from a ZhiMaParam body, back to the user service. It
     * follows the common null-then-isSuccess rule.
     */
    @Override
    public void sendCertifyResult(ZhiMaParam zhiMaParam, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().sendCertifyResult(zhiMaParam);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() == null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Adds a collection item. The cookie string goes to the service call next to the body, and the
     * outcome comes from getCommonCallback.
     */
    @Override
    public void addCollection(CollectionItem collectionItem, String cookie, IRequestCallback<CommonInfo> callback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().addCollection(collectionItem, cookie);
        call.enqueue(getCommonCallback(callback));
    }

    /**
     * Deletes collections using a RequestBody that the caller has already encoded, plus a cookie.
     * The result goes through the shared handler.
     */
    @Override
    public void deleteCollection(RequestBody collectionNewsIdList,String cookie, IRequestCallback<CommonInfo> callback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().deleteCollection(collectionNewsIdList,cookie);
        call.enqueue(getCommonCallback(callback));
    }

    /**
     * Fetches the news collection list and caches a successful result under paramInfo's id. Both
     * outcomes go to paramInfo's callback.
     */
    @Override
    public void fetchCollection(CollectionList collectionList,String cookie, final ParamInfo<NewsCollectionInfo> paramInfo) {
        Call<NewsCollectionInfo> call = RetrofitUtil.getUserService().fetchCollection(collectionList,cookie);
        call.enqueue(new Callback<NewsCollectionInfo>() {
            @Override
            public void onResponse(Call<NewsCollectionInfo> call, Response<NewsCollectionInfo> response) {
                // A reply that reports success but has null data also fails. For example,
                // isSuccess true with getData() null gives onFetchFail with the body's
                // errorDetail, and nothing is cached.
                if (response.body() == null || !response.body().isSuccess()||response.body().getData()==null) {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                } else {
                    // The callback runs before the cache write. If onFetchSuccess throws, the
                    // write is skipped, and the cache keeps the previous value for this id.
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    // The body is serialized here, so the String overload of setCacheData is
                    // picked and no second encoding takes place.
                    setCacheData(paramInfo.getId(),new Gson().toJson(response.body()));
                }
            }

            @Override
            public void onFailure(Call<NewsCollectionInfo> call, Throwable throwable) {
                // Transport failures report the throwable's message, which may be null, instead of
                // NET_ERROR.
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(throwable.getMessage()));
            }
        });
    }

    /**
     * Fetches the user's question list as an AskInfo, sending the MyAsk body together with the
     * cookie.
     */
    @Override
    public void getMyAskList(MyAsk myAsk, String cookie, final IRequestCallback<AskInfo> iRequestCallback) {
        Call<AskInfo> call = RetrofitUtil.getUserService().getMyAskList(myAsk,cookie);
        call.enqueue(new Callback<AskInfo>() {
            @Override
            public void onResponse(Call<AskInfo> call, Response<AskInfo> response) {
                if(response.body()==null||!response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<AskInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Fetches the office list from an Apas body and a cookie, using the common rule for success
     * and failure.
     */
    @Override
    public void getMyOfficeList(Apas apas,String cookie,final IRequestCallback<OfficeListInfo> iRequestCallback) {
        Call<OfficeListInfo> call = RetrofitUtil.getUserService().getMyOfficeList(apas,cookie);
        call.enqueue(new Callback<OfficeListInfo>() {
            @Override
            public void onResponse(Call<OfficeListInfo> call, Response<OfficeListInfo> response) {
                if(response.body()==null||!response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<OfficeListInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Fetches office details using a prebuilt RequestBody passed as targetType. No cookie is sent
     * here, unlike getMyOfficeList.
     */
    @Override
    public void getMyDetailOffice(RequestBody targetType,final IRequestCallback<OfficeInfo> iRequestCallback) {
        Call<OfficeInfo> call = RetrofitUtil.getUserService().getMyDetailOffice(targetType);
        call.enqueue(new Callback<OfficeInfo>() {
            @Override
            public void onResponse(Call<OfficeInfo> call, Response<OfficeInfo> response) {
                if(response.body()==null||!response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<OfficeInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Loads personal settings for the Token and caches a successful result under paramInfo's id.
     * Nothing is read from the cache before the request.
     */
    @Override
    public void getPersonInfo(Token token,final ParamInfo<PersonalSettingInfo> paramInfo) {
        Call<PersonalSettingInfo> call = RetrofitUtil.getUserService().getPersonInfo(token);
        paramInfo.isCache();
        call.enqueue(new Callback<PersonalSettingInfo>() {
            @Override
            public void onResponse(Call<PersonalSettingInfo> call, Response<PersonalSettingInfo> response) {
                // Null data counts as failure, as in fetchCollection, so an empty success is
                // neither delivered nor cached.
                if(response.body()== null|| !response.body().isSuccess()||response.body().getData()==null){
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() == null?NET_ERROR:response.body().getErrorDetail()));
                }else{
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    // The Object overload serializes the body. The id from paramInfo is used as
                    // the key as is; getLegalPersonInfo is the only method that skips the write
                    // when the id is null.
                    setCacheData(paramInfo.getId(),response.body());
                }
            }

            @Override
            public void onFailure(Call<PersonalSettingInfo> call, Throwable throwable) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Saves security questions through the shared CommonInfo handler.
     */
    @Override
    public void setSecurityQuestion(SetSecurityQuestion setSecurityQuestion, IRequestCallback<CommonInfo> callback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().setSecurityQuestion(setSecurityQuestion);
        call.enqueue(getCommonCallback(callback));
    }

    /**
     * Loads the full security-question set. The request body the caller provides is passed on as
     * it is.
     */
    @Override
    public void getAllSecurityQuestions(RequestBody headerValue, final IRequestCallback<AllSecurityQuestions> iRequestCallback) {
        Call<AllSecurityQuestions> call = RetrofitUtil.getUserService().getAllSecurityQuestions(headerValue);
        call.enqueue(new Callback<AllSecurityQuestions>() {
            @Override
            public void onResponse(Call<AllSecurityQuestions> call, Response<AllSecurityQuestions> response) {
                // Success also needs non-null data, so an empty question set is reported as a
                // failure.
                if(response.body() == null || !response.body().isSuccess() || response.body().getData()==null){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<AllSecurityQuestions> call, Throwable throwable) {
                // Transport failures surface the throwable's own message, which may be null.
                iRequestCallback.onFetchFail(new ErrorMessage(throwable.getMessage()));
            }
        });
    }

    /**
     * Loads the user's security questions with a GetSecurityQuestion body. The data-null rule and
     * the throwable-message failure are the same as in getAllSecurityQuestions.
     */
    @Override
    public void getSecurityQuestion(GetSecurityQuestion getSecurityQuestion, final IRequestCallback<AllSecurityQuestions> iRequestCallback) {
        Call<AllSecurityQuestions> call = RetrofitUtil.getUserService().getSecurityQuestion(getSecurityQuestion);
        call.enqueue(new Callback<AllSecurityQuestions>() {
            @Override
            public void onResponse(Call<AllSecurityQuestions> call, Response<AllSecurityQuestions> response) {
                if(response.body() == null || !response.body().isSuccess() || response.body().getData()==null){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<AllSecurityQuestions> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(throwable.getMessage()));
            }
        });
    }

    /**
     * Loads the security level for the Token. Success requires a body, isSuccess() true and
     * non-null data.
     */
    @Override
    public void getUserSecurityLevel(Token token, final IRequestCallback<SecurityLevelInfo> iRequestCallback) {
        Call<SecurityLevelInfo> call = RetrofitUtil.getUserService().getUserSecurityLevel(token);
        call.enqueue(new Callback<SecurityLevelInfo>() {
            @Override
            public void onResponse(Call<SecurityLevelInfo> call, Response<SecurityLevelInfo> response) {
                if(response.body()==null ||!response.body().isSuccess()||response.body().getData()==null){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<SecurityLevelInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Checks a captcha together with an ID number through the service's authCaptchaAndIdNumber.
     * The body type is AuthForPwdIdentity, not AuthIdentity.
     */
    @Override
    public void authCodeAndIdNumber(AuthForPwdIdentity authIdentity, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().authCaptchaAndIdNumber(authIdentity);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body() == null||!response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Checks the forgot-password captcha. The common rule applies: success only for a non-null,
     * successful body.
     */
    @Override
    public void authForgotPwdCaptcha(AuthForgotPwdCaptcha authForgotPwdCaptcha, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().authForgotPwdCaptcha(authForgotPwdCaptcha);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body() == null || !response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null ?NET_ERROR:response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Sends a MohrssAuth body through the service's mohrssAuth. The handler follows the common
     * rule.
     */
    @Override
    public void authByMohrss(MohrssAuth mohrssAuth,final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().mohrssAuth(mohrssAuth);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body() == null ||!response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Submits a PoliceAuthResult body. A missing body gives NET_ERROR and an unsuccessful one
     * gives errorDetail.
     */
    @Override
    public void policeAuthResult(PoliceAuthResult policeAuthResult, IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().policeAuthResult(policeAuthResult);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body() == null ||!response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Loads AlipayAuthInfo for the Token, following the common rule.
     */
    @Override
    public void getAlipayAuthInfo(Token token, final IRequestCallback<AlipayAuthInfo> iRequestCallback) {
        Call<AlipayAuthInfo> call = RetrofitUtil.getUserService().getAlipayAuthInfo(token);
        call.enqueue(new Callback<AlipayAuthInfo>() {
            @Override
            public void onResponse(Call<AlipayAuthInfo> call, Response<AlipayAuthInfo> response) {
                if(response.body()==null||!response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<AlipayAuthInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Submits an AlipayAuth body and returns a CommonInfo under the common rule.
     */
    @Override
    public void alipayAuth(AlipayAuth alipayAuth, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().alipayAuth(alipayAuth);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Loads the ChannelInfo for the Token. Success needs only isSuccess(); the data is not checked
     * for null.
     */
    @Override
    public void getAuthenticationChannel(Token token, final IRequestCallback<ChannelInfo> iRequestCallback) {
        Call<ChannelInfo> call = RetrofitUtil.getUserService().getAuthenticationChannel(token);
        call.enqueue(new Callback<ChannelInfo>() {
            @Override
            public void onResponse(Call<ChannelInfo> call, Response<ChannelInfo> response) {
                if(response.body() == null || !response.body().isSuccess()){
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null ?NET_ERROR:response.body().getErrorDetail()));
                }else{
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ChannelInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Submits a FundAuth body, following the common rule.
     */
    @Override
    public void fundAuth(FundAuth fundAuth,final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().fundAuth(fundAuth);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Submits a HealthAuth body, following the common rule.
     */
    @Override
    public void healthAuth(HealthAuth healthAuth,final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().healthAuth(healthAuth);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Submits an OldAuth body, following the common rule.
     */
    @Override
    public void oldAuth(OldAuth oldAuth,final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().oldAuth(oldAuth);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Sends the FundAuthCode body to the service's fundMsgCheck endpoint.
     */
    @Override
    public void fundAuthCode(FundAuthCode fundAuthCode, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().fundMsgCheck(fundAuthCode);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Sends an AuthBody to syOldAuth. This is the only method here that takes AuthBody.
     */
    @Override
    public void syOldAuth(AuthBody authBody, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().syOldAuth(authBody);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Checks the old mobile number with a CheckOldMobileBody, following the common rule.
     */
    @Override
    public void checkOldMobile(CheckOldMobileBody checkOldMobileBody, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().checkOldMobile(checkOldMobileBody);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Requests the captcha for binding a phone number. This inline handler gives the same results
     * as getCommonCallback, the shared handler that getBindLegalUserPhoneNumberCaptcha uses.
     */
    @Override
    public void getBindPhoneNumberCaptcha(BindPhoneNumberCaptcha bindPhoneNumberCaptcha, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().getBindPhoneNumberCaptcha(bindPhoneNumberCaptcha);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Binds a new phone through the service's changeNewMobile, reusing the BindPhoneNumber body
     * that bindPhoneNumber sends.
     */
    @Override
    public void bindNewPhone(BindPhoneNumber bindPhoneNumber, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().changeNewMobile(bindPhoneNumber);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Changes the email with a ChangeEmailBody, following the common rule.
     */
    @Override
    public void changeEmail(ChangeEmailBody changeEmailBody, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().changeEmail(changeEmailBody);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Registers a user in one call from a RegisterWithInfoBody, following the common rule.
     */
    @Override
    public void registerWithInfo(RegisterWithInfoBody registerWithInfoBody, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().registerWithInfo(registerWithInfoBody);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Requests a fund captcha from a FundCaptchaBody, following the common rule.
     */
    @Override
    public void sendFundCaptcha(FundCaptchaBody fundCaptchaBody, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().sendFundCaptcha(fundCaptchaBody);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });

    }

    /**
     * Submits a SyAuthBody to syAuth. syRealPersonAuth takes the same body type but calls a
     * different endpoint.
     */
    @Override
    public void syAuth(SyAuthBody syAuthBody, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().syAuth(syAuthBody);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Calls shenYangYiBaoCertify with only the Token. The result is a CommonInfo under the common
     * rule.
     */
    @Override
    public void shenYangYiBaoCertify(Token token, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().shenYangYiBaoCertify(token);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Fetches a YiBaoUrl using only the cookie string. The caller receives the whole body on
     * success.
     */
    @Override
    public void getShenYangYiBaoUrl(String cookie, final IRequestCallback<YiBaoUrl> iRequestCallback) {
        Call<YiBaoUrl> call = RetrofitUtil.getUserService().getShenYangYiBaoUrl(cookie);
        call.enqueue(new Callback<YiBaoUrl>() {
            @Override
            public void onResponse(Call<YiBaoUrl> call, Response<YiBaoUrl> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<YiBaoUrl> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Checks legal registration details. The same LegalRegisterBody type also drives
     * legalRegister, so the caller can check details before submitting them.
     */
    @Override
    public void legalInfoVerify(LegalRegisterBody registerBody, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().legalInfoVerify(registerBody);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Submits the legal registration with a LegalRegisterBody, following the common rule.
     */
    @Override
    public void legalRegister(LegalRegisterBody registerBody, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().legalRegister(registerBody);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Requests the legal registration captcha from a LegalCaptchaBody.
     */
    @Override
    public void getLegalRegisterCaptcha(LegalCaptchaBody captchaBody, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().getLegalRegisterCaptcha(captchaBody);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Logs in a legal user with a LegalLoginBody and returns LoginInfo. Failures are mapped as in
     * login.
     */
    @Override
    public void legalLogin(LegalLoginBody loginBody, final IRequestCallback<LoginInfo> iRequestCallback) {
        Call<LoginInfo> call = RetrofitUtil.getUserService().legalLogin(loginBody);
        call.enqueue(new Callback<LoginInfo>() {
            @Override
            public void onResponse(Call<LoginInfo> call, Response<LoginInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<LoginInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Loads legal-person info. It can first hand paramInfo to the local repository, then always
     * sends the network request and caches a successful result.
     */
    @Override
    public void getLegalPersonInfo(Token token,final ParamInfo<LegalPersonalInfo> paramInfo) {
        Call<LegalPersonalInfo> call = RetrofitUtil.getUserService().getLegalPersonInfo(token);
        // The local lookup is started before the network call is enqueued, and with the same
        // paramInfo, so a cached value can reach the caller before the network result does.
        if(paramInfo.isCache()){
            DataRepository.sLocalDataRepository.getLegalUserInfo(paramInfo);
        }
        call.enqueue(new Callback<LegalPersonalInfo>() {
            @Override
            public void onResponse(Call<LegalPersonalInfo> call, Response<LegalPersonalInfo> response) {
                // A network reply with null data fails, and the failure goes to the same callback
                // that the local lookup was given.
                if (response.body() == null || !response.body().isSuccess()||response.body().getData()==null) {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    // The cache is written only when an id exists. Without one, the success is
                    // still delivered but nothing is stored.
                    if(paramInfo.getId()!=null){
                        setCacheData(paramInfo.getId(),response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<LegalPersonalInfo> call, Throwable throwable) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * A second login path that takes the same LegalLoginBody but calls provinceLogin. The outcome
     * is mapped as in legalLogin.
     */
    @Override
    public void provinceLogin(LegalLoginBody loginBody, final IRequestCallback<LoginInfo> iRequestCallback) {
        Call<LoginInfo> call = RetrofitUtil.getUserService().provinceLogin(loginBody);
        call.enqueue(new Callback<LoginInfo>() {
            @Override
            public void onResponse(Call<LoginInfo> call, Response<LoginInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<LoginInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Requests the forgot-password captcha for a legal user. The same LegalForgetPwdBody type is
     * used by checkForgetCaptchaOfLegal and setForgetPwdOfLegal.
     */
    @Override
    public void getForgetCaptchaOfLegal(LegalForgetPwdBody pwdBody, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().getForgetCaptchaOfLegal(pwdBody);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Checks the legal forgot-password captcha with a LegalForgetPwdBody, following the common
     * rule.
     */
    @Override
    public void checkForgetCaptchaOfLegal(LegalForgetPwdBody pwdBody, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().checkForgetCaptchaOfLegal(pwdBody);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Sets the new legal password with a LegalForgetPwdBody. Any order between the three legal
     * forgot-password calls is up to the caller; nothing here enforces one.
     */
    @Override
    public void setForgetPwdOfLegal(LegalForgetPwdBody pwdBody, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().setForgetPwdOfLegal(pwdBody);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Quick login from a ThirdLogin body. It also passes result code 40 to onFetchSuccess.
     */
    @Override
    public void alipayQuickLogin(ThirdLogin login, final IRequestCallback<LoginInfo> iRequestCallback) {
        Call<LoginInfo> call = RetrofitUtil.getUserService().alipayQuickLogin(login);
        call.enqueue(new Callback<LoginInfo>() {
            @Override
            public void onResponse(Call<LoginInfo> call, Response<LoginInfo> response) {
                // Fails only for a null body, or for an unsuccessful body with a code other than
                // 40. For example, isSuccess false with code 40 goes to onFetchSuccess, so the
                // caller must read getResultCode() before treating the LoginInfo as a completed
                // login.
                if (response.body()==null || (!response.body().isSuccess() && 40!=response.body().getResultCode())) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<LoginInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Requests a verification captcha for a Mobile body, following the common rule.
     */
    @Override
    public void getAliVerifyCaptcha(Mobile mobile, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().getAliVerifyCaptcha(mobile);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Logs in with an AliBindLogin body and returns LoginInfo. Unlike alipayQuickLogin, it has no
     * exception for code 40.
     */
    @Override
    public void aliBindLogin(AliBindLogin login, final IRequestCallback<LoginInfo> iRequestCallback) {
        Call<LoginInfo> call = RetrofitUtil.getUserService().aliBindLogin(login);
        call.enqueue(new Callback<LoginInfo>() {
            @Override
            public void onResponse(Call<LoginInfo> call, Response<LoginInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<LoginInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Checks a person's auth result using a Param body, following the common rule.
     */
    @Override
    public void checkPersonAuthResult(Param param, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().checkPersonAuthResult(param);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Fetches the DataSecretaryInfo list using only the cookie.
     */
    @Override
    public void getUserSecretaryList(String cookie, final IRequestCallback<DataSecretaryInfo> iRequestCallback) {
        Call<DataSecretaryInfo> call = RetrofitUtil.getUserService().getUserSecretaryList(cookie);
        call.enqueue(new Callback<DataSecretaryInfo>() {
            @Override
            public void onResponse(Call<DataSecretaryInfo> call, Response<DataSecretaryInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<DataSecretaryInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Fetches the selectable options for a DataSecretaryBody as a DataSecretarySelectInfo.
     */
    @Override
    public void getParamOption(DataSecretaryBody body, final IRequestCallback<DataSecretarySelectInfo> iRequestCallback) {
        Call<DataSecretarySelectInfo> call = RetrofitUtil.getUserService().getParamOption(body);
        call.enqueue(new Callback<DataSecretarySelectInfo>() {
            @Override
            public void onResponse(Call<DataSecretarySelectInfo> call, Response<DataSecretarySelectInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<DataSecretarySelectInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Saves data from a DataSecretaryBody. The cookie comes first in the service call, ahead of
     * the body.
     */
    @Override
    public void saveInfo(String cookie, DataSecretaryBody body, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().saveInfo(cookie,body);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Starts the live certification flow and returns a ZhiMaAuthResp under the common rule.
     */
    @Override
    public void initLiveZmCertify(ZhiMaLiveAuth body, final IRequestCallback<ZhiMaAuthResp> iRequestCallback) {
        Call<ZhiMaAuthResp> call = RetrofitUtil.getUserService().initLiveZmCertify(body);
        call.enqueue(new Callback<ZhiMaAuthResp>() {
            @Override
            public void onResponse(Call<ZhiMaAuthResp> call, Response<ZhiMaAuthResp> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ZhiMaAuthResp> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * A second form of initLiveZmCertify that sends the same ZhiMaLiveAuth body to
     * initLiveZmCertifyH5. Its outcome mapping is identical.
     */
    public void initLiveZmCertifyH5(ZhiMaLiveAuth body, final IRequestCallback<ZhiMaAuthResp> iRequestCallback) {
        Call<ZhiMaAuthResp> call = RetrofitUtil.getUserService().initLiveZmCertifyH5(body);
        call.enqueue(new Callback<ZhiMaAuthResp>() {
            @Override
            public void onResponse(Call<ZhiMaAuthResp> call, Response<ZhiMaAuthResp> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ZhiMaAuthResp> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Reports the live certification result with a ZhiMaLiveParam and returns a BaseResp. Success
     * needs a body with isSuccess() true.
     */
    @Override
    public void synLiveZmCertifyResultV2(ZhiMaLiveParam param, final IRequestCallback<BaseResp> iRequestCallback) {
        Call<BaseResp> call = RetrofitUtil.getUserService().synLiveZmCertifyResultV2(param);
        call.enqueue(new Callback<BaseResp>() {
            @Override
            public void onResponse(Call<BaseResp> call, Response<BaseResp> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<BaseResp> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * The matching form of synLiveZmCertifyResultV2 for the H5 endpoint. It uses the same
     * parameter, the same result type and the same mapping.
     */
    public void synLiveZmCertifyResultV2H5(ZhiMaLiveParam param, final IRequestCallback<BaseResp> iRequestCallback) {
        Call<BaseResp> call = RetrofitUtil.getUserService().synLiveZmCertifyResultV2H5(param);
        call.enqueue(new Callback<BaseResp>() {
            @Override
            public void onResponse(Call<BaseResp> call, Response<BaseResp> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<BaseResp> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    /**
     * Submits a SyAuthBody to syRealPersonAuth, following the common rule: errorDetail on an
     * unsuccessful body, NET_ERROR otherwise.
     */
    @Override
    public void syRealPersonAuth(SyAuthBody body, final IRequestCallback<CommonInfo> iRequestCallback) {
        Call<CommonInfo> call = RetrofitUtil.getUserService().syRealPersonAuth(body);
        call.enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body()==null || !response.body().isSuccess()) {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                } else {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable throwable) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

}
