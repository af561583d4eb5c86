/*
 * Lets a caller follow a download through the four OkGo FileCallback stages, which
 * DownloadHelper.download forwards to it unchanged.
 */
package com.midanor.sygovernment.inter;

import android.support.annotation.Nullable;

import com.lzy.okgo.request.BaseRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/** Callbacks of a {@link com.midanor.sygovernment.utils.DownloadHelper} download, on the main thread. */
public interface IDownload {
    void onBefore(BaseRequest request);

    void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed);

    void onSuccess(File file, Call call, Response response);

    /**
     * Either the response or the exception may be null, as the annotations mark.
     */
    void onError(Call call, @Nullable Response response, @Nullable Exception e);
}
