// Stand-in for the Neusoft liveness SDK (com.neusoft.si.liveness): licenses the face types the SDK knows.
package com.neusoft.si.liveness.auth;

import android.app.Activity;

public class AuthManager {
    public static final String FACE_TYPE_ST = "ST";
    public static final String FACE_TYPE_FACE = "FACE";
    private static boolean sAuthorized;

    public interface IAuthListener {
        void onAuthSuccess();

        void onAuthFailed();
    }

    public static boolean hasAuth() {
        return sAuthorized;
    }

    /** Grants a license for a known face type on a live activity; anything else fails. */
    public static void init(Activity activity, String faceType, IAuthListener listener) {
        sAuthorized = activity != null && !activity.isFinishing()
                && (FACE_TYPE_ST.equals(faceType) || FACE_TYPE_FACE.equals(faceType));
        if (listener == null) {
            return;
        }
        if (sAuthorized) {
            listener.onAuthSuccess();
        } else {
            listener.onAuthFailed();
        }
    }
}
