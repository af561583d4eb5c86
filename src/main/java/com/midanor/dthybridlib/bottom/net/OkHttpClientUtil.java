/*
 * Lazily builds one shared OkHttpClient with 15-second connect and read timeouts and returns it to
 * every caller.
 */
package com.midanor.dthybridlib.bottom.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The one OkHttp client of the bottom menu's requests. */
public class OkHttpClientUtil {
    private static OkHttpClient sClient;

    /**
     * Synchronized, so two first calls at once cannot each build a client.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }
}
