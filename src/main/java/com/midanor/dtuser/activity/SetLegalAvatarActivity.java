/*
 * Replaces the legal-person avatar. The current image is loaded from the "icon" intent extra. The
 * More icon asks for camera and storage permission, and only a granted request opens a chooser for
 * camera or album. The chosen or captured image is scaled and rewritten in place as JPEG on a pool
 * thread, then handed through mHandler back to the main thread for upload by SetAvatarController.
 * updateLegalAvatar receives the upload result: it stores the returned string under "icon", passes
 * it to the controller, and previews the local compressed file.
 */
package com.midanor.dtuser.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.ThreadPoolUtils;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.SetAvatarController;
import com.midanor.dtuser.dialog.ChooseImgDialog;
import com.midanor.dtuser.utils.GlideLoader;
import com.midanor.dtuser.utils.PhotoBitmapUtils;
import com.orhanobut.logger.Logger;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 修改法人头像页面
 */
public class SetLegalAvatarActivity extends BaseActivity implements View.OnClickListener, ChooseImgDialog.OnChooseImgItemClick {
    private ImageView mIvBack;
    private TextView mTvBack;
    private ImageView mIvRight;
    private TextView mTvTitle;
    private ImageView mIvAvatar;
    private SetAvatarController mSetAvatarController;

    private static final int CAMERA_PERMISSION_CODE = 100;
    /**
     * Set by the handler to the compressed file; updateLegalAvatar later previews it.
     */
    private File mFile;
    /**
     * Must match the branch in onActivityResult that reads uploadImg.
     */
    private static final int CAMERA_REQUEST = 666;//相机拍摄获取图片的requestCode
    /**
     * Absolute path of the camera output file, kept in saved instance state so the camera result
     * can still find it if the activity is recreated.
     */
    private String uploadImg;
    private Bitmap newBitmap;
    private Message message;
    /**
     * The only what value mHandler acts on; compressImage sends it with the compressed File as
     * obj.
     */
    private static final int MESSAGE_COMMIT = 6;

    /**
     * Created during activity construction, so it is bound to that thread's looper. Compression
     * runs on a pool thread, and the upload starts here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_COMMIT) {
                mFile = (File) msg.obj;
                if (mFile != null) {
                    commitPhotoToServer(mFile);
                }
            }
        }
    };

    @Override
    public int initLayout() {
        return R.layout.dtuser_activity_set_avatar;
    }

    @Override
    protected void findView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvBack = (TextView) findViewById(R.id.tv_rightOfLeft);
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        // Must follow the lookup of mIvAvatar, because getIntentData loads the image into it.
        getIntentData();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initHeaderTitle();
        mSetAvatarController = new SetAvatarController(this);
        // Restores the camera path saved in onSaveInstanceState.
        if (savedInstanceState != null) {
            uploadImg = savedInstanceState.getString("uploadImg");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("uploadImg", uploadImg);
    }

    @Override
    protected void initListener() {
        mTvBack.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    private void initHeaderTitle() {
        mTvTitle.setText("法人头像");
        mTvBack.setText("法人信息");
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(R.drawable.dtuser_ic_more);
    }

    /**
     * 获取设置过的法人头像
     */
    public void getIntentData() {
        // The placeholder shows until the URL from the intent has loaded.
        String avatarUrl = getIntent().getStringExtra("icon");
        Glide.with(this)
                .load(avatarUrl)
                .placeholder(R.drawable.dtuser_ic_user_icon)
                .into(mIvAvatar);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left || id == R.id.tv_rightOfLeft) {//返回
            finish();
        } else if (id == R.id.iv_right) {//切换法人头像
            // The chooser is not opened directly; it appears only from getCameraYes once the
            // permission result arrives.
            checkPermission();
        }
    }

    /**
     * 启动拍照
     */
    private void imageCapture() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可用，存储照片文件
        intentFromCapture.addCategory(Intent.CATEGORY_DEFAULT);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The same fixed file name in the external storage root is reused, so each capture
            // overwrites the previous one.
            File file = new File(Environment.getExternalStorageDirectory(), "legalavatar.jpg");
            uploadImg = file.getAbsolutePath();
            Uri tempUri;
            if (Build.VERSION.SDK_INT >= 24) {
                tempUri = FileProvider.getUriForFile(this, "com.midanor.sygovernment.myprovider", file);
            } else {
                tempUri = Uri.fromFile(file);
            }
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
            startActivityForResult(intentFromCapture, CAMERA_REQUEST);
        } else {
            Tools.showToast("SD卡不可用");
        }

    }

    /**
     * 检查相机权限
     */
    private void checkPermission() {
        // Camera and external-storage write are requested together. The outcome reaches the
        // annotated methods through onRequestPermissionsResult.
        AndPermission.with(this)
                .requestCode(CAMERA_PERMISSION_CODE)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .send();
    }

    /**
     * 判断权限返回结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // AndPermission dispatches the result to getCameraYes or getCameraNo by matching the
        // request code.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    //权限申请通过的回调
    @PermissionYes(CAMERA_PERMISSION_CODE)
    private void getCameraYes(List<String> grantedPermissions) {
        // The click listener is attached right after show and is used when the user picks an item.
        ChooseImgDialog dialog = new ChooseImgDialog();
        dialog.show(getSupportFragmentManager(), "");
        dialog.setOnChooseImgItemClick(this);
    }

    //权限被拒绝的回调
    @PermissionNo(CAMERA_PERMISSION_CODE)
    private void getCameraNo(List<String> deniedPermissions) {
        // The dialog cannot be dismissed by back or an outside tap. "去设置" opens this app's system
        // settings page, and "取消" only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("友好提醒")
                .setMessage(getString(R.string.no_camera_permission))
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // showDialog runs for every RESULT_OK, before the request code is checked.
        if (resultCode == RESULT_OK) {
            mSetAvatarController.showDialog();
            // Results under request code 1002 are read as the image selector's "select_result"
            // list. Each path is compressed and then uploaded on its own.
            if (requestCode == 1002 && intent != null) {
                //获取选择器返回的数据
                List<String> images = intent.getStringArrayListExtra("select_result");
                for (String imagePath : images) {
                    Log.i("ImagePathList", imagePath);
                    compressImage(imagePath);
                }
            } else if (requestCode == CAMERA_REQUEST) {
                // The camera branch relies on uploadImg, set in imageCapture or restored from
                // saved state.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // 用户拍摄了图像
                    Log.i("ImagePathList", uploadImg);
                    compressImage(uploadImg);
                } else {
                    Tools.showToast("SD卡不可用");
                }
            }
        }
    }

    /**
     * 替换头像预览
     */
    private void avatarPreview(File imagePath) {
        // Memory and disk caches are skipped because the compressed file keeps the path of its
        // source. A cached copy could otherwise show the old image.
        Glide.with(this)
                .load(imagePath)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvAvatar);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * 配置更换头像配置
     */
    private void initImageConfig() {
        // The selector is configured for a single image with cropping, black title bars with white
        // text, and the "/ImageSelector/Pictures" file path.
        ImageConfig imageConfig = new ImageConfig.Builder(
                new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.black))
                .titleBgColor(getResources().getColor(R.color.black))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .crop()
                .singleSelect()
                .filePath("/ImageSelector/Pictures")
                .build();
        ImageSelector.open(SetLegalAvatarActivity.this, imageConfig);   // 开启图片选择器
    }

    /**
     * 压缩拍摄照片
     */
    private void compressImage(final String imagePath) {
        // Runs off the main thread. It returns without a message, and so without an upload, if the
        // file is missing, the bitmap cannot be produced, or the output stream cannot be opened.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(imagePath);
                if (!file.exists()) {
                    return;
                }
                FileOutputStream fileOutputStream = null;
                newBitmap = PhotoBitmapUtils.getSmallBitmap(imagePath);
                if (newBitmap == null) {
                    return;
                }
                // The original is deleted and the scaled bitmap is written back to the same path
                // as JPEG at quality 80.
                if (file.exists()) {
                    file.delete();
                }
                try {
                    fileOutputStream = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    Logger.e(e, "Documents can't find");
                }
                if (fileOutputStream == null) {
                    return;
                }
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                try {
                    fileOutputStream.flush();
                    // The upload message is sent only after the flush succeeds; an IOException is
                    // just logged.
                    message = Message.obtain();
                    message.obj = file;
                    message.what = MESSAGE_COMMIT;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    Logger.e(e, "IO Exception ");
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });

    }

    /**
     * 上传法人头像照片
     */
    private void commitPhotoToServer(File file) {
        mSetAvatarController.uploadImg(file);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending commit message so no upload starts after the screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 请求法人头像接口回调页面
     */
    public void updateLegalAvatar(CommonInfo data) {
        // The result data is cast to String, stored under "icon" in shared preferences, and passed
        // to the controller.
        SharedPreferencesUtil.putString("icon", (String) data.getData());
        mSetAvatarController.updateLegalAvatar((String) data.getData());

        // The preview shows the local compressed file, not the returned string.
        if (null != mFile) {
            avatarPreview(mFile);
        }
    }

    /**
     * 选择照片对话框点击回调
     */
    @Override
    public void chooseImgItemClick(View mCurrentClickView) {
        // The tag of the tapped view selects the action: 0 opens the camera and 1 the album
        // selector. Any other value does nothing.
        switch ((Integer) mCurrentClickView.getTag()) {
            case 0://拍照
                imageCapture();
                break;
            case 1://相册
                initImageConfig();
                break;
            default:
                break;
        }
    }
}
