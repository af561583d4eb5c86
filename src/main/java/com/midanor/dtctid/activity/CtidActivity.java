/*
 * Entry screen that offers two ways to obtain a CTID. Open first makes sure the camera permission
 * is held, either directly or after a runtime request, then hands control to CtidService.open.
 * Download starts DownloadIdentityActivity for result with code 20. When that chain returns
 * RESULT_OK, this screen finishes too. A CtidAuthService is created in initView for reading the
 * locally stored CTID.
 */
package com.midanor.dtctid.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galtatix.lib_identify.identification.CtidAuthService;
import cn.galtatix.lib_identify.identification.IctidAuthService;
import cn.galtatix.lib_identify.third.Result;
import cn.galtatix.lib_open.ui.status.OpenStatusBack;
import cn.galtatix.module_ctid_open_third.CtidService;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtctid.R;

import java.util.ArrayList;
import java.util.List;

public class CtidActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvOpenCtid;
    private TextView mTvDownloadCtid;

    @Override
    protected int initLayout() {
        return R.layout.dtctid_activity_ctid;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvOpenCtid = (TextView) findViewById(R.id.tv_open_ctid);
        mTvDownloadCtid = (TextView) findViewById(R.id.tv_download_ctid);

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("居民身份证网上功能凭证");
        // Created during initView, so any method that uses mCtidAuthService, such as test(), must
        // run after the screen is set up, or it hits a null field.
        mCtidAuthService = new CtidAuthService((this));
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvOpenCtid.setOnClickListener(this);
        mTvDownloadCtid.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_left) {
            finish();
        } else if (i == R.id.tv_open_ctid) {
            // Open goes through the permission check first; the request callback reaches openCtid
            // only once the camera is granted.
            checkPermission();
        } else if (i == R.id.tv_download_ctid) {
            Intent intent = new Intent(this,DownloadIdentityActivity.class);
            // Request code 20 is the one onActivityResult matches to close this screen after a
            // successful download.
            startActivityForResult(intent,20);
        }

    }

    private CtidAuthService mCtidAuthService;
    /**
     * Reads the stored CTID and only logs its code, message and value under the tag ctid; nothing
     * on screen changes.
     */
    private void test() {
        mCtidAuthService.getLocalCtid(new IctidAuthService.OnCallBack() {
            @Override
            public void callBack(Result<String> result) {
                Log.e("ctid", "the result code is:" + result.code +
                        "& result msg is:" + result.msg
                        + "& result value is:" + result.value);
            }
        });
    }

    /**
     * Runtime permissions exist from API 23 (M). Below that, permissions are granted at install,
     * so the open starts at once.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            // A null list stands for nothing missing; it is only created once a permission is
            // found not granted.
            List<String> permissionList = null;
            if (checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
                permissionList = new ArrayList<>();
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (permissionList==null) {
                openCtid();
            }else {
                // requestPermissions takes an array, so the list is copied into one sized to
                // match. Request code 0 is the one onRequestPermissionsResult checks.
                String[] per = new String[permissionList.size()];
                permissionList.toArray(per);
                requestPermissions(per, 0);
            }
        }else {
            openCtid();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode==0) {
            // Only the camera is requested, so the first entry decides. An empty array, which
            // comes back when the request is interrupted, counts as denied and shows the toast.
            if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                openCtid();
            } else {
                Toast.makeText(this, R.string.txt_error_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openCtid() {
        // The parameters carry the host activity plus the organization and app identifiers that
        // the open flow is given.
        CtidService.OpenParams openParams = new CtidService.OpenParams();
        openParams.activity = this;
        /*设置组织机构代码参数*/
        openParams.organizeID = "YOUR_ORGANIZE_ID";
        /*设置应用编号参数*/
        openParams.appID = "YOUR_APP_ID";
        CtidService ctidService = new CtidService();
        // setOpenStatusBack returns the service, which lets open be chained on the same call. The
        // status value passed to the callback is not acted on here.
        ctidService.setOpenStatusBack(new OpenStatusBack() {
            @Override
            public void openStatus(int status) {

            }
        }).open(openParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK travels back from the download chain, so this screen closes as well and back
        // does not land on it again.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
