/*
 * Reads each response body without consuming it and parses it as an HttpStatus. For status codes 3
 * or 20 it sends a broadcast so the application can react to an ended login session. Code 3 also
 * swaps in a body whose errorDetail holds a fixed message, so callers further out read that text
 * instead of the server's. Bodies that are empty or fail to parse are returned untouched.
 */
package com.midanor.dtdataengine.utils;

import android.content.Intent;
import android.util.Log;

import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.info.HttpStatus;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class TokenInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Computed when the class is first loaded, so DataRepository.sApplication must already be set
     * by then.
     */
    private static final String TOKEN_ACTION = DataRepository.sApplication.getPackageName() + ".action.token";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Buffering the whole body and reading from a clone leaves the original source unread, so
        // the caller can still consume the full response.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            // Falls back to UTF-8 when the content type names no charset.
            charset = contentType.charset(UTF8);
        }
        String bodyString = buffer.clone().readString(charset);

        if (bodyString.isEmpty()) {
            return response;
        }
        try {
            Gson gson = new Gson();
            HttpStatus httpStatus = gson.fromJson(bodyString, HttpStatus.class);
            // A body parsed with code 20 only triggers the broadcast and keeps its content. Code 3
            // triggers the broadcast and also gets a rewritten body.
            if (httpStatus.getCode() == 3 || httpStatus.getCode() == 20) {
                if (httpStatus.getCode() == 3) {
                    httpStatus.setErrorDetail("您的账号已在其他设备登录，请重新登录");
                    // The new body keeps the original content type. Any JSON fields that
                    // HttpStatus does not model are dropped when it is re-serialized.
                    ResponseBody mResponseBody = ResponseBody.create(responseBody.contentType(), gson.toJson(httpStatus));
                    response = response.newBuilder().body(mResponseBody).build();
                }
                Intent intent = new Intent(TOKEN_ACTION);
                intent.putExtra("tokenExpired", "Token过期了");
                DataRepository.sApplication.sendBroadcast(intent);
            }
        } catch (IllegalStateException | JsonSyntaxException e) {
            Log.e("TTT", "TTT-------->" + e);
        }
        return response;
    }
}
