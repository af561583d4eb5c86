/*
 * Lets the user replace the avatar. The top-right button requests camera and storage permissions,
 * and once they are granted, a ChooseImgDialog offers the camera (tag 0) or a single-image picker
 * (tag 1). onActivityResult shows the controller's dialog and hands each resulting path to
 * CompressImageTask on the thread pool. The task rewrites the file as a smaller JPEG and posts it
 * to mHandler, which keeps it in mFile and has SetAvatarController upload it. When updateAvatar
 * receives a CommonInfo, its data is stored as "icon" and passed to the controller, and mFile is
 * shown as a preview.
 */
package com.midanor.dtuser.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.Manifest;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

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
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class SetAvatarActivity extends BaseActivity implements View.OnClickListener, ChooseImgDialog.OnChooseImgItemClick {

    /**
     * mHandler accepts only this what value. CompressImageTask sets the number 6 directly, so the
     * two must change together.
     */
    private static final int MESSAGE_COMMIT = 6;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvBack;
    private TextView mTvRight;
    private ImageView mIvAvatar;
    private Message message;
    private String uploadImg;
    private SetAvatarController mSetAvatarController;
    /**
     * Request code for the camera intent. The picker result is matched on the number 1002 in
     * onActivityResult.
     */
    private static final int CAMERA_REQUEST = 666;
    private File mFile;
    private Bitmap newBitmap;

    private static final int CAMERA_PERMISSION_CODE = 100;

    @Override
    public int initLayout() {
        return R.layout.dtuser_activity_set_avatar;
    }

    @Override
    protected void findView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvBack = (TextView) findViewById(R.id.tv_rightOfLeft);
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        // Called here rather than in initView because it needs mIvAvatar, which is looked up just
        // above.
        getIntentData();
    }

    public void getIntentData() {
        Glide.with(this)
                .load(getIntent().getStringExtra("icon"))
                .placeholder(R.drawable.dtuser_ic_user_icon)
                .into(mIvAvatar);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initHeaderTitle();
        mSetAvatarController = new SetAvatarController(this);
        if (savedInstanceState != null) {
            // The camera writes to the path in uploadImg, so restoring it lets a photo taken while
            // the activity was recreated still be found in onActivityResult.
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
        findViewById(R.id.iv_right).setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left || id == R.id.tv_rightOfLeft) {
            finish();
        } else if (id == R.id.iv_right) {
            // The chooser dialog opens only after both permissions are granted, through
            // getCameraYes.
            checkPermission();
        }
    }

    @Override
    public void chooseImgItemClick(View view) {
        // The tag is an Integer set by ChooseImgDialog. A view without a tag would throw
        // NullPointerException on unboxing, and values other than 0 and 1 are ignored.
        switch ((Integer) view.getTag()) {
            case 0:
                imageCapture();
                break;
            case 1:
                initImageConfig();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return before the controller's dialog is shown.
        if (resultCode != RESULT_OK) {
            return;
        }
        mSetAvatarController.showDialog();
        if (requestCode == 1002 && data != null) {
            List<String> images = data.getStringArrayListExtra("select_result");
            if (images != null) {
                // Each returned path is compressed and uploaded on its own. With single select,
                // the list normally holds one path.
                for (String imagePath : images) {
                    compressImage(imagePath);
                }
            }
        } else if (requestCode == CAMERA_REQUEST) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // uploadImg is the file that imageCapture asked the camera to write.
                compressImage(uploadImg);
            } else {
                Tools.showToast("SD卡不可用");
            }
        }
    }

    public void updateAvatar(CommonInfo info) {
        // The data must be a String, or these casts throw ClassCastException.
        SharedPreferencesUtil.putString("icon", (String) info.getData());
        mSetAvatarController.updateAvatar((String) info.getData());
        // mFile is null until a compressed file has reached mHandler, and in that case no preview
        // is shown.
        if (mFile != null) {
            avatarPreview(mFile);
        }
    }

    private void initHeaderTitle() {
        ImageView ivRight = (ImageView) findViewById(R.id.iv_right);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.dtuser_ic_more);
    }

    /**
     * 打开拍照
     */
    private void imageCapture() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentFromCapture.addCategory(Intent.CATEGORY_DEFAULT);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Every capture uses the same avatar.jpg at the storage root, so a new photo
            // overwrites the previous one.
            File file = new File(Environment.getExternalStorageDirectory(), "avatar.jpg");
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

    private void initImageConfig() {
        ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.black))
                .titleBgColor(getResources().getColor(R.color.black))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .crop()
                .singleSelect()
                .filePath("/ImageSelector/Pictures")
                .build();
        ImageSelector.open(this, imageConfig);
    }

    /**
     * The no-arg Handler binds to the Looper of the thread that creates the activity. Being
     * anonymous, it holds the activity, so queued messages keep it reachable.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_COMMIT) {
                // This runs on the handler's looper thread. Setting mFile before the upload lets
                // updateAvatar preview that file later.
                mFile = (File) msg.obj;
                if (mFile != null) {
                    commitPhotoToServer(mFile);
                }
            }
        }
    };

    private void compressImage(String filePath) {
        // Decoding and rewriting the image happen on a pool thread, off the main thread.
        ThreadPoolUtils.execute(new CompressImageTask(this, filePath));
    }

    /**
     * 上传图片
     */
    private void commitPhotoToServer(File imageFile) {
        mSetAvatarController.uploadImg(imageFile);
    }

    private void avatarPreview(File imageFile) {
        // The file path is reused between picks (avatar.jpg for the camera), so both caches are
        // bypassed to show the new contents instead of an older cached image.
        Glide.with(this)
                .load(imageFile)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvAvatar);
    }

    private void checkPermission() {
        AndPermission.with(this)
                .requestCode(CAMERA_PERMISSION_CODE)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .send();
    }

    @PermissionYes(100)
    private void getCameraYes(List<String> grantedPermissions) {
        ChooseImgDialog dialog = new ChooseImgDialog();
        dialog.show(getSupportFragmentManager(), "");
        dialog.setOnChooseImgItemClick(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system's answer to AndPermission, which dispatches it to the annotated method
        // for code 100.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @PermissionNo(100)
    private void getCameraNo(List<String> deniedPermissions) {
        new AlertDialog.Builder(this)
                .setTitle("友好提醒")
                .setMessage(getString(R.string.no_camera_permission))
                .setPositiveButton("去设置", new OpenAppSettingsListener(this))
                .setNegativeButton("取消", new CancelListener(this))
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dropping queued messages keeps a pending MESSAGE_COMMIT from starting an upload once the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Opens this app's page in the system settings, where the camera permission can be granted. */
    private static class OpenAppSettingsListener implements DialogInterface.OnClickListener {
        final SetAvatarActivity activity;

        OpenAppSettingsListener(SetAvatarActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package Uri selects this app's own details page in settings.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }

    /**
     * Its onClick does nothing more. AlertDialog dismisses itself after a button press, so
     * cancelling closes the prompt and leaves the user on this screen without the chooser.
     */
    private static class CancelListener implements DialogInterface.OnClickListener {
        final SetAvatarActivity activity;

        CancelListener(SetAvatarActivity activity) {
            this.activity = activity;
        }

        /**
         * Same contract as OpenAppSettingsListener: which identifies the pressed button or the list item.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /** Shrinks the picked image in place, then hands the file to mHandler for upload. */
    private static class CompressImageTask implements Runnable {
        final SetAvatarActivity activity;
        final String imagePath;

        CompressImageTask(SetAvatarActivity activity, String imagePath) {
            this.activity = activity;
            this.imagePath = imagePath;
        }

        @Override
        public void run() {
            File file = new File(imagePath);
            // A missing file ends the task, so nothing is uploaded.
            if (!file.exists()) {
                return;
            }
            // The scaled bitmap is also kept in newBitmap. A null result stops here and leaves the
            // file untouched.
            Bitmap bitmap = activity.newBitmap = PhotoBitmapUtils.getSmallBitmap(imagePath);
            if (bitmap == null) {
                return;
            }
            // The compressed JPEG is written back to the same path, replacing the original file,
            // so the uploaded File points to the smaller image.
            file.delete();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // JPEG quality is 80 out of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
                Message message = activity.message = Message.obtain();
                message.obj = file;
                message.what = 6;
                // The handler runs on the main looper, so the upload and mFile are handled there,
                // not on this pool thread.
                activity.mHandler.sendMessage(message);
            } catch (IOException e) {
                // On an IO error no message is sent, so no upload starts for this image.
                Logger.e(e, "IO Exception ");
            }
        }
    }

}
