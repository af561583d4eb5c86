/*
 * Collects a URL, a tag and a file name through chained setters. download() then saves the body
 * under the app's external files directory, or the internal one when that is unavailable, and
 * remembers the saved file. installApk reads that remembered file, so it must follow a successful
 * download on the same instance. Each download event passes straight through to the caller's
 * IDownload.
 */
package com.midanor.sygovernment.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.BaseRequest;
import com.midanor.sygovernment.inter.IDownload;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/** Downloads a file into the app's external files (OkGo) and installs a downloaded APK. */
public class DownloadHelper {
    /**
     * Must match the authorities of a FileProvider declared in the manifest, or getUriForFile
     * throws IllegalArgumentException.
     */
    private static final String AUTHORITY = "com.midanor.sygovernment.myprovider";
    /**
     * The application context, so the helper holds no activity; this is why the installer start
     * needs FLAG_ACTIVITY_NEW_TASK.
     */
    private final Context mContext;
    private String mDestFileName;
    private String mUrl;
    /**
     * Passed as the OkGo request tag.
     */
    private String mTag;
    /**
     * Set only in the success callback, so it stays null until a download has succeeded.
     */
    private File mFile;

    private DownloadHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static DownloadHelper newBuild(Context context) {
        return new DownloadHelper(context);
    }

    public DownloadHelper setDestFileName(String destFileName) {
        mDestFileName = destFileName;
        return this;
    }

    public DownloadHelper url(String url) {
        mUrl = url;
        return this;
    }

    public DownloadHelper tag(String tag) {
        mTag = tag;
        return this;
    }

    public void download(final IDownload callback) {
        File dir = mContext.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, and the file then
        // goes to internal storage.
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        // The setters must run first, because download uses whatever url and file name are set at
        // this moment.
        OkGo.get(mUrl).tag(mTag).execute(new FileCallback(dir.getAbsolutePath(), mDestFileName) {
            @Override
            public void onBefore(BaseRequest request) {
                callback.onBefore(request);
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                callback.downloadProgress(currentSize, totalSize, progress, networkSpeed);
            }

            @Override
            public void onSuccess(File file, Call call, Response response) {
                // Stored before the callback runs, so a callback that calls installApk already
                // finds the file.
                mFile = file;
                callback.onSuccess(file, call, response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                callback.onError(call, response, e);
            }
        });
    }

    /** Opens the package installer on the downloaded APK; nothing happens before a download succeeded. */
    public void installApk() {
        if (mFile == null || !mFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required because the context starting the intent is the application, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, AUTHORITY, mFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(mFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Skips the start when no activity can handle the APK, which avoids an
        // ActivityNotFoundException.
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(intent);
        }
    }
}
