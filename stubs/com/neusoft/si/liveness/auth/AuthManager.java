// Stand-in for the Neusoft liveness SDK's licence check (com.neusoft.si.liveness.auth): there is no licence here, so it always refuses.
package com.neusoft.si.liveness.auth;

import android.app.Activity;

public class AuthManager {
    public static final String FACE_TYPE_ST = "ST";
    public static final String FACE_TYPE_FACE = "FACE";

    public interface IAuthListener {
        void onAuthSuccess();

        void onAuthFailed();
    }

    /** No licence is held. */
    public static boolean hasAuth() {
        return false;
    }

    /** The licence can't be granted: the listener hears a refusal. */
    public static void init(Activity activity, String faceType, IAuthListener listener) {
        if (listener != null) {
            listener.onAuthFailed();
        }
    }
}
