package com.midanor.dthybridlib.bottom.net;

/** Answer of an OkHttpManager request; implement it directly so that its type argument can be read. */
public interface Callback<T> {
    void onResponse(Response<T> response);

    void onFailure(Response<T> response);
}
