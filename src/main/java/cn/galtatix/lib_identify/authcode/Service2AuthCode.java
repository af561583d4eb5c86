/*
 * Static entry points for an auth-code flow. getAuthCodeData parses and verifies a shop code, then
 * shows an AuthDialog and returns its bytes. onAuth encrypts request bytes with an Envelope and
 * the app key, and onOpen decrypts a string through an Envelope. Each method sets code to 0 only
 * on its success path; otherwise msg holds an exception text or error message, and AuthValidator
 * fills in parameter errors.
 */
package cn.galtatix.lib_identify.authcode;

import sdk.core.auth.code.AuthCode;
import sdk.core.auth.code.callback.AuthCallback;
import sdk.core.auth.util.AuthValidator;

import android.app.Activity;
import android.text.TextUtils;

import cn.galtatix.lib_identify.third.Result;
import cn.galtatix.lib_identify.ui.dialog.AuthDialog;
import cn.galtatix.lib_identify.ui.manager.AuthUiManager;

import com.galtatix.encryptenvelop.Envelope;

public class Service2AuthCode {
    private Service2AuthCode() {

    }

    public static Result<byte[]> getAuthCodeData(Activity context, String shopTempCode, AuthCallback cb, int samp_deviation) {
        Result<byte[]> result = new Result<>();

        // Inputs are checked before parsing, so an invalid code or a null callback never reaches
        // AuthCode.
        if (!AuthValidator.isValidCode(shopTempCode) || cb == null) {
            AuthValidator.setParamError(result);
            return result;
        }


        //反序列化失败，返回失败
        AuthCode authCode;
        try {
            authCode = new AuthCode(shopTempCode);
        } catch (Exception e) {
            // The exception text becomes the message, and code keeps the value the Result was
            // created with.
            result.msg = e.toString();
            return result;
        }

        //验签失败，返回失败
        if (!authCode.verify(context, cb)) {
            // Code 3 marks a failed signature check.
            result.code = 3;
            result.msg = "验签失败";
            return result;
        }

        //验签成功
        if (result.code != 0) {

            // Same flow as the overload without a deviation, except the deviation is passed along
            // with the parsed state.
            AuthUiManager.getInstance().setStateWithDeviation(authCode.state, samp_deviation);

            final AuthDialog dialog = new AuthDialog(context);

            dialog.show();
            result.msg  = dialog.getResult().msg;
            result.value = dialog.getResult().value;

            //成功
            if (result.value.length > 0) {
                // A non-empty value from the dialog counts as success.
                result.code = 0;
            }
        }

        return result;
    }

    public static Result<byte[]> onAuth(Activity context, String
            appPrivateKey, byte[]
            requestData) {
        Result<byte[]> result = new Result<>();

        // A null Activity, an invalid key, or null or empty data is rejected before any
        // encryption.
        if (context == null || !AuthValidator.isValidText(appPrivateKey) || requestData == null || requestData.length == 0) {
            AuthValidator.setParamError(result);
            return result;
        }

        try {
            // getBytes uses the platform default charset.
            byte[] appPrivateKeyBytes = appPrivateKey.getBytes();

            byte[] encrypted = new Envelope(context).encrypt(requestData.length, requestData, appPrivateKeyBytes);

            // A null or empty output leaves code unchanged and msg unset, so the caller sees a
            // failure with no message.
            if (encrypted != null && encrypted.length > 0) {
                result.value = encrypted;
                result.code = 0;
            }

        } catch (Exception e) {
            result.msg = e.toString();
        }

        return result;
    }

    public static Result<String> onOpen(Activity activity, String dataHex) {
        Result<String> result = new Result<>();

        if (activity == null || !AuthValidator.isValidText(dataHex)) {
            AuthValidator.setParamError(result);
            return result;
        }

        try {
            byte[] requestData = dataHex.getBytes();

            String jsonModeData = new Envelope(activity).decrypt(requestData);

            // A null or empty decrypted string leaves the result unsuccessful.
            if (!TextUtils.isEmpty(jsonModeData)) {
                result.value = jsonModeData;

                result.code = 0;
            }
        } catch (Exception e) {
            result.msg = e.toString();
        }

        return result;
    }

    public static Result<byte[]> getAuthCodeData(Activity context, String shopTempCode, AuthCallback cb) {
        Result<byte[]> result = new Result<>();
        if (!AuthValidator.isValidCode(shopTempCode) || cb == null) {
            AuthValidator.setParamError(result);
            return result;
        }

        //反序列化失败，返回失败
        AuthCode authCode;
        try {
            authCode = new AuthCode(shopTempCode);
        } catch (Exception e) {
            result.msg = e.toString();
            return result;
        }

        //验签失败，返回失败
        if (!authCode.verify(context, cb)) {
            result.code = 3;
            result.msg = "验签失败";
            return result;
        }

        //验签成功
        if (result.code != 0) {

            // Differs from the other overload only in setting the UI state without a deviation.
            AuthUiManager.getInstance().setState(authCode.state);

            final AuthDialog dialog = new AuthDialog(context);

            dialog.show();
            result.msg  = dialog.getResult().msg;
            result.value = dialog.getResult().value;

            //成功
            if (result.value.length > 0) {
                result.code = 0;
            }
        }

        return result;
    }
}
