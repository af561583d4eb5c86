/*
 * Sends the auth screens' three requests (profile, name-and-ID check and face check) to
 * DataRepository.sRemoteUserDataRepository and routes each answer back to the screen that created
 * the controller. Each callback is a static nested class that holds the controller and picks its
 * action by testing whether mBaseActivity is an AuthActivity or a GongAnBuAuthActivity. The two
 * check requests open the progress dialog before sending, and each of their callbacks dismisses it
 * before doing anything else. The profile request uses no dialog.
 */
package com.midanor.dtauth.controller;

import com.midanor.dtauth.activity.AuthActivity;
import com.midanor.dtauth.activity.GongAnBuAuthActivity;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.AuthBody;
import com.midanor.dtdataengine.body.SyAuthBody;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtrouter.Routers;

public class AuthController extends BaseController {

    public AuthController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /** Face-photo identity check (POST /dtAsbCertify); the answer goes to FaceAuthCallback. */
    public void syAuth(SyAuthBody syAuthBody) {
        // The dialog stays up until FaceAuthCallback dismisses it on success or failure.
        showDialog();
        DataRepository.sRemoteUserDataRepository.syAuth(syAuthBody, new FaceAuthCallback(this));
    }

    /** Name and ID-number check (POST /authenticate); the answer goes to IdentityAuthCallback. */
    public void authIdentity(AuthBody authBody) {
        showDialog();
        // The dialog stays up until IdentityAuthCallback dismisses it on either outcome.
        DataRepository.sRemoteUserDataRepository.syOldAuth(authBody, new IdentityAuthCallback(this));
    }

    /** The signed-in user's profile, handed to the screen's setUserInfo by UserInfoCallback. */
    public void getUserInfo() {
        // The token is the saved access token, or an empty string when none has been stored.
        Token token = new Token(SharedPreferencesUtil.getString("access_token", ""));
        DataRepository.sRemoteUserDataRepository.getUserInfo(token, new ParamInfo<>(false, new UserInfoCallback(this), ""));
    }

    private static class UserInfoCallback implements IRequestCallback<UserInfo> {

        final AuthController controller;

        UserInfoCallback(AuthController authController) {
            // The owning controller is fixed here once and cannot be replaced, since controller is final.
            this.controller = authController;
        }

        @Override
        public void onFetchSuccess(UserInfo data) {
            BaseActivity host = controller.mBaseActivity;
            // A host of any other type gets nothing; on failure only a toast appears, whatever the
            // host.
            if (host instanceof AuthActivity) {
                ((AuthActivity) host).setUserInfo(data.getData());
            } else if (host instanceof GongAnBuAuthActivity) {
                ((GongAnBuAuthActivity) host).setUserInfo(data.getData());
            }
        }

        @Override
        public void onFetchFail(ErrorMessage message) {
            Tools.showToast(message.getErrorDetail());
        }
    }

    private static class FaceAuthCallback implements IRequestCallback<CommonInfo> {

        final AuthController controller;

        FaceAuthCallback(AuthController authController) {
            // The owning controller is fixed here once and cannot be replaced, since controller is final.
            this.controller = authController;
        }

        @Override
        public void onFetchSuccess(CommonInfo data) {
            controller.dismissDialog();
            BaseActivity host = controller.mBaseActivity;
            // Only AuthActivity handles success itself; any other host gets the toast, is sent to
            // the AuthIdentityActivity route and is then finished.
            if (host instanceof AuthActivity) {
                ((AuthActivity) host).authSuccess(data);
            } else {
                Tools.showToast("认证成功");
                Routers.open(host, "router://AuthIdentityActivity");
                controller.mBaseActivity.finish();
            }
        }

        @Override
        public void onFetchFail(ErrorMessage message) {
            controller.dismissDialog();
            BaseActivity host = controller.mBaseActivity;
            // Both branches show message.getErrorDetail() as a toast; AuthActivity does it through
            // authFail.
            if (host instanceof AuthActivity) {
                ((AuthActivity) host).authFail(message);
            } else {
                Tools.showToast(message.getErrorDetail());
            }
        }
    }

    private static class IdentityAuthCallback implements IRequestCallback<CommonInfo> {

        final AuthController controller;

        IdentityAuthCallback(AuthController authController) {
            // The owning controller is fixed here once and cannot be replaced, since controller is final.
            this.controller = authController;
        }

        @Override
        public void onFetchSuccess(CommonInfo data) {
            controller.dismissDialog();
            // The flag under key "1" is saved before the host is told to move on to its liveness
            // step.
            SharedPreferencesUtil.putBoolean("1", true);
            BaseActivity host = controller.mBaseActivity;
            // Neither screen class extends the other, so at most one branch matches; a host of any
            // other type gets no next step.
            if (host instanceof GongAnBuAuthActivity) {
                ((GongAnBuAuthActivity) host).startLivenessActivity();
            } else if (host instanceof AuthActivity) {
                ((AuthActivity) host).applyAuth();
            }
        }

        @Override
        public void onFetchFail(ErrorMessage message) {
            controller.dismissDialog();
            BaseActivity host = controller.mBaseActivity;
            // Same failure handling as FaceAuthCallback: a toast of the error detail, shown
            // through authFail when the host is AuthActivity.
            if (host instanceof AuthActivity) {
                ((AuthActivity) host).authFail(message);
            } else {
                Tools.showToast(message.getErrorDetail());
            }
        }
    }
}
