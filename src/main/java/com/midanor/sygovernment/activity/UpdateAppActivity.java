/*
 * Downloads and installs an app update whose url and version name arrive as intent extras.
 * Pressing download asks for storage write permission through AndPermission. The system result is
 * forwarded back to AndPermission, and on a grant the listener normalizes the url and starts a
 * DownloadHelper download that reports to this activity through IDownload. Those callbacks switch
 * among three panels: before the download, during it with a percent progress, and after it, when
 * the installer is launched. The download is tagged start_apk so that onDestroy can cancel it
 * through OkGo.
 */
package com.midanor.sygovernment.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.sygovernment.R;
import com.midanor.sygovernment.inter.IDownload;
import com.midanor.sygovernment.utils.DownloadHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UpdateAppActivity extends BaseActivity implements IDownload,View.OnClickListener{
    private ImageView ivTop;
    private TextView tvOldversion;
    private TextView tvNewversion;
    private Button btnDownload;
    private LinearLayout llBefore;
    private ProgressBar progressBar;
    private TextView tvProgress;
    private LinearLayout llUpdating;
    private TextView tvBestNewVersion;
    private Button btnInstall;
    private LinearLayout llAfter;


    /**
     * Created only in startDown, after the permission is granted. Both onSuccess and the install
     * button call installApk on it.
     */
    private DownloadHelper downloadHelper;
    private static final String CLICK_INSTALL = "点击安装";
    private static final String NET_ERROR = "网络连接异常";
    private static final String DOWNLOADERROR = "下载失败,请重试";
    private static final String DOUBLE_CLICK_EXIT = "再次点击返回键退出";//再次点击返回键退出
    private static final int APP_BACK = 1;
    private String mUrl;
    private TextView tvTitle;
    private ImageView ivBack;
    private String mVersionCode;

    /**
     * Receives the outcome that onRequestPermissionsResult passes on to AndPermission.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if(!(mUrl.contains("http://")||mUrl.contains("https://")))
            {
                mUrl="https://"+mUrl;
            }
            startDown(mUrl);
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // On denial, shows a non-cancelable dialog that offers to open this app's details page
            // in system settings; the negative button only closes it.
            new AlertDialog.Builder(UpdateAppActivity.this)
                    .setTitle(R.string.permission)
                    .setMessage(R.string.write_permission)
                    .setPositiveButton(R.string.permission_setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    };

    @Override
    public int initLayout() {
        return R.layout.activity_update_app;
    }


    @Override
    protected void findView() {
        ivTop = (ImageView) findViewById(R.id.iv_top);
        tvOldversion = (TextView) findViewById(R.id.tv_oldversion);
        tvNewversion = (TextView) findViewById(R.id.tv_newversion);
        btnDownload = (Button) findViewById(R.id.btn_download);
        llBefore = (LinearLayout) findViewById(R.id.ll_before);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        llUpdating = (LinearLayout) findViewById(R.id.ll_updating);
        tvBestNewVersion = (TextView) findViewById(R.id.tv_bestNewVersion);
        btnInstall = (Button) findViewById(R.id.btn_install);
        llAfter = (LinearLayout) findViewById(R.id.ll_after);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.iv_left);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Reads the extras before they are displayed. Without an intent, mUrl and mVersionCode
        // stay null, and string concatenation shows the version as null.
        getIntentData();
        tvTitle.setText("软件更新");
        tvNewversion.setText("当前最新的版本为: " + mVersionCode);
        tvOldversion.setText("您当前的版本为: " + Tools.getVersionName(this));
    }

    @Override
    protected void initListener() {
        btnDownload.setOnClickListener(this);
        btnInstall.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    private void getIntentData() {
        if(getIntent()==null)
        {
            return;
        }
        mUrl = getIntent().getStringExtra("url");
        mVersionCode = getIntent().getStringExtra("version");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_download:
                // An empty or missing url makes the download button do nothing.
                if(!TextUtils.isEmpty(mUrl))
                {
                    checkWritePermission();
                }
                break;
            case R.id.btn_install:
                downloadHelper.installApk();
                break;
            case R.id.iv_left:
                finish();
                break;
        }

    }

    private void startDown(String downUrl) {
        // The tag must match the one cancelled in onDestroy. Every download is saved under the
        // same fixed file name.
        downloadHelper = DownloadHelper.newBuild(this)
                .setDestFileName("syGovernment.apk")
                .url(downUrl)
                .tag("start_apk");
        downloadHelper.download(this);
    }

    @Override
    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
        llBefore.setVisibility(View.VISIBLE);
        llUpdating.setVisibility(View.GONE);
        llAfter.setVisibility(View.GONE);
    }

    @Override
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
        // progress is a fraction, scaled to a whole percent by truncation, so 0.375 shows 37%.
        progressBar.setProgress((int) (progress * 100));
        tvProgress.setText(((int) (progress * 100)) + "%");
    }

    @Override
    public void onBefore(BaseRequest request) {
        llBefore.setVisibility(View.GONE);
        llUpdating.setVisibility(View.VISIBLE);
        llAfter.setVisibility(View.GONE);
        progressBar.setProgress(0);
        tvProgress.setText("0");
    }


    @Override
    public void onSuccess(File file, Call call, Response response) {
        llBefore.setVisibility(View.GONE);
        llUpdating.setVisibility(View.GONE);
        llAfter.setVisibility(View.VISIBLE);
        tvBestNewVersion.setText("您当前有最新版本 ");
        btnInstall.setText(CLICK_INSTALL);
        downloadHelper.installApk();
    }

    @Override
    protected void onDestroy() {
        // Cancels any request still running under the start_apk tag, so its callbacks do not reach
        // the views of a destroyed activity.
        OkGo.getInstance().cancelTag("start_apk");
        super.onDestroy();
    }
    /**
     * 检查写入权限
     */
    private static final int REQUEST_CODE_PERMISSION_WRITE = 10;

    /**
     * Only requests the permission; the download starts from the listener once the permission is
     * granted.
     */
    private void checkWritePermission() {

        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_WRITE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .send();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Without this forwarding the listener is never called and the download never starts.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

}
