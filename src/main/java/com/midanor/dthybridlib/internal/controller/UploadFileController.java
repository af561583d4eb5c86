/*
 * Sends one local file as a multipart POST to the address in Hybrid.UPLOAD_FILE_SITE and turns the
 * server's JSON envelope into a single callback. uploadImage and uploadVideo only pick the part's
 * media type; both go through upload, which checks the path and the address before queuing the
 * request on the shared OkHttp client. The response is parsed on OkHttp's worker thread. Every
 * outcome, success or failure, is posted to the main looper, so the UploadCallback methods run on
 * the UI thread.
 */
package com.midanor.dthybridlib.internal.controller;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.midanor.dthybridlib.internal.utils.Hybrid;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.midanor.dthybridlib.bottom.net.OkHttpClientUtil;

/**
 * Uploads a picture or video to Hybrid.UPLOAD_FILE_SITE (multipart field "file") and reports the
 * address the server gives back: the envelope's data, as a string or as {url}.
 */
public class UploadFileController {
    /**
     * Exactly one of the two methods is called per upload, and it runs on the main thread.
     */
    public interface UploadCallback {
        void onUploadSuccess(String url);

        void onUploadFail();
    }

    private final UploadCallback mCallback;
    /**
     * Bound to the main looper so results reach the callback on the UI thread, whatever thread the
     * network call ends on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public UploadFileController(UploadCallback callback) {
        mCallback = callback;
    }

    public void uploadImage(String path) {
        upload(path, "image/jpeg");
    }

    public void uploadVideo(String path) {
        upload(path, "video/mp4");
    }

    /**
     * Fails at once, without sending a request, when the path is null, names no regular file (a
     * directory or a missing file), or no upload address is set. Even this early failure is
     * delivered later, through the main handler.
     */
    private void upload(String path, String mediaType) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || TextUtils.isEmpty(Hybrid.UPLOAD_FILE_SITE)) {
            fail();
            return;
        }
        // The file goes into one form part named "file", with the file's own name as the part's
        // filename and the given media type.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mediaType), file))
                .build();
        Request request = new Request.Builder().url(Hybrid.UPLOAD_FILE_SITE).post(body).build();
        OkHttpClientUtil.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String url = null;
                try {
                    // Reading the body and parsing it are both inside the try, so a non-JSON body
                    // or an unreadable stream ends as a failure and not as an exception on the
                    // worker thread.
                    JSONObject json = new JSONObject(response.body().string());
                    // Both envelope shapes work: {"data":{"url":"..."}} gives the nested url and
                    // {"data":"..."} gives the string itself. Any other data type leaves url null.
                    Object data = json.opt("data");
                    if (data instanceof JSONObject) {
                        url = ((JSONObject) data).optString("url", null);
                    } else if (data instanceof String) {
                        url = (String) data;
                    }
                    // A missing success field counts as true, so only an explicit "success": false
                    // throws the address away; for example {"success":false,"data":"x"} becomes a
                    // failure.
                    if (!json.optBoolean("success", true)) {
                        url = null;
                    }
                } catch (Exception e) {
                    url = null;
                }
                // An empty string is treated the same as no address.
                if (TextUtils.isEmpty(url)) {
                    fail();
                } else {
                    final String result = url;
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onUploadSuccess(result);
                        }
                    });
                }
            }
        });
    }

    private void fail() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onUploadFail();
            }
        });
    }
}
