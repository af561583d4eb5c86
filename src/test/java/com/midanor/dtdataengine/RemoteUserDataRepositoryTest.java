/*
 * Runs the account requests of RemoteUserDataRepository against a Backend started in setUp, on a
 * host taken from the app.server.host system property. Each repository call reports through
 * IRequestCallback. Result collects that report, running the Robolectric main looper until a
 * success or a failure lands. Login needs an existing account, which register creates in two
 * requests: a verification code, then the second step using the code the backend stored. The
 * checks read the backend's store directly and the broadcasts recorded by the shadow application.
 */
package com.midanor.dtdataengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.dtdataengine.body.SecondStepRegistration;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.UserLogin;
import com.midanor.dtdataengine.body.VerificationCode;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.remote.RemoteUserDataRepository;
import com.midanor.dtdataengine.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.backend.Backend;

/** The account calls through the app's repository and Retrofit setup, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemoteUserDataRepositoryTest {

    private Backend backend;
    private RemoteUserDataRepository repository;

    @Before
    public void setUp() {
        // With the property unset, the host is 127.0.0.1. The same host feeds both the backend and
        // the repository's base address, so the two always agree.
        String host = System.getProperty("app.server.host", "127.0.0.1");
        backend = Backend.start(host);
        // Both static fields are assigned before the repository is constructed. The base address
        // carries only the scheme and host, with no port.
        DataRepository.sApplication = RuntimeEnvironment.getApplication();
        DataRepository.sDefaultIP = "http://" + host;
        repository = new RemoteUserDataRepository();
    }

    @Test
    public void loginReachesSuccessWithTheIssuedTokenAndAWrongPasswordFails() {
        // Login needs an account on the backend, so the phone is registered first with the same
        // password.
        register("13800000001", "Passw0rd");

        Result<LoginInfo> ok = new Result<>();
        repository.login(login("13800000001", "Passw0rd"), ok);
        // await fails the test with the callback's error detail when the login failed, so getData
        // is reached only on success.
        String token = ok.await().getData().getToken();
        assertNotNull(token);
        // Looking the token up in the backend store and finding the registered phone shows that
        // the client kept the token the server issued.
        assertEquals("13800000001", backend.store.user(token).originalPhone);

        Result<LoginInfo> wrong = new Result<>();
        repository.login(login("13800000001", "nope"), wrong);
        // Same phone, different password. awaitFail asserts that a failure arrived and returns it
        // so its message can be checked.
        assertEquals("用户名或密码错误", wrong.awaitFail().getErrorDetail());
    }

    @Test
    public void anExpiredTokenIsBroadcastAndFlagged() {
        Result<UserInfo> result = new Result<>();
        // This token was never issued, so the server treats it as expired.
        repository.getUserInfo(new Token("unknown-token"), new ParamInfo<>(false, result, "UserInfo"));

        ErrorMessage error = result.awaitFail();
        assertTrue(error.isExpired());
        assertEquals("您的账号已在其他设备登录，请重新登录", error.getErrorDetail());
        // The last recorded broadcast is taken, because earlier tests or steps may have sent
        // others.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent intent = sent.get(sent.size() - 1);
        assertEquals("com.midanor.sygovernment.action.token", intent.getAction());
        assertEquals("Token过期了", intent.getStringExtra("tokenExpired"));
    }

    private void register(String phone, String password) {
        Result<CommonInfo> sent = new Result<>();
        repository.getRegistrationVerificationCode(new VerificationCode(phone), sent);
        assertTrue(sent.await().isSuccess());
        SecondStepRegistration body = new SecondStepRegistration();
        body.setMobile(phone);
        // lastCode reads the code the backend recorded for this phone, so it must run after the
        // getRegistrationVerificationCode request above has succeeded.
        body.setCaptcha(backend.store.lastCode(phone));
        body.setPasswd(password);
        body.setPasswdConfirm(password);
        Result<CommonInfo> created = new Result<>();
        repository.verifyOfSecondStepRegistration(body, created);
        assertTrue(created.await().isSuccess());
    }

    private static UserLogin login(String name, String password) {
        UserLogin login = new UserLogin();
        login.setLoginname(name);
        login.setPassword(password);
        return login;
    }

    /** Collects one callback; Retrofit delivers it on the main looper. */
    private static class Result<T> implements IRequestCallback<T> {
        /**
         * The callbacks set value or error and then done; waitDone polls done. All three are
         * touched on the test thread, because idling the main looper runs the posted callbacks
         * there.
         */
        private T value;
        private ErrorMessage error;
        private boolean done;

        @Override
        public void onFetchSuccess(T t) {
            value = t;
            done = true;
        }

        @Override
        public void onFetchFail(ErrorMessage errorMessage) {
            error = errorMessage;
            done = true;
        }

        T await() {
            waitDone();
            // The message carries the error detail when a failure arrived, and is empty when none
            // did.
            assertFalse("failed: " + (error == null ? "" : error.getErrorDetail()), error != null);
            return value;
        }

        ErrorMessage awaitFail() {
            waitDone();
            assertNotNull("expected a failure", error);
            return error;
        }

        private void waitDone() {
            // Ten-second deadline. Each pass runs whatever the main looper has queued, then sleeps
            // 10 ms so the network thread can progress, which gives at most about 1000 passes.
            long end = System.currentTimeMillis() + 10_000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            // Reached with done still false only when the deadline ran out with neither callback
            // called.
            assertTrue("no answer", done);
        }
    }
}
