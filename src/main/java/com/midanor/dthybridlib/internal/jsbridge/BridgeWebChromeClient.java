/*
 * Mirrors page load progress in a ProgressBar, the page title in an optional TextView, and
 * JavaScript alerts in a native dialog. File input requests from the page, through
 * onShowFileChooser on Lollipop and later or through the older openFileChooser method, are passed
 * to an OnInputTagCallback set by the host. Geolocation prompts are granted for each requesting
 * origin without asking the user.
 */
package com.midanor.dthybridlib.internal.jsbridge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;

public class BridgeWebChromeClient extends WebChromeClient {
    private ProgressBar mProgressBar;
    private BaseActivity mBaseActivity;
    private OnInputTagCallback mCallback;
    private TextView mTextView;

    public void setTitleView(TextView textView) {
       mTextView = textView;
    }

    public interface OnInputTagCallback {
        //Android 5.0 or above
        void onFileChooser(FileChooserParams fileChooserParams, ValueCallback<Uri[]> valueCallback);

        //Android 5.0 below
        void onFileChooserForLowApi(String acceptType, String capture, ValueCallback<Uri> uploadFileCallback);
    }

    public void setOnInputTagCallback(OnInputTagCallback callback) {
        mCallback = callback;
    }

    /**
     * The activity must be a BaseActivity, or this cast throws ClassCastException. The progress
     * bar must be non-null, since onProgressChanged uses it without a check.
     */
    public BridgeWebChromeClient(ProgressBar progressBar, Activity activity) {
        mProgressBar = progressBar;
        this.mBaseActivity = (BaseActivity) activity;
        }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The bar hides at 100, and any lower value shows it again. For example, a new load
        // reporting 10 makes it visible and sets the progress to 10.
        if (newProgress == 100) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            if (mProgressBar.getVisibility() == View.GONE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            mProgressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The title view is optional; titles are ignored until setTitleView is called.
        if(mTextView != null){
            mTextView.setText(title);
        }
    }

    /**
     * 当WebView请求的前端显示需要显示一个JavaScript的警告框时被调用
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The native dialog replaces the WebView's own alert. cancel() completes the JavaScript
        // alert at once, so the page does not wait for the dialog buttons.
        showAlertDialog(message);
        result.cancel();
        // Returning true tells the WebView this client handled the alert.
        return true;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        super.onPermissionRequest(request);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Grants location access to this origin for this request only; retain is false, so the
        // choice is not remembered.
        callback.invoke(origin, true, false);
    }


    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

        return super.onJsConfirm(view, url, message, result);
    }

    /**
     * 扩展浏览器上传文件
     * 用于捕获H5的input标签事件
     */
    @Keep
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // @Keep stops code shrinking from removing or renaming this method, which overrides
        // nothing and is not called by name here.
        try {
            if (null != mCallback) {
                mCallback.onFileChooserForLowApi(acceptType, capture, uploadFile);
            } else {
                // Without a callback, a warning is logged and uploadFile is left unanswered.
                Log.w("Hybrid", "OnInputTagCallback not implement");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        try {
            if (null != mCallback) {
                mCallback.onFileChooser(fileChooserParams, filePathCallback);
            } else {
                Log.w("Hybrid", "OnInputTagCallback not implement");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even when no callback is set. Under the WebView contract, the handler must
        // then eventually call filePathCallback.
        return true;
    }

    /**
     * alert dialog
     *
     * @param message dialog message
     */
    private void showAlertDialog(String message) {
        // The dialog appears only for a non-empty message while mBaseActivity.isActive() is true.
        // Both buttons just dismiss it.
        if (!TextUtils.isEmpty(message) && mBaseActivity.isActive()) {
            new AlertDialog.Builder(mBaseActivity).setTitle("Alert")
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }
}
