/*
 * Drives the on-screen steps of a local key's life cycle: creating it with a twice-entered
 * password, signing, decrypting, changing its password and deleting it. An entry method records
 * the operation, key id and data in fields, then opens either a bottom PopupWindow holding a
 * PasswordKeyboardView or a fingerprint popup. The keyboard's completion handler or the
 * fingerprint success handler then calls KeyStoreManager, which answers through the
 * KeyStoreListener methods; these close the popup and forward a result code to the
 * KeyResultListener. A code of 135004 from signing, decryption, deletion or password change is not
 * forwarded but triggers a lock request to the server, whose reply is reported instead.
 * setResultListener must be called before any operation, since many paths invoke the callback
 * without a null check.
 */
package cn.veltanix.mobile.key.api.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.veltanix.mobile.key.api.listener.KeyResultListener;
import cn.veltanix.mobile.key.api.listener.KeyStoreListener;
import cn.veltanix.mobile.key.api.view.PasswordKeyboardView;
import cn.veltanix.mobile.key.api.view.TextBlinker;
import cn.veltanix.mobile.key.config.SdkConfig;
import cn.veltanix.mobile.key.sdk.R;
import cn.veltanix.mobile.key.sdk.core.JsonUtils;
import cn.veltanix.mobile.key.sdk.core.SdkManager;
import cn.veltanix.mobile.key.sdk.httpEntity.LockStateReq;
import cn.veltanix.mobile.key.sdk.httpEntity.LockStateRes;
import cn.veltanix.mobile.key.sdk.httpUtils.ResponseDialogCallback;
import cn.veltanix.mobile.key.sdk.httpUtils.ResponseInfo;
import cn.veltanix.mobile.key.utils.CryptoUtils;
import cn.veltanix.mobile.key.utils.SecureStore;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import okhttp3.Call;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.security.Signature;
import java.security.SignatureException;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * Serves as both the store listener and the fingerprint callback, so one instance handles one
 * operation at a time: operation, keyId, data and the password-stage fields are shared by every
 * flow and overwritten by each entry call.
 */
public class KeyOperationDialog implements KeyStoreListener, FingerprintHelper.Callback {
    /**
     * 密钥操作类型: 生成，签名，修改口令，删除，解密
     */
    private enum Operation {
        GENERATE, SIGNATURE, MODIFY,DELETE,DECRYPT
    }
    /**
     * Prefix of the SecureStore entry, per key id, that holds the encrypted old password from the
     * old-password step of a password change until the final modifyPassword call.
     */
    private final String oldPwdPrefix = "SEC_UI_OLDPWD"; // 记录修改口令时的旧口令
    /**
     * Prefix of the SecureStore entry, per key id, that holds the mode string "0" to "3" written
     * by generateKey or setFingerMode and read back by sign and decrypt to choose a popup.
     */
    private final String useFingerPrefix = "SEC_UI_USEFINGER";// 记录指纹口令模式
    /** Activity */
    private Activity activity;
    /** 操作类型 */
    private Operation operation = Operation.SIGNATURE;
    /** 密钥库管理类 */
    private KeyStoreManager keyStore;
    private SdkConfig config;
    /** 指纹支持测试 */
    private int fingerMode;
    /** 指纹管理类 */
    private FingerprintHelper fingerprintHelper;
    /**
     * Receives every final result; several paths call it without checking for null.
     */
    private KeyResultListener callback;
    private SecureStore secureStorage;
    /** 是否仅允许指纹验证（不可改用口令） */
    private boolean fingerForced = false;
    /**
     * The single popup in use; each show method dismisses any visible one before replacing this
     * reference, so only one is on screen at a time.
     */
    private PopupWindow popupWindow;
    private ServerConfig serverConfig;

    /**
     * Optional text or HTML shown above the keyboard in either popup; null or empty hides both
     * info views.
     */
    private byte[] infoData = new byte[0];
    private String keyId;
    /**
     * Passed to keyStore.sign or keyStore.decrypt on the password path, or fed to the fingerprint
     * CryptoObject on the fingerprint path.
     */
    private byte[] data; // 待签名或解密的数据
    // 验证密码时，先执行一遍取其Hash，记录在此。再次执行取Hash与之比较。
    private String pendingPwdHash = null;
    // 修改口令时，验证旧口令标记。
    private boolean oldPwdVerified = false;
    /**
     * Tip label of the password popup, reassigned each time showPasswordPopup builds a new
     * keyboard; showMessage writes to it.
     */
    private TextView tipText;
    /**
     * Tip label of the fingerprint popup; it stays null until showFingerprintPopup first runs, and
     * onAuthenticationFailed and onAuthenticationHelp skip it while null.
     */
    private TextView tipView;
    private int attempts = 0;
    // 2个小时，单位毫秒ms
    private long sessionTimeout = 2 * 60 * 60 * 1000;
    // 密码框显示类型:1为密码框，0为指纹框
    private int popupType = 0;
    /**
     * 指纹是否输入成功
     */
    private boolean fingerVerified = false;

    protected KeyOperationDialog(Context context, ServerConfig serverConfig) {
        this.keyStore = new KeyStoreManager(context);
        // Registers this object to receive onKeyGenerated, onSigned, onDecrypted, onKeyDeleted and
        // onPasswordModified from the store.
        this.keyStore.setListener(this);
        this.serverConfig = serverConfig;
        config = SdkConfig.getInstance(context);
        // 获取指纹支持类型，0 表示支持
        fingerMode = config.getFingerprintSupport();
        // Only a value of 0 creates the helper; with any other value fingerprintHelper stays null,
        // and sign and decrypt test fingerMode before touching it.
        if (fingerMode == 0)
        {
            fingerprintHelper = new FingerprintHelper(context);
            fingerprintHelper.setCallback(this);
        }
        secureStorage = SecureStore.getInstance(context);
        // The cast throws ClassCastException unless the context is an Activity; every popup is
        // attached to this Activity's window.
        activity = (Activity) context;

        fingerVerified = false;
    }

    /**
     * 获取Activity View可视区域(排除状态栏后的区域)的上边界。
     */
    private int getVisibleTop(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * 在口令输入框显示提示信息，输入框未显示时打开口令输入框
     */
    private void showMessage(String msg, boolean isWaring) {
        // While a popup is showing, only the tip text and its color change, so the current entry
        // stage is kept; when none is showing, a new password popup opens with msg as its tip so
        // the message is still seen.
        if (popupWindow != null && popupWindow.isShowing()) {
            tipText.setText(msg);
            tipText.setTextColor(isWaring ? activity.getResources().getColor(
                    R.color.trust_color_tipMsg) :
                    activity.getResources().getColor(R.color.trust_color_showMsg));
            return;
        }
        showPasswordPopup(msg);
    }

    /**
     * 获取屏幕高度
     */
    @SuppressWarnings("deprecation")
    private int getDisplayHeight(Activity activity) {
        // Full default display height in pixels, used to size the HTML info WebView to a third of
        // it.
        return ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight();
    }

    /**
     * 获取屏幕像素高度
     */
    @SuppressWarnings("unused")
    private int getMetricsHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 与用户交互（输入口令或指纹验证）取消,返回消息
     */
    private void notifyCancel() {
        // Reports 135701 through the result method that matches the current operation; all five
        // enum values are covered, so each user cancel yields one callback.
        if (operation == Operation.GENERATE) {
            callback.onGenerateResult(135701);
        } else if (operation == Operation.SIGNATURE) {
            callback.onSignResult(135701, null);
        } else if (operation == Operation.MODIFY) {
            callback.onModifyResult(135701);
        } else if (operation == Operation.DECRYPT) {
            callback.onDecryptResult(135701,null);
        } else if (operation == Operation.DELETE) {
            callback.onDeleteResult(135701);
        }
    }

    /**
     * 显示指纹操作输入框
     */
    private void showFingerprintPopup(String msg) {
        // Replaces any visible popup so the fingerprint view never stacks on the keyboard popup.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (activity != null) {
            // Marks the fingerprint view as current so dismiss() also cancels the fingerprint
            // helper.
            popupType = 0;
            Button button_cancle = null;
            TextView txtView_showInfo = null;
            WebView webView_showInfo = null;
            Button button_enterPwd = null;
            ImageView imageCloseView = null;

            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.custom_key_print, null);
            popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.trust_keyboard_anim);
            button_cancle = (Button) view.findViewById(R.id.key_print_btn_cancel);
            imageCloseView = (ImageView) view
                    .findViewById(R.id.key_print_imageView_close);
            button_enterPwd = (Button) view.findViewById(R.id.key_print_btn_enterPwd);
            tipView = (TextView) view.findViewById(R.id.key_print_txtView_tipMsg);
            txtView_showInfo = (TextView) view
                    .findViewById(R.id.key_print_txtView_showInfo);
            webView_showInfo = (WebView) view
                    .findViewById(R.id.key_print_webView_showInfo);

            tipView.setText(msg);
            tipView.setTextColor(activity.getResources().getColor(
                    R.color.trust_color_showMsg));
            // The info area stays hidden when there is no infoData or SdkManager says not to show
            // it.
            if (infoData == null || infoData.length == 0||
                    !SdkManager.getInstance().isShowInfo(activity)) {
                webView_showInfo.setVisibility(View.GONE);
                txtView_showInfo.setVisibility(View.GONE);
            } else {
                String tempStr = new String(infoData);
                // Content containing "html>" is rendered as a page in the WebView; anything else
                // goes into the plain TextView.
                if (!tempStr.contains("html>")) {
                    txtView_showInfo.setText(tempStr);
                    webView_showInfo.setVisibility(View.GONE);
                    txtView_showInfo.setVisibility(View.VISIBLE);
                } else {
                    int displayHeight = getDisplayHeight(activity);
                    // The WebView gets a third of the display height and sits above the keyboard
                    // area; a 1920-pixel display, for example, gives a 640-pixel WebView.
                    int height = displayHeight / 3;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            webView_showInfo.getLayoutParams());
                    params.height = height;
                    params.addRule(RelativeLayout.ABOVE,R.id.key_print_layout_keyboard);
                    webView_showInfo.setLayoutParams(params);
                    // Loaded with a null base URL, so the page is rendered from the string alone.
                    webView_showInfo.loadDataWithBaseURL(null, tempStr, "text/html",
                            "utf-8", null);
                    webView_showInfo.setVisibility(View.VISIBLE);
                    txtView_showInfo.setVisibility(View.GONE);
                }
            }

            // Cancel and the close icon act the same: stop fingerprint listening, close the popup
            // and report the cancel code.
            button_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissFingerprintPopup();
                    notifyCancel();
                }
            });

            button_enterPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching to the password keyboard is allowed only when fingerprint is not
                    // forced; otherwise the popup stays open and shows a warning tip.
                    if (!fingerForced){
                        dismissFingerprintPopup();
                        showPasswordPopup(activity.getString(R.string.trust_tip_verify_pwd));
                    }else {
                        tipView.setText(activity.getString(R.string.trust_tip_verify_finger_pwd_cannot_be_used));
                        tipView.setTextColor(activity.getResources().getColor(
                                R.color.trust_color_tipMsg));
                    }

                }
            });

            imageCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissFingerprintPopup();
                    notifyCancel();
                }
            });

            // 点击外部不进行取消
            popupWindow.setOutsideTouchable(false);
            // The popup was created focusable, and this turns that off before it is shown; with
            // outside touches disabled, only its own buttons close it.
            popupWindow.setFocusable(false);

            View parent = activity.getWindow().getDecorView();
            // Anchored to the bottom of the Activity's decor view at full width.
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 关闭指纹操作输入框
     */
    private void dismissFingerprintPopup() {
        // Cancels the pending fingerprint listening before closing, and does nothing when no popup
        // is showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            fingerprintHelper.cancel();
            popupWindow.dismiss();
        }
    }

    /** 显示口令数字输入框 */
    private void showPasswordPopup(String msg) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (activity != null) {
            // Marks the keyboard as current so dismiss() closes it without touching the
            // fingerprint helper.
            popupType = 1;
            PasswordKeyboardView keyBoard = new PasswordKeyboardView(
                    activity);
            popupWindow = new PopupWindow(keyBoard, LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.trust_keyboard_anim);
            Button button_cancle = (Button) keyBoard
                    .findViewById(R.id.key_enter_btn_num11);
            ImageView imageCloseView = (ImageView) keyBoard
                    .findViewById(R.id.key_enter_imageView_close);

            // tipText now points at the new keyboard's label, which showMessage relies on.
            tipText = (TextView) keyBoard
                    .findViewById(R.id.key_enter_textView_tipMsg);
            TextView txtView_showInfo = (TextView) keyBoard
                    .findViewById(R.id.key_enter_textView_showInfo);
            WebView webView_showInfo = (WebView) keyBoard
                    .findViewById(R.id.key_enter_webView_showInfo);

            tipText.setText(msg);
            tipText.setTextColor(activity.getResources().getColor(
                    R.color.trust_color_showMsg));
            if (infoData == null || infoData.length == 0||!SdkManager
                    .getInstance().isShowInfo(activity)) {
                webView_showInfo.setVisibility(View.GONE);
                txtView_showInfo.setVisibility(View.GONE);
            } else {
                String tempStr = new String(infoData);
                if (!tempStr.contains("html>")) {
                    txtView_showInfo.setText(tempStr);
                    webView_showInfo.setVisibility(View.GONE);
                    txtView_showInfo.setVisibility(View.VISIBLE);
                } else {
                    int displayHeight = getDisplayHeight(activity);
                    int height = displayHeight / 3;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            webView_showInfo.getLayoutParams());
                    params.height = height;
                    params.addRule(RelativeLayout.ABOVE,R.id.key_enter_layout_keyboard);
                    webView_showInfo.setLayoutParams(params);
                    webView_showInfo.loadDataWithBaseURL(null, tempStr, "text/html",
                            "utf-8", null);
                    webView_showInfo.setVisibility(View.VISIBLE);
                    txtView_showInfo.setVisibility(View.GONE);
                }
            }

            android.view.View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The num11 key gets this listener but returns without action, so only the
                    // close icon cancels from this popup.
                    if (v.getId() == R.id.key_enter_btn_num11) {// 取消
                        return;
                    } else if (v.getId() == R.id.key_enter_imageView_close) {
                        dismissPopup();
                        notifyCancel();
                    }
                }

            };

            button_cancle.setOnClickListener(listener);
            imageCloseView.setOnClickListener(listener);
            // Runs once per completed entry; each branch first derives a six-character password
            // from the keyboard result, then acts on the current operation and stage.
            keyBoard.setOnCompleteResultListener(new PasswordKeyboardView.OnCompleteResultListener() {

                @Override
                public void onComplete(String result) {
                    // After release() the callback is null and further input is ignored.
                    if (callback == null) {
                        return;
                    }

                    if (operation == Operation.GENERATE) {
                        // The six characters come from indexes 0, 6, 9, 2+len/2, (9+len)/2 and
                        // len-1 of result; a 20-character result gives indexes 0, 6, 9, 12, 14 and
                        // 19. The result needs at least 10 characters, or charAt throws.
                        String pwdStr = String.valueOf(result.charAt(0));
                        pwdStr += String.valueOf(result.charAt(5 + pwdStr.length()));
                        pwdStr += String
                                .valueOf(result.charAt((pwdStr.length() + 1) * 3));
                        pwdStr += String
                                .valueOf(result.charAt(2 + result.length() / 2));
                        pwdStr += String.valueOf(result.charAt((9 + result.length()) / 2));
                        pwdStr += String.valueOf(result.charAt(result.length() - 1));

                        // First entry: keep only its hash and ask for the password again.
                        if (pendingPwdHash == null || "".equals(pendingPwdHash)) {
                            pendingPwdHash = CryptoUtils.hash(pwdStr);
                            showMessage(
                                    activity.getString(R.string.trust_tip_setting_ensure_pwd),
                                    false);
                        } else {// 第二次输入，与第一次输入比较

                            // Second entry: on a matching hash the key is created and the outcome
                            // arrives through onKeyGenerated; on a mismatch a warning is shown
                            // instead.
                            if (CryptoUtils.hash(pwdStr).equals(pendingPwdHash)) {
                                if (fingerForced) {
                                    keyStore.generateKey(keyId, pwdStr, true);
                                } else {
                                    keyStore.generateKey(keyId, pwdStr, false);
                                }
                            } else {
                                showMessage(
                                        activity.getString(R.string.trust_tip_setting_dif_pwd),
                                        true);
                            }
                            // Cleared in both cases, so after a mismatch the next entry starts
                            // over as a first entry.
                            pendingPwdHash = null;
                        }
                    } else if (operation == Operation.SIGNATURE) {// 签名
                        String pwdStr = String.valueOf(result.charAt(0));
                        pwdStr += String.valueOf(result.charAt(5 + pwdStr.length()));
                        pwdStr += String
                                .valueOf(result.charAt((pwdStr.length() + 1) * 3));
                        pwdStr += String
                                .valueOf(result.charAt(2 + result.length() / 2));
                        pwdStr += String.valueOf(result.charAt((9 + result.length()) / 2));
                        pwdStr += String.valueOf(result.charAt(result.length() - 1));
                        // The outcome arrives through onSigned.
                        keyStore.sign(keyId, pwdStr, data);
                    }else if (operation == Operation.DELETE) {
                        String pwdStr = String.valueOf(result.charAt(0));
                        pwdStr += String.valueOf(result.charAt(5 + pwdStr.length()));
                        pwdStr += String
                                .valueOf(result.charAt((pwdStr.length() + 1) * 3));
                        pwdStr += String
                                .valueOf(result.charAt(2 + result.length() / 2));
                        pwdStr += String.valueOf(result.charAt((9 + result.length()) / 2));
                        pwdStr += String.valueOf(result.charAt(result.length() - 1));
                        // The outcome arrives through onKeyDeleted.
                        keyStore.deleteKey(keyId, pwdStr);
                    } else if (operation == Operation.MODIFY) {// 修改密码
                        String pwdStr = String.valueOf(result.charAt(0));
                        pwdStr += String.valueOf(result.charAt(5 + pwdStr.length()));
                        pwdStr += String
                                .valueOf(result.charAt((pwdStr.length() + 1) * 3));
                        pwdStr += String
                                .valueOf(result.charAt(2 + result.length() / 2));
                        pwdStr += String.valueOf(result.charAt((9 + result.length()) / 2));
                        pwdStr += String.valueOf(result.charAt(result.length() - 1));

                        // A password change takes three entries: old password, new password, then
                        // the new password again; oldPwdVerified and pendingPwdHash tell which
                        // stage this entry belongs to.
                        if (pendingPwdHash == null || "".equals(pendingPwdHash)) {
                            if (!oldPwdVerified) {
                                // A wrong old password is reported with 135004, which
                                // onPasswordModified turns into a server lock request instead of a
                                // direct result.
                                oldPwdVerified = keyStore.verifyPassword(pwdStr, keyId);
                                if (!oldPwdVerified) {
                                    onPasswordModified(135004,
                                            null, null);
                                    return;
                                }
                                // 密码输入正确后，将旧口令以密文保存
                                try {
                                    // The old password is kept only in encrypted form in
                                    // SecureStore until the final step needs it; a storage failure
                                    // ends the flow with 135002.
                                    String encryOldPwd = secureStorage.encrypt(pwdStr);
                                    secureStorage.putString(oldPwdPrefix + keyId,
                                            encryOldPwd);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    onPasswordModified(135002,
                                            null, null);
                                    return;
                                }

                                // Sends a type 3 lock request whose successful reply changes
                                // nothing here; only a failed request reports 135007.
                                lockKeyForModify(keyId);
                                

                                showMessage(activity
                                        .getString(R.string.trust_tip_modify_input_pwd),
                                        false);
                                return;
                            }

                            // A new password that still verifies as the current one is rejected;
                            // otherwise its hash is kept for the confirmation entry.
                            if (!keyStore.verifyPassword(pwdStr, keyId)) {
                                pendingPwdHash = CryptoUtils.hash(pwdStr);
                                showMessage(activity
                                        .getString(R.string.trust_tip_modify_ensure_pwd),
                                        false);
                                // These returns skip the reset at the end of the branch, so the
                                // hash just stored survives to the confirmation entry.
                                return;
                            } else {
                                showMessage(activity
                                        .getString(R.string.trust_tip_modify_new_old_must_dif),
                                        true);
                            }
                        } else {
                            // 两次输入新口令，确保一致
                            String tempPwdHash = CryptoUtils.hash(pwdStr);
                            // Confirmation: on a match the stored old password is decrypted and
                            // passed with the new one to modifyPassword, whose outcome arrives
                            // through onPasswordModified; a decrypt or storage exception reports
                            // 135002.
                            if (tempPwdHash == pendingPwdHash
                                    || tempPwdHash.equals(pendingPwdHash)) {
                                try {
                                    // 使用旧口令和新口令，修改密钥对应的用户口令
                                    keyStore.modifyPassword(
                                            keyId,
                                            secureStorage.decrypt(secureStorage
                                                    .getString(oldPwdPrefix + keyId)),
                                            pwdStr);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    onPasswordModified(135002,
                                            null, null);
                                }

                            } else {
                                // 前后两次输入的新口令不一致
                                showMessage(activity
                                        .getString(R.string.trust_tip_modify_new_dif_pwd),
                                        true);
                            }
                        }

                        // Reached after the rejection, match and mismatch paths; oldPwdVerified
                        // stays true, so a retry starts again at the new-password entry.
                        pendingPwdHash = null;
                    } else if (operation == Operation.DECRYPT) {// 解密
                        String pwdStr = String.valueOf(result.charAt(0));
                        pwdStr += String.valueOf(result.charAt(5 + pwdStr.length()));
                        pwdStr += String
                                .valueOf(result.charAt((pwdStr.length() + 1) * 3));
                        pwdStr += String
                                .valueOf(result.charAt(2 + result.length() / 2));
                        pwdStr += String.valueOf(result.charAt((9 + result.length()) / 2));
                        pwdStr += String.valueOf(result.charAt(result.length() - 1));
                        // The outcome arrives through onDecrypted.
                        keyStore.decrypt(keyId, pwdStr, data);
                    }
                }
            });
            // 点击外部不进行取消
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);

            View parent = activity.getWindow().getDecorView();
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /** 关闭口令数字输入框 */
    private void dismissPopup() {
        // Closes without cancelling fingerprint listening; used for the keyboard popup and by the
        // store callbacks.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Posts a type 2 lock request to the base URL from serverConfig plus /sdk/key/lock and reports
     * the reply through the current operation's result method. It runs when the store reports
     * 135004; GENERATE has no case in the switches, so it gets no callback here.
     */
    private void lockKey(String newKeyId) {
        try {
            LockStateReq lockStateReq = new LockStateReq();
            // The server id is the 32 characters that follow a prefix as long as Build.SERIAL; a
            // key id shorter than that length plus 32 throws here, the catch below logs it, and no
            // request is sent.
            lockStateReq.keyId = newKeyId.substring(Build.SERIAL.length(),Build.SERIAL.length()+32);
            lockStateReq.type = 2;
            // The sign value is a digest of the JSON built while sign is still unset; the body is
            // then serialized again with sign filled in.
            String md5Str = CryptoUtils.digest(JsonUtils.toJson(lockStateReq));
            lockStateReq.sign = md5Str;
            String jsons = JsonUtils.toJson(lockStateReq);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, jsons);
            OkGo.<ResponseInfo<LockStateRes>>post(serverConfig.getBaseUrl()+"/sdk/key/lock")
                    .tag("tag_lockKey")
                    .requestBody(body)
                    .execute(new ResponseDialogCallback<ResponseInfo<LockStateRes>>(activity) {
                        @Override
                        public void onSuccess(ResponseInfo<LockStateRes> info, Call call, Response response) {
                            super.onSuccess(info, call, response);
                            // With errorCode 810000, a lockState of "1" closes the popup and
                            // reports 135006; any other lockState keeps the popup and shows the
                            // password-error tip, with each N replaced by remainTime when present.
                            if (info!=null && info.errorCode == 810000){
                                LockStateRes lockStateRes = info.getData();
                                if (lockStateRes!=null && lockStateRes.lockState!=null && lockStateRes.lockState.equals("1")){
                                    //锁定成功
                                    dismissPopup();
                                    switch (operation){
                                        case SIGNATURE:
                                            callback.onSignResult(135006,null);
                                            break;
                                        case MODIFY:
                                            callback.onModifyResult(135006);
                                            break;
                                        case DELETE:
                                            callback.onDeleteResult(135006);
                                            break;
                                        case DECRYPT:
                                            callback.onDecryptResult(135006,null);
                                            break;
                                        default:
                                            break;
                                    }
                                }else {
                                    //锁定失败
                                    String tip = activity.getString(R.string.trust_tip_verify_pwd_error);
                                    showMessage(lockStateRes != null && lockStateRes.remainTime != null
                                            ? tip.replace("N",lockStateRes.remainTime) : tip,true);
                                }
                            }else {
                                // Any other server code closes the popup and is passed to the
                                // callback unchanged.
                                dismissPopup();
                                switch (operation){
                                    case SIGNATURE:
                                        callback.onSignResult(info.errorCode,null);
                                        break;
                                    case MODIFY:
                                        callback.onModifyResult(info.errorCode);
                                        break;
                                    case DELETE:
                                        callback.onDeleteResult(info.errorCode);
                                        break;
                                    case DECRYPT:
                                        callback.onDecryptResult(info.errorCode,null);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // A failed request reports 135007 without closing the popup.
                            switch (operation){
                                case SIGNATURE:
                                    callback.onSignResult(135007,null);
                                    break;
                                case MODIFY:
                                    callback.onModifyResult(135007);
                                    break;
                                case DELETE:
                                    callback.onDeleteResult(135007);
                                    break;
                                case DECRYPT:
                                    callback.onDecryptResult(135007,null);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the same request as lockKey but with type 3, after the old password is verified in a
     * password change; a successful reply has no effect, and only onError reports 135007 through
     * onModifyResult.
     */
    private void lockKeyForModify(String newKeyId) {
        try {
            LockStateReq lockStateReq = new LockStateReq();
            lockStateReq.keyId = newKeyId.substring(Build.SERIAL.length(),Build.SERIAL.length()+32);
            lockStateReq.type = 3;
            String md5Str = CryptoUtils.digest(JsonUtils.toJson(lockStateReq));
            lockStateReq.sign = md5Str;
            String jsons = JsonUtils.toJson(lockStateReq);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, jsons);
            OkGo.<ResponseInfo<LockStateRes>>post(serverConfig.getBaseUrl()+"/sdk/key/lock")
                    .tag("tag_lockKey")
                    .requestBody(body)
                    .execute(new ResponseDialogCallback<ResponseInfo<LockStateRes>>(activity) {
                        @Override
                        public void onSuccess(ResponseInfo<LockStateRes> info, Call call, Response response) {
                            super.onSuccess(info, call, response);
                            if (info!=null){
                                int errorCode = info.errorCode;
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            e.printStackTrace();
                            callback.onModifyResult(135007);
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * A fingerprint did not match: the tip switches to the error text in the warning color and
     * blinks once over its full length for 1000 ms while the popup stays open.
     */
    @Override
    public void onAuthenticationFailed() {

        if (callback == null) {
            return;
        }

        if (tipView != null) {
            tipView.setText(activity.getString(R.string.trust_tip_verify_finger_error));
            tipView.setTextColor(activity.getResources().getColor(
                    R.color.trust_color_tipMsg));
            final TextBlinker tipHelper = TextBlinker.with(tipView)
                    .setRange(0,activity.getString(R.string.trust_tip_verify_finger_error).length())
                    .setRepeat(false).setDuration(1000).start();
            // The Handler is bound to the calling thread's Looper and stops the blink after the
            // same 1000 ms.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipHelper.stop();
                }
            },1000);
        }
    }


    /**
     * Closes the keyboard and forwards the generation code unchanged.
     */
    @Override
    public void onKeyGenerated(int initCode, String msg) {
        dismissPopup();
        callback.onGenerateResult(initCode);
    }

    /**
     * 135004 is routed to lockKey, which reports later; any other code closes the popup and is
     * forwarded, and 0 also sets fingerVerified.
     */
    @Override
    public void onSigned(int signCode, byte[] data) {
        if (signCode == 135004) {
            lockKey(keyId);
        }else {
            if (signCode == 0){
                fingerVerified = true;
            }
            dismissPopup();
            callback.onSignResult(signCode, data);
        }

    }

    /**
     * Same routing as onSigned; this also receives the 135004 and 135002 codes raised by the
     * keyboard handler itself.
     */
    @Override
    public void onPasswordModified(int modifyCode, byte[] data, byte[] mode) {
        if (modifyCode == 135004) {
            lockKey(keyId);
        } else {
            if (modifyCode == 0){
                fingerVerified = true;
            }
            dismissPopup();
            callback.onModifyResult(modifyCode);
        }

    }

    /**
     * Completes the operation with the CryptoObject the fingerprint unlocked: its Signature for
     * SIGNATURE and its Cipher for DECRYPT, matching the type 0 or 1 passed to getCryptoObject.
     * Other operations do nothing.
     */
    @Override
    public void onAuthenticationSucceeded(final FingerprintManager.AuthenticationResult result){
        if (callback == null) {
            return;
        }
        if (operation == Operation.SIGNATURE) {
            // 指纹验证成功后，签名操作
            Signature cryptoObject = result.getCryptoObject().getSignature();
            // Missing data reports 135503 and returns before the popup is closed.
            if ("".equals(data) || data == null) {
                callback.onSignResult(135503,
                        null);
                return;
            }
            try {
                // 指纹签名
                cryptoObject.update(data);
                byte[] signedData = cryptoObject.sign();
                fingerVerified = true;
                callback.onSignResult(0,
                        signedData);
            } catch (SignatureException e) {
                e.printStackTrace();
                callback.onSignResult(135504,
                        null);
            }
            dismissFingerprintPopup();
        }else if (operation == Operation.DECRYPT) {
            // 指纹验证成功后，解密操作
            Cipher cryptoObject = result.getCryptoObject().getCipher();
            if ("".equals(data) || data == null) {
                callback.onDecryptResult(135503,
                        null);
                return;
            }
            try {
                // Padding and block-size failures both report 135604; the popup closes after
                // either outcome.
                byte[] decryptedData = cryptoObject.doFinal(data);
                fingerVerified = true;
                callback.onDecryptResult(0,decryptedData);
            } catch (BadPaddingException e) {
                e.printStackTrace();
                callback.onDecryptResult(135604, null);
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
                callback.onDecryptResult(135604, null);
            }
            dismissFingerprintPopup();
        }
    }

    /**
     * 设置结果回调
     */
    public void setResultListener(KeyResultListener callback) {
        this.callback = callback;
    }

    /**
     * 生成密钥
     */
    protected void generateKey(String keyId, int fingerMode, byte[] infoData) {
        // Resets the stage fields so half-done entries from an earlier operation cannot reach the
        // new key's confirmation.
        operation = Operation.GENERATE;
        fingerForced = false;
        this.infoData = infoData;
        this.keyId = keyId;
        oldPwdVerified = false;
        pendingPwdHash = null;
        // Only modes 0 to 3 are accepted; any other value reports 135005 without opening a popup.
        if (fingerMode != 0 && fingerMode != 1
                && fingerMode != 2 && fingerMode != 3){
            callback.onGenerateResult(135005);
            return;
        }
        // 记录该密钥对应的指纹口令模式
        try {
            // The mode is stored before any password is entered, so it stays stored even when the
            // user then cancels.
            secureStorage.putString(useFingerPrefix + keyId, String.valueOf(fingerMode));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onGenerateResult(135002);
            return;
        }
        showPasswordPopup(activity.getString(R.string.trust_tip_setting_input_pwd));
    }

    protected boolean setFingerMode(String keyId, int fingerMode) {

        // 记录该密钥对应的指纹口令模式
        try {
            // Same 0 to 3 range as generateKey; a rejected value or a storage exception returns
            // false.
            if (fingerMode != 0 && fingerMode != 1
                    && fingerMode != 2 && fingerMode != 3){
                return false;
            }
            secureStorage.putString(useFingerPrefix + keyId, String.valueOf(fingerMode));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 验证签名
     *
     * @param originalData 签名原文
     * @param signedData   签名值
     */
    protected boolean verifySignature(String keyId, byte[] originalData, byte[] signedData) {
        // Verifies with the public key the store holds for keyId.
        return CryptoUtils.verify(keyStore.getPublicKey(keyId), originalData, signedData);
    }

    protected byte[] getPublicKey(String keyId) {
        return keyStore.getPublicKey(keyId);
    }

    /**
     * 加密数据
     */
    public byte[] encrypt(String keyId, byte[] parms) {
        // Goes straight to the store with no popup and no password entry.
        return keyStore.encrypt(keyId, parms);
    }

    /**
     * Only codes 5, 3 and 7 act, and only for SIGNATURE or DECRYPT: the fingerprint popup closes
     * and, unless fingerForced, the password keyboard opens. Code 5 does this at once; codes 3 and
     * 7 first show a tip for 1000 ms.
     */
    @Override
    public void onAuthenticationError(int closeCode, String errorMsg) {
        if (callback == null) {
            return;
        }
        if (5 == closeCode) {
            if (operation == Operation.SIGNATURE) {
                dismissFingerprintPopup();
                if (!fingerForced)
                {
                    showPasswordPopup(activity.getString(R.string.trust_tip_verify_pwd));
                }
            }

            if (operation == Operation.DECRYPT) {
                dismissFingerprintPopup();
                if (!fingerForced)
                {
                    showPasswordPopup(activity.getString(R.string.trust_tip_verify_pwd));
                }
            }
        }else if (3 == closeCode ||
                7 == closeCode){
            tipView.setText(R.string.trust_tip_verify_finger_verify);
            tipView.setTextColor(activity.getResources().getColor(
                    R.color.trust_color_tipMsg));
            // The Timer runs on its own thread, so it cancels itself and moves to the UI thread
            // before touching any popup.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (operation == Operation.SIGNATURE) {
                                dismissFingerprintPopup();
                                if (!fingerForced)
                                {
                                    showPasswordPopup(activity.getString(R.string.trust_tip_verify_pwd));
                                }
                            }

                            if (operation == Operation.DECRYPT) {
                                dismissFingerprintPopup();
                                if (!fingerForced)
                                {
                                    showPasswordPopup(activity.getString(R.string.trust_tip_verify_pwd));
                                }
                            }
                        }
                    });
                }
            },1000);
        }
    }

    /**
     * Same routing as onSigned, without setting fingerVerified.
     */
    @Override
    public void onKeyDeleted(int deleteCode, byte[] data) {
        if (deleteCode == 135004) {
            lockKey(keyId);
        }else {
            dismissPopup();
            callback.onDeleteResult(deleteCode);
        }
    }

    /**
     * Checks that the key exists before opening a popup; a missing key reports 135003.
     */
    protected void deleteKey(String keyId) {
        if (hasKey(keyId)) {
            operation = Operation.DELETE;
            this.keyId = keyId;
            oldPwdVerified = false;
            pendingPwdHash = null;
            // No info area is shown for deletion.
            infoData = null;
            showPasswordPopup(activity
                    .getString(R.string.trust_tip_verify_pwd));
        } else {
            callback.onDeleteResult(135003);
            dismissPopup();
        }
    }

    /**
     * 签名：显示输入口令框或输入指纹框
     *
     * @param data 签名原文
     */
    protected void sign(String keyId, byte[] data,
                                byte[] infoData) {

        // The stored mode chooses the path: 3 opens the keyboard, a device without usable
        // fingerprint also gets the keyboard, and otherwise fingerprint listening starts before
        // the fingerprint popup is shown.
        if (hasKey(keyId)) {
            operation = Operation.SIGNATURE;
            this.data = data;
            this.keyId = keyId;
            this.infoData = infoData;
            // 取出签名用户的存储标记
            int fingerState = -1;
            try {
                String state = secureStorage.getString(useFingerPrefix
                        + keyId);
                // A missing entry becomes -1, which fails the range check below and reports
                // 135005; a non-numeric entry throws and reports 135002.
                if (state == null || "".equals(state)) {
                    state = "-1";
                }
                fingerState = Integer.valueOf(state);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onSignResult(135002,
                        null);
                return;
            }
            if (fingerState == 0 || fingerState == 1
                    || fingerState == 2 || fingerState == 3){

            }else {
                callback.onSignResult(135005,null);
                return;
            }
            // 仅口令
            if (fingerState == 3) {
                showPasswordPopup(
                        activity.getString(R.string.trust_tip_verify_pwd));
                fingerForced = false;
                return;
            }
            //不支持指纹直接显示口令
            if (fingerMode != 0 || fingerprintHelper.checkAvailability() != 0){
                showPasswordPopup(
                        activity.getString(R.string.trust_tip_verify_pwd));
                return;
            }
            // Type 0 asks for the object whose Signature the success handler uses; null reports
            // 135502.
            FingerprintManager.CryptoObject cryptoObjectForSign = keyStore.getCryptoObject(this.keyId, 0);
            if (cryptoObjectForSign == null) {
                callback.onSignResult(135502,
                        null);
                return;
            }
            // 设置指纹加密对象
            fingerprintHelper.authenticate(cryptoObjectForSign);

            // 仅指纹模式，或指纹或口令打开
            if (fingerState == 0
                    || (fingerState == 1 && fingerprintHelper.isFingerprintForced()) ) {
                // Mode 0, or mode 1 when the helper reports fingerprint as forced, blocks the
                // switch to password; modes 1 and 2 otherwise allow it.
                fingerForced = true;
                showFingerprintPopup(activity
                        .getString(R.string.trust_tip_verify_finger_forced));
            } else {
                fingerForced = false;
                showFingerprintPopup(activity
                        .getString(R.string.trust_tip_verify_finger));
            }

        } else {
            // An unknown key reports 135003 without opening a popup.
            callback.onSignResult(135003,null);
        }
    }

    protected boolean isShowing() {
        if (popupWindow == null) {
            return false;
        }

        return popupWindow.isShowing();
    }

    /**
     * 关闭输入口令框或输入指纹框
     */
    protected void dismiss() {

        // popupType names the view built last, so the fingerprint helper is cancelled only when
        // the fingerprint popup is the current one.
        if (popupType == 0) {
            dismissFingerprintPopup();
        } else {
            dismissPopup();
        }
    }

    @Override
    public void onAuthenticationHelp(int state, String errorMsg) {
        if (callback == null) {
            return;
        }
        // Help text replaces the tip only when it is non-empty and the fingerprint popup has been
        // built.
        if (!TextUtils.isEmpty(errorMsg) && !errorMsg.equals("")
                && errorMsg != null && tipView != null) {
            tipView.setText(errorMsg);
            tipView.setTextColor(activity.getResources().getColor(
                    R.color.trust_color_tipMsg));
        }

    }

    @Override
    public void onDecrypted(int decryptCode, byte[] decryptedData) {
        // Same routing as onKeyDeleted, forwarding the decrypted bytes with the code.
        if (decryptCode == 135004) {
            lockKey(keyId);
        }else {
            dismissPopup();
            callback.onDecryptResult(decryptCode,decryptedData);
        }
    }

    /**
     * Resets both stage fields so the first entry is treated as the old password.
     */
    protected void modifyPassword(String keyId) {
        if (hasKey(keyId)) {
            operation = Operation.MODIFY;
            this.keyId = keyId;
            oldPwdVerified = false;
            pendingPwdHash = null;
            infoData = null;
            showPasswordPopup(activity
                    .getString(R.string.trust_tip_modify_verify_pwd));
        } else {
            callback.onModifyResult(135003);
            dismissPopup();
        }
    }

    /**
     * 解密：显示输入口令框或输入指纹框
     *
     * @param data 待解密数据
     */
    public void decrypt(String keyId, byte[] data, byte[] infoData) {
        // Unlike sign, this makes no hasKey check; the rest mirrors sign, with type 1 and 135602
        // when no CryptoObject is available.
        operation = Operation.DECRYPT;
        this.data = data;
        this.keyId = keyId;
        this.infoData = infoData;
        // 取出用户的存储标记
        int fingerState = -1;
        try {
            String state = secureStorage.getString(useFingerPrefix
                    + keyId);
            if (state == null || "".equals(state)) {
                state = "-1";
            }
            fingerState = Integer.valueOf(state);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onDecryptResult(135002,
                    null);
            return;
        }
        if (fingerState == 0 || fingerState == 1
                || fingerState == 2 || fingerState == 3){

        }else {
            callback.onDecryptResult(135005,null);
            return;
        }
        // 仅口令
        if (fingerState == 3) {
            showPasswordPopup(
                    activity.getString(R.string.trust_tip_verify_pwd));
            fingerForced = false;
            return;
        }

        Log.i("SecurityKey", "-- 开启指纹showFingerPrintDialog sta::" + System
                .currentTimeMillis());
        //不支持指纹直接显示口令
        if (fingerMode != 0 || fingerprintHelper.checkAvailability() != 0){
            showPasswordPopup(
                    activity.getString(R.string.trust_tip_verify_pwd));
            return;
        }

        // Type 1 asks for the object whose Cipher the success handler runs doFinal on.
        FingerprintManager.CryptoObject cryptoObjectForSign = keyStore.getCryptoObject(this.keyId, 1);
        if (cryptoObjectForSign == null) {
            callback.onDecryptResult(135602,
                    null);
            return;
        }
        // 设置指纹加密对象
        fingerprintHelper.authenticate(cryptoObjectForSign);

        // 仅指纹模式，或指纹或口令打开
        if (fingerState == 0
                || (fingerState == 1 && fingerprintHelper.isFingerprintForced()) ) {
            fingerForced = true;
            showFingerprintPopup(activity
                    .getString(R.string.trust_tip_verify_finger_forced));
        } else {
            fingerForced = false;
            showFingerprintPopup(
                    activity.getString(R.string.trust_tip_verify_finger));
        }
    }

    /**
     * 释放持有的对象引用
     */
    public void release() {
        // dismiss runs first, while fingerprintHelper is still set, because closing the
        // fingerprint popup cancels through it.
        dismiss();
        activity = null;
        config = null;
        fingerMode = 0;
        keyId = null;
        data = null;
        pendingPwdHash = null;
        oldPwdVerified = false;
        // With callback null, the keyboard and fingerprint handlers return early; with activity
        // null, the show methods build nothing.
        callback = null;
        fingerprintHelper = null;
        popupWindow = null;
    }

    //是否存在密钥
    public boolean hasKey(String keyId) {
        return keyStore.hasKey(keyId);
    }
}
