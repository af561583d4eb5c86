package com.midanor.dthybridlib;

import android.support.annotation.NonNull;

/** Gives the refresh token that pages of the UAA sites get appended to their address. */
public interface AuthProvider {
    void appendRefreshToken(SingleResult<String> result);

    interface SingleResult<T> {
        void onSuccess(@NonNull T result);

        void onFail();
    }
}
