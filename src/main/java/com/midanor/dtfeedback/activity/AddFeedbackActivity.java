/*
 * Screen where the user writes feedback text of at most 500 characters, attaches images and sends
 * both through FeedbackController. mPaths holds the chosen image paths followed by one empty
 * entry, and picker and camera results are inserted in front of that entry. Tapping add first
 * requests storage and camera permission; once granted, a bottom dialog chooses between the system
 * camera and the Matisse picker. On commit, images are shrunk to JPEG copies in the cache dir on a
 * pool thread, and a Handler message carries the file list back to the main thread for the upload.
 * showResult closes the screen with RESULT_OK, while showErrorResult only dismisses the progress
 * dialog.
 */
package com.midanor.dtfeedback.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.BitmapUtil;
import com.midanor.dtbase.utils.ThreadPoolUtils;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtfeedback.R;
import com.midanor.dtfeedback.adapter.ScreenshotAdapter;
import com.midanor.dtfeedback.controller.FeedbackController;
import com.midanor.dtuser.dialog.ChooseImgDialog;
import com.midanor.dtfeedback.view.MaxLengthWatcher;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 意见反馈
 */
@Router("AddFeedbackActivity")
public class AddFeedbackActivity extends BaseActivity
        implements ScreenshotAdapter.OnClickListener, ChooseImgDialog.OnChooseImgItemClick {

    private ImageView mIvLeft;
    private TextView mTvTitle;
    private RecyclerView mRvScreenshots;
    private AppCompatEditText mEtContent;
    private ScreenshotAdapter mAdapter;
    /**
     * Because the list ends with one empty entry, size() > 1 means at least one image is attached.
     */
    private List<String> mPaths;
    private TextView mTvNum;
    /**
     * Regex matching a single CR or LF. commit removes every match before it checks the length.
     */
    private static final String NEWLINE = "\r|\n";
    private ChooseImgDialog mChooseImgDialog;
    private static final int MESSAGE_COMMIT = 0;
    private FeedbackController mController;
    /**
     * Set in onDestroy, so a commit message that arrives late no longer reaches the controller.
     */
    private boolean mDestroyed;
    /**
     * Compressed files to upload. The worker thread rebuilds this list on each commit, and the
     * Handler reads it afterwards.
     */
    private ArrayList<File> mFiles = new ArrayList<>();
    /**
     * Limit received from the adapter in addScreenshot. It is kept here until the user picks the
     * album option.
     */
    private int mMaxSelectable;
    private static final int REQUEST_CODE_CHOOSE = 110;
    private static final int REQUEST_CAMERA = 111;
    private static final int PERMISSION_REQ_CODE = 112;
    /**
     * Shared by the text watcher and the length check in commit.
     */
    private static final int MAX_NUMBER = 500;
    /**
     * Feedback type sent with every commit. Nothing in this screen changes it.
     */
    private String mType = "建议";
    /**
     * Absolute path that the camera is told to write to. It is read back when REQUEST_CAMERA
     * returns RESULT_OK.
     */
    private String mPhotoPath;

    @Override
    protected int initLayout() {
        return R.layout.dtfeedback_activity_add_feedback;
    }

    @Override
    protected void findView() {
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRvScreenshots = (RecyclerView) findViewById(R.id.rv_screenshots);
        mEtContent = (AppCompatEditText) findViewById(R.id.et_content);
        mTvNum = (TextView) findViewById(R.id.tv_num);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        mTvTitle.setText("意见反馈");
        mChooseImgDialog = new ChooseImgDialog();
        mController = new FeedbackController(this);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        mPaths = new ArrayList<>();
        // Seeds the list with the trailing empty entry before the adapter receives it.
        mPaths.add("");
        mAdapter = new ScreenshotAdapter(mPaths, this, this);
        mRvScreenshots.setLayoutManager(mGridLayoutManager);
        mRvScreenshots.setAdapter(mAdapter);

    }

    private void insertExtraInfo() {
        int versionCode = -1;
        String versionName;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "获取失败";
        }
        mEtContent.setText(String.format(Locale.CHINA, "** 应用版本号： %s(%d)**%n** 系统版本：" +
                " %s**%n** 机型: %s**", versionName, versionCode, Build.VERSION.RELEASE, Build.MODEL));

    }


    @Override
    protected void initListener() {
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow reports RESULT_CANCELED, so the caller knows nothing was sent.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        mChooseImgDialog.setOnChooseImgItemClick(this);
        mEtContent.addTextChangedListener(new MaxLengthWatcher(MAX_NUMBER, mEtContent, mTvNum));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // Removes the trailing empty entry, appends the picked paths, then adds the empty
            // entry back so it stays last. Example: ["a", ""] with picks b and c becomes ["a",
            // "b", "c", ""].
            mPaths.remove(mPaths.size() - 1);
            mPaths.addAll(Matisse.obtainPathResult(intent));
            mPaths.add("");
            mAdapter.refreshData(mPaths);
            Log.d("Matisse", "Paths: " + Matisse.obtainPathResult(intent));
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // Same reshuffle for a camera shot, using the path that imageCapture stored.
            mPaths.remove(mPaths.size() - 1);
            mPaths.add(mPhotoPath);
            mPaths.add("");
            mAdapter.refreshData(mPaths);
        }
    }

    @Override
    public void addScreenshot(int maxSelectable) {
        mMaxSelectable = maxSelectable;
        checkPhotoPermission();


    }

    private void showBottomDialog() {
        mChooseImgDialog.show(getSupportFragmentManager(), "");
    }

    private void selectScreenshot(int maxSelectable) {
        // Images only, with numbered selection up to maxSelectable and in-picker capture through
        // the same FileProvider authority as imageCapture. The result comes back under
        // REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(maxSelectable)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.midanor.sygovernment.myprovider"))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    private void imageCapture() {
        //调用系统相机
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //判断内存卡是否可用，可用的话就进行存储
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Named by the current time in milliseconds, so each shot gets a new file at the root
            // of external storage.
            File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
            mPhotoPath = file.getAbsolutePath();
            Uri uri = Uri.fromFile(file);
            Uri imageUri = Build.VERSION.SDK_INT >= 24 ?
                    FileProvider.getUriForFile(AddFeedbackActivity.this,
                            "com.midanor.sygovernment.myprovider", file)
                    : uri;
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            Tools.showToast("SD卡不可用");
            // Without mounted storage the camera is not launched, and mPhotoPath keeps its
            // previous value.
            return;
        }
        startActivityForResult(intentCamera, REQUEST_CAMERA);
    }

    private void checkPhotoPermission() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Both permissions are requested together. AndPermission then calls the Yes or No method
        // below that is tagged with PERMISSION_REQ_CODE.
        AndPermission.with(this).requestCode(PERMISSION_REQ_CODE).permission(permissions).send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 只需要调用这一句，其它的交给AndPermission吧
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(PERMISSION_REQ_CODE)
    private void getCameraYes(List<String> grantPermissions) {
        showBottomDialog();
    }

    @PermissionNo(PERMISSION_REQ_CODE)
    private void getCameraNo(List<String> deniedPermissions) {
        // On denial this shows a non-cancelable dialog. Its positive button opens this app's
        // system settings page, and its negative button just closes it.
        new AlertDialog.Builder(this)
                .setTitle("友好提醒")
                .setMessage(getString(R.string.no_storage_permission))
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
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                }).setCancelable(false).show();
    }

    public void commit(View view) {
        // Length is measured after trimming and removing line breaks, so "ab\r\ncd" counts as 4.
        // This stripped text is also what gets sent.
        String content = mEtContent.getText().toString().trim().replaceAll(NEWLINE, "");
        if (TextUtils.isEmpty(content) || content.length() > MAX_NUMBER) {
            Tools.showToast("内容请控制在1~500字之间");
            return;
        }
        // The double-tap guard runs after validation, so an invalid tap still shows the length
        // toast.
        if (Tools.isFastDoubleClick()) {
            return;
        }

        // Anything beyond the trailing empty entry means images must be compressed before sending.
        if (mPaths.size() > 1) {
            commitToServerIncludeImage(content);
        } else {
            commitToServer(content);
        }
        // Shown after dispatch in both branches. showResult and showErrorResult dismiss it.
        showDialog("意见反馈,正在提交...");
    }

    /**
     * Success path: dismisses the dialog, then closes the screen with RESULT_OK.
     */
    public void showResult(String result) {
        dismissDialog();
        Tools.showToast(result);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Error path: the screen stays open, so the user can commit again.
     */
    public void showErrorResult(String result) {
        dismissDialog();
        Tools.showToast(result);
    }

    private void commitToServerIncludeImage(final String content) {

        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Snapshot of the files compressed by an earlier commit. mFiles is rebuilt from
                // scratch, so removed images drop out. A path whose cache file is in the snapshot
                // is reused without compressing it again; for example, a retry with the same two
                // images compresses neither.
                ArrayList<File> compressed = new ArrayList<>(mFiles);
                mFiles.clear();
                for (String path : mPaths) {
                    // Skips the trailing empty entry.
                    if (path.equals("")) {
                        continue;
                    }
                    File done = smallFile(path);
                    if (compressed.contains(done)) {
                        mFiles.add(done);
                        continue;
                    }
                    compressImage(path);

                }

                // The file list reaches the main thread through a Handler message, so the upload
                // starts only after every image has been processed.
                Message message = Message.obtain();
                message.what = MESSAGE_COMMIT;
                message.obj = content;
                mHandler.sendMessage(message);

            }
        });

    }

    /**
     * Created with this activity on the main thread. The message is ignored once mDestroyed is
     * set.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_COMMIT && !mDestroyed) {
                String content = (String) msg.obj;
                // Recreates the controller if it is null before sending.
                if (mController == null) {
                    mController = new FeedbackController(AddFeedbackActivity.this);
                }
                mController.commitFeedback(mType, content, mFiles);
            }
        }
    };


    private void commitToServer(String content) {
        // Text-only feedback sends an empty file list and leaves mFiles untouched.
        mController.commitFeedback(mType, content, new ArrayList<File>());
    }

    /** Where the smaller copy of the picture at this path goes, so the picture itself stays. */
    private File smallFile(String path) {
        // The file is named by the path's hashCode in hex, so the same path always maps to the
        // same cache file; a hash of 255 gives ff.jpg.
        return new File(getCacheDir(), Integer.toHexString(path.hashCode()) + ".jpg");
    }

    /**
     * Writes a smaller copy as JPEG at quality 50 to smallFile. A missing file, a null bitmap
     * or a stream that cannot open leaves it out of mFiles, so it is not uploaded.
     */
    private void compressImage(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        Bitmap newBitmap = BitmapUtil.getSmallBitmap(path);

        if (newBitmap == null) {
            return;
        }

        file = smallFile(path);
        // Removes any older copy before writing the new one.
        if (file.exists()) {
            file.delete();
        }

        OutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (stream == null) {
            return;
        }

        newBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        // The bitmap is recycled right after compress, because it is not used again.
        newBitmap.recycle();
        try {
            stream.flush();
            // The file is added only after flush succeeds. The stream is closed either way.
            mFiles.add(file);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Together with the cleared message queue, this flag stops a pending commit message from
        // uploading after the screen is gone.
        mDestroyed = true;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        dismissDialog();
    }

    @Override
    public void chooseImgItemClick(View view) {
        // Tag 0 opens the camera directly, tag 1 opens the Matisse picker, and any other tag does
        // nothing.
        int tag = (int) view.getTag();
        if (tag == 0) {
            imageCapture();
        } else if (tag == 1) {
            selectScreenshot(mMaxSelectable);
        }
    }
}
