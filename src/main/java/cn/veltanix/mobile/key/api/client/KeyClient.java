/*
 * Keeps a 32-byte key share per key name in one private preferences file, under share_, pin_,
 * mode_ and fails_ entries. The share is released, hashed with caller data, only after a PIN typed
 * into a non-cancelable dialog matches the stored salted hash. Each PIN-protected operation chains
 * askPin dialogs through PinStep callbacks and ends with exactly one result call on the
 * AuthCallback, or none if the dialog is never shown. The callback is used without a null check,
 * so setCallback must come before any operation. A correct PIN resets the failure count, and the
 * fifth failure in a row locks the key.
 */
package cn.veltanix.mobile.key.api.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import cn.veltanix.mobile.key.api.callback.AuthCallback;
import cn.veltanix.mobile.key.api.view.PasswordInputView;
import cn.veltanix.mobile.key.sdk.R;
import cn.veltanix.mobile.key.utils.HexUtils;

/**
 * The device half of the mobile key: a random key share per key name kept in the app's private
 * storage, released only after the user types the key's PIN (set when the share is made).
 * Five wrong PINs lock the key.
 */
public class KeyClient {
    /**
     * Result codes handed to AuthCallback. OK is success and the rest name the failure.
     */
    public static final int OK = 0;
    public static final int ERR_KEY_MISSING = 135003;
    public static final int ERR_WRONG_PIN = 135004;
    public static final int ERR_LOCKED = 135006;
    public static final int ERR_CANCELLED = 135008;
    private static final int MAX_TRIES = 5;

    private final Context context;
    private final KeyClientConfig config;
    private final SharedPreferences prefs;
    private AuthCallback callback;
    private Dialog dialog;

    public KeyClient(Context context, KeyClientConfig config) {
        this.context = context;
        this.config = config;
        // Built from the application context, so the stored keys do not depend on the activity's
        // lifetime.
        this.prefs = context.getApplicationContext().getSharedPreferences("veltanix_mokey_keys", Context.MODE_PRIVATE);
    }

    public void setCallback(AuthCallback callback) {
        this.callback = callback;
    }

    public boolean isReady() {
        // True only when a config and its base URL are both present.
        return config != null && config.getBaseUrl() != null;
    }

    public void stop() {
        // Closes any PIN dialog that is open; the pending operation then gets no result.
        dismiss();
    }

    public boolean hasKey(String keyName) {
        return prefs.contains("share_" + keyName);
    }

    public byte[] getPublicKey(String keyName) {
        String share = prefs.getString("share_" + keyName, null);
        // SHA-256 of the share followed by the bytes of "public", giving 32 bytes, or null when
        // the key has no share. No PIN is needed.
        return share == null ? null : sha256(HexUtils.decode(share), "public".getBytes(StandardCharsets.UTF_8));
    }

    /** Key bound to this device's share and the server's secret. */
    public byte[] deriveKey(String keyName, byte[] secret) {
        String share = prefs.getString("share_" + keyName, null);
        if (share == null || secret == null) {
            return null;
        }
        // HMAC-SHA256 keyed with the share over the secret. It needs no PIN and returns null if
        // either is missing.
        return hmac(HexUtils.decode(share), secret);
    }

    /** Asks for a new PIN twice, then makes the key share (mixed with {@code content} if given). */
    public void saveKeyShare(final String keyName, final int mode, final byte[] content) {
        askPin(context.getString(R.string.trust_tip_setting_input_pwd), null, new PinStep() {
            @Override
            public void onPin(final String first) {
                askPin(context.getString(R.string.trust_tip_setting_ensure_pwd), null, new PinStep() {
                    @Override
                    public void onPin(String second) {
                        // A mismatch starts over from the first prompt. Each retry is a new dialog
                        // shown after this one closes, so the stack does not grow.
                        if (!first.equals(second)) {
                            toast(R.string.trust_tip_setting_dif_pwd);
                            saveKeyShare(keyName, mode, content);
                            return;
                        }
                        byte[] share = new byte[32];
                        new SecureRandom().nextBytes(share);
                        if (content != null) {
                            // Mixing in content keeps the length at 32 bytes, since SHA-256 of the
                            // random share followed by content is itself 32 bytes.
                            share = sha256(share, content);
                        }
                        // All four entries go in one edit. A new share for an existing name
                        // overwrites the old one and resets the failure count to 0.
                        prefs.edit().putString("share_" + keyName, HexUtils.encode(share))
                                .putString("pin_" + keyName, pinHash(keyName, first))
                                .putInt("mode_" + keyName, mode)
                                .putInt("fails_" + keyName, 0).apply();
                        callback.onAuthGenerateResult(OK);
                    }
                }, Cancel.GENERATE);
            }
        }, Cancel.GENERATE);
    }

    /** Shows {@code content}, checks the PIN and releases the key's signing secret. */
    public void signWithKey(final String keyName, final byte[] da1, byte[] content) {
        // Missing key or missing da1 are reported alike, before any dialog is shown.
        if (!hasKey(keyName) || da1 == null) {
            callback.onAuthDecryptResult(ERR_KEY_MISSING, null);
            return;
        }
        if (isLocked(keyName)) {
            callback.onAuthDecryptResult(ERR_LOCKED, null);
            return;
        }
        // The content is shown as UTF-8 text above the PIN pad; null hides that line.
        String info = content == null ? null : new String(content, StandardCharsets.UTF_8);
        askPin(context.getString(R.string.trust_tip_verify_pwd), info, new PinStep() {
            @Override
            public void onPin(String pin) {
                // A wrong PIN ends the call with ERR_WRONG_PIN, or ERR_LOCKED on the fifth
                // failure. The caller must call again to get another try.
                int state = checkPin(keyName, pin);
                if (state != OK) {
                    callback.onAuthDecryptResult(state, null);
                    return;
                }
                byte[] share = HexUtils.decode(prefs.getString("share_" + keyName, null));
                // The released value is SHA-256 of the share followed by da1, so the raw share
                // never leaves this class through this path.
                callback.onAuthDecryptResult(OK, sha256(share, da1));
            }
        }, Cancel.DECRYPT);
    }

    /** Changes the key's PIN: the old one, then the new one twice. */
    public void lock(final String keyName) {
        if (!hasKey(keyName)) {
            callback.onAuthModifyResult(ERR_KEY_MISSING);
            return;
        }
        if (isLocked(keyName)) {
            callback.onAuthModifyResult(ERR_LOCKED);
            return;
        }
        askPin(context.getString(R.string.trust_tip_modify_verify_pwd), null, new PinStep() {
            @Override
            public void onPin(final String old) {
                int state = checkPin(keyName, old);
                if (state != OK) {
                    callback.onAuthModifyResult(state);
                    return;
                }
                askPin(context.getString(R.string.trust_tip_modify_input_pwd), null, new PinStep() {
                    @Override
                    public void onPin(final String first) {
                        // Reusing the old PIN ends the change as cancelled, and unlike
                        // saveKeyShare it does not ask again.
                        if (first.equals(old)) {
                            toast(R.string.trust_tip_modify_new_old_must_dif);
                            callback.onAuthModifyResult(ERR_CANCELLED);
                            return;
                        }
                        askPin(context.getString(R.string.trust_tip_modify_ensure_pwd), null, new PinStep() {
                            @Override
                            public void onPin(String second) {
                                if (!first.equals(second)) {
                                    toast(R.string.trust_tip_modify_new_dif_pwd);
                                    callback.onAuthModifyResult(ERR_CANCELLED);
                                    return;
                                }
                                // Only the PIN hash changes. The share stays the same, so
                                // getPublicKey and deriveKey keep giving the same results.
                                prefs.edit().putString("pin_" + keyName, pinHash(keyName, first)).apply();
                                callback.onAuthModifyResult(OK);
                            }
                        }, Cancel.MODIFY);
                    }
                }, Cancel.MODIFY);
            }
        }, Cancel.MODIFY);
    }

    private boolean isLocked(String keyName) {
        // Locked once fails_ reaches 5. Both signWithKey and lock check this before showing a
        // dialog, so within this class only saveKeyShare clears a lock.
        return prefs.getInt("fails_" + keyName, 0) >= MAX_TRIES;
    }

    private int checkPin(String keyName, String pin) {
        if (pinHash(keyName, pin).equals(prefs.getString("pin_" + keyName, null))) {
            // Success resets the count, so only consecutive failures lead to a lock.
            prefs.edit().putInt("fails_" + keyName, 0).apply();
            return OK;
        }
        int fails = prefs.getInt("fails_" + keyName, 0) + 1;
        prefs.edit().putInt("fails_" + keyName, fails).apply();
        toast(R.string.trust_tip_verify_pwd_error);
        // For example, a stored count of 3 becomes 4 and returns ERR_WRONG_PIN, while 4 becomes 5
        // and returns ERR_LOCKED.
        return fails >= MAX_TRIES ? ERR_LOCKED : ERR_WRONG_PIN;
    }

    /**
     * The ordinal is what onAuthCancel receives: GENERATE 0, DECRYPT 1, MODIFY 2. Reordering the
     * constants changes the values callers see.
     */
    private enum Cancel { GENERATE, DECRYPT, MODIFY }

    private interface PinStep {
        void onPin(String pin);
    }

    private void askPin(String tip, String info, final PinStep step, final Cancel cancel) {
        // Only one PIN dialog exists at a time, and the dialog field always tracks the latest one
        // for stop().
        dismiss();
        PasswordInputView view = new PasswordInputView(context);
        ((TextView) view.findViewById(R.id.key_enter_textView_tipMsg)).setText(tip);
        TextView infoView = (TextView) view.findViewById(R.id.key_enter_textView_showInfo);
        infoView.setText(info);
        infoView.setVisibility(info == null ? View.GONE : View.VISIBLE);
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Back and outside touches cannot close it. Only the num11 button or a completed entry
        // ends the dialog.
        d.setCancelable(false);
        view.findViewById(R.id.key_enter_btn_num11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                // A cancel reports twice: first onAuthCancel with the operation, then that
                // operation's own result with ERR_CANCELLED.
                callback.onAuthCancel(cancel.ordinal());
                if (cancel == Cancel.GENERATE) {
                    callback.onAuthGenerateResult(ERR_CANCELLED);
                } else if (cancel == Cancel.DECRYPT) {
                    callback.onAuthDecryptResult(ERR_CANCELLED, null);
                } else {
                    callback.onAuthModifyResult(ERR_CANCELLED);
                }
            }
        });
        view.setOnCompleteResultListener(new PasswordInputView.CompleteResultListener() {
            @Override
            public void onComplete(String password) {
                d.dismiss();
                step.onPin(pin(password));
            }
        });
        dialog = d;
        // A finishing activity gets no dialog, and then neither listener can fire, so the
        // operation returns no result.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            d.show();
        }
    }

    /** The PIN in what the keyboard hands over: its characters at 0, 6, 9, n/2+2, (n+9)/2 and n-1. */
    private static String pin(String typed) {
        int n = typed.length();
        // Takes six fixed positions from the typed string, so it needs at least 10 characters or
        // charAt throws. For example, n = 20 reads indices 0, 6, 9, 12, 14 and 19.
        return "" + typed.charAt(0) + typed.charAt(6) + typed.charAt(9) + typed.charAt(n / 2 + 2)
                + typed.charAt((n + 9) / 2) + typed.charAt(n - 1);
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog is no longer showing, so a stale reference is never
        // dismissed twice.
        dialog = null;
    }

    private void toast(int res) {
        android.widget.Toast.makeText(context, res, android.widget.Toast.LENGTH_SHORT).show();
    }

    private String pinHash(String keyName, String pin) {
        // Hashes the key name before the PIN, so the same PIN stored under two key names gives
        // different hashes.
        return HexUtils.encode(sha256(keyName.getBytes(StandardCharsets.UTF_8), pin.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Hashes a followed by b. SHA-256 is a required algorithm on Java platforms, and any checked
     * failure is rethrown unchecked.
     */
    private static byte[] sha256(byte[] a, byte[] b) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(a);
            md.update(b);
            return md.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The share is the MAC key and data is the message. Setup failures are rethrown unchecked as
     * IllegalStateException.
     */
    private static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
