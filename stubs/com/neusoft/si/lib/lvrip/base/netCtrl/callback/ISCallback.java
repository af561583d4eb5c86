// Stand-in for the Neusoft lvrip base library (com.neusoft.si.lib.lvrip): a Retrofit callback split into success/failure.
package com.neusoft.si.lib.lvrip.base.netCtrl.callback;

import android.content.Context;

import com.neusoft.si.base.net.error.NetErrorKind;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ISCallback<T> implements Callback<T> {
    public ISCallback(Context context, Class<T> clazz) {
    }

    public abstract void onSuccess(int code, T t);

    public abstract void onFailure(NetErrorKind kind, String message);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.code(), response.body());
        } else {
            onFailure(NetErrorKind.HTTP, response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(t instanceof IOException ? NetErrorKind.NETWORK : NetErrorKind.UNEXPECTED, String.valueOf(t.getMessage()));
    }
}
