/*
 * Form for a text suggestion of up to 500 characters with up to three photos. Adding a photo runs
 * permission request, then on grant a chooser overlay, then either the camera or a multi-select
 * picker. Both paths return in onActivityResult, where addItem builds thumbnails with delete
 * buttons. imageList, delList and paths are parallel lists kept in the same order as the thumbnail
 * views in mLlImg, and the add button hides at three entries. Commit only checks that trimmed text
 * is non-empty, then shows a success toast and closes.
 */
package com.midanor.dtfeedback.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.BitmapUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtfeedback.R;
import com.midanor.dtfeedback.view.MaxLengthWatcher;
import com.midanor.dtfeedback.view.ScrollEditText;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageLoader;
import com.yancy.imageselector.ImageSelector;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @desc    提议界面
 */
public class SuggestActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvLeft;
    private TextView mTvTitle;
    private ScrollEditText mEtInputSuggest;
    private TextView mTvNum;
    private LinearLayout mLlImg;
    private LinearLayout mLlAdd;
    private TextView mTvCommit;
    /**
     * Limit given to MaxLengthWatcher and repeated in the empty-content toast.
     */
    private static final int MAX_NUMBER = 500;
    private boolean isLogin;
    private RelativeLayout mRlSuggestPhotoChoose;
    private View mSetSuggestBg;
    private TextView mTvSuggestCancel;
    private TextView mTvSuggestPhoto;
    private TextView mTvSuggestSelectFromPhone;
    private static final String NEWLINE = "\r|\n";
    private Bitmap newBitmap;
    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    private final int CAMERA_REQUEST = 0;
    /**
     * Absolute path of the camera output file, or null when external storage was unavailable; kept
     * across recreation via the saved instance state.
     */
    private String upLoadimg;
    private static final int PERMISSION_REQ_CODE = 112;//权限请求码
    private static final int MESSAGE_COMMIT = 0;

    private ImageConfig imageConfig;
    /**
     * Selected image paths; its size is what the three-photo limit is checked against.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Delete buttons in thumbnail order; a tapped button's index here is the index used to remove
     * from every parallel list.
     */
    private ArrayList<ImageView> delList = new ArrayList<>();
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * Compressed cache copies collected by compressImage.
     */
    private ArrayList<File> files = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.dtfeedback_activity_suggest;
    }

    @Override
    protected void findView() {
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtInputSuggest = (ScrollEditText) findViewById(R.id.et_inputSuggest);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mLlImg = (LinearLayout) findViewById(R.id.ll_img);
        mLlAdd = (LinearLayout) findViewById(R.id.ll_add);
        mTvCommit = (TextView) findViewById(R.id.tv_commit);
        mRlSuggestPhotoChoose = (RelativeLayout) findViewById(R.id.rl_suggest_photo_choose);
        mSetSuggestBg = findViewById(R.id.set_suggest_bg);
        mTvSuggestCancel = (TextView) findViewById(R.id.tv_suggest_cancel);
        mTvSuggestPhoto = (TextView) findViewById(R.id.tv_suggest_photo);
        mTvSuggestSelectFromPhone = (TextView) findViewById(R.id.tv_suggest_select_from_phone);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("提议");
    }

    @Override
    protected void initListener() {
        mIvLeft.setOnClickListener(this);
        mLlAdd.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        mSetSuggestBg.setOnClickListener(this);
        mTvSuggestCancel.setOnClickListener(this);
        mTvSuggestPhoto.setOnClickListener(this);
        mTvSuggestSelectFromPhone.setOnClickListener(this);
        // The watcher receives both the edit field and the counter view, so the count display is
        // driven by the limit of 500.
        mEtInputSuggest.addTextChangedListener(new MaxLengthWatcher(MAX_NUMBER, mEtInputSuggest, mTvNum));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_add) {
            addPhoto();
        } else if (id == R.id.set_suggest_bg || id == R.id.tv_suggest_cancel) {
            //关闭选择图片的dialog
            mRlSuggestPhotoChoose.setVisibility(View.GONE);
        } else if (id == R.id.tv_suggest_photo) {
            //点击照相
            mRlSuggestPhotoChoose.setVisibility(View.GONE);
            imageCapture();
        } else if (id == R.id.tv_suggest_select_from_phone) {
            //选择照片
            mRlSuggestPhotoChoose.setVisibility(View.GONE);
            selectPhoto();
        } else if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_commit) {
            commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //显示输入框光标
        Tools.showInput(mEtInputSuggest);
    }
    @Override
    public void onPause() {
        super.onPause();
        //隐藏输入框光标
        Tools.hideInput(mEtInputSuggest);
    }

    /**
     * 显示选择照片方式
     */
    private void showSelectPhoto() {
        //如果正在输入将键盘收起
        if (Tools.isShow(SuggestActivity.this)) {
            Tools.hideInput(mEtInputSuggest);
        }
        mRlSuggestPhotoChoose.setVisibility(View.VISIBLE);
    }

    /**
     * 意见反馈添加照片
     */
    private void addPhoto() {
        // Only the permission request happens here; the chooser overlay opens from getCameraYes
        // once both permissions are granted.
        checkPhotoPermission();
    }

    /**
     * 照相
     */
    private void imageCapture() {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When external storage is not mounted, upLoadimg becomes null and the camera still starts
        // without EXTRA_OUTPUT, so the camera result is ignored in onActivityResult.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Output file is named after the current time in milliseconds, placed in the external
            // storage root.
            File appDir = new File(Environment.getExternalStorageDirectory(), new Date().getTime() + ".jpg");
            upLoadimg = appDir.getAbsolutePath();
            Uri fileUri = Uri.fromFile(appDir);
            //判断当前系统
            if (Build.VERSION.SDK_INT >= 24) {
                fileUri = FileProvider.getUriForFile(SuggestActivity.this, "com.midanor.sygovernment.myprovider", appDir);
            }
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        } else {
            upLoadimg = null;
            Tools.showToast("SD卡不可用");
        }
        startActivityForResult(imageCaptureIntent, CAMERA_REQUEST);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may cause this activity to be recreated; saving the path keeps it
        // available when the result comes back.
        outState.putString("upLoadimg", upLoadimg);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        upLoadimg = savedInstanceState.getString("upLoadimg");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; cancelled or failed results fall through without change.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case CAMERA_REQUEST:
                        if (upLoadimg == null) {
                            break;
                        }
                        List<String> images = new ArrayList<>();
                        images.add(upLoadimg);
                        addItem(images);
                        break;
                    // This branch reads the "select_result" string list from the returned intent
                    // and adds those paths.
                    case 1002:
                        if (data != null) {
                            addItem(data.getStringArrayListExtra("select_result"));
                        }
                        break;
                }
        }
    }

    /**
     * 选择照片添加照片
     * @param images
     */
    public void addItem(List<String> images) {
        // Each path becomes one thumbnail appended after the existing children. It is recorded at
        // the same index in paths, delList and imageList, which the delete handler relies on.
        for (final String path : images) {
            View view = LayoutInflater.from(SuggestActivity.this).inflate(R.layout.dtfeedback_item_photo, null);
            ImageView photo = (ImageView) view.findViewById(R.id.photo);
            ImageView del = (ImageView) view.findViewById(R.id.del);

            paths.add(path);
            delList.add(del);
            // Thumbnail is loaded from the path with a 200 by 200 target size.
            BitmapUtil.setSuitBitmap(this,photo,path,200,200);

            mLlImg.addView(view, mLlImg.getChildCount());
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Locates the tapped button by identity in delList and removes that index from
                    // the views and each list. With three photos, tapping the second delete gives
                    // count 1; entry 1 goes, two remain, and the add button reappears. This
                    // assumes photo views occupy mLlImg's children in list order from index 0.
                    int count = 0;
                    for (ImageView delitem : delList) {
                        if (v == delitem) {
                            mLlImg.removeViewAt(count);
                            imageList.remove(count);
                            delList.remove(count);
                            paths.remove(count);
                            if (3 - delList.size() == 0) {
                                mLlAdd.setVisibility(View.GONE);
                            } else {
                                mLlAdd.setVisibility(View.VISIBLE);
                            }
                            break;
                        }

                        count++;
                    }
                }
            });
            imageList.add(path);
            // The add button hides once three photos are held. For example, two existing plus one
            // new makes three.
            if (3 - imageList.size() == 0) {
                mLlAdd.setVisibility(View.GONE);
            } else {
                mLlAdd.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 判断文字个数是否满足条件提交
     */
    private void commit() {
        if (Tools.isShow(SuggestActivity.this)) {
            Tools.hideInput(mEtInputSuggest);
        }
        // Whitespace-only text counts as empty. Otherwise the success toast is shown and the
        // screen closes without sending anything.
        if (TextUtils.isEmpty(mEtInputSuggest.getText().toString().trim())) {
            Tools.showToast("内容请控制在1~500字之间");
        } else {
            Tools.showToast("提交成功");
            finish();
        }
    }


    /**
     * 缩放压缩图片
     * @param filePath
     */
    private void compressImage(String filePath) {
        // Writes a smaller copy as JPEG at quality 50 to the cache, so the picture itself stays. A
        // missing file or a null decoded bitmap leaves everything unchanged.
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }

        // Null from the scaler skips writing, as the existing comment notes.
        newBitmap = BitmapUtil.getSmallBitmap(filePath);
        if (newBitmap != null) {
            // Cache name is the hex hash of the source path, so compressing the same path again
            // deletes and replaces the earlier copy.
            file = new File(getCacheDir(), Integer.toHexString(filePath.hashCode()) + ".jpg");
            if (file.exists()) {
                file.delete();
            }

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // Out stays null when the file cannot be opened, in which case nothing is written or
            // recorded.
            if (out != null) {
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                try {
                    out.flush();
                    // The file is recorded only after a successful flush, so a failed write leaves
                    // files unchanged.
                    files.add(file);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the most recently compressed bitmap is held in newBitmap, so only that one is
        // recycled here.
        if (newBitmap != null) {
            newBitmap.recycle();
        }
    }

    /**
     * 请求相机和存储权限
     */
    private void checkPhotoPermission() {
        // Asks for camera and external-storage write under code 112. The outcome arrives through
        // onRequestPermissionsResult and is dispatched to the methods annotated with the same
        // code.
        AndPermission.with(this)
                .requestCode(PERMISSION_REQ_CODE)
                .permission(android.Manifest.permission.CAMERA
                        , android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to AndPermission is what makes getCameraYes or getCameraNo run.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(PERMISSION_REQ_CODE)
    private void getCameraYes(List<String> data) {
        // Granting both permissions opens the camera/gallery chooser overlay.
        showSelectPhoto();
    }

    @PermissionNo(PERMISSION_REQ_CODE)
    private void getCameraNo(List<String> data) {
        //如果正在输入将键盘收起
        if (Tools.isShow(SuggestActivity.this)) {
            Tools.hideInput(mEtInputSuggest);
        }

        // Non-cancelable dialog. The positive button opens this app's details page in system
        // settings, and the negative button only dismisses it.
        new AlertDialog.Builder(SuggestActivity.this)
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
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false).show();

    }

    /**
     * 选择照片
     */
    private void selectPhoto() {
        // With three images held, the picker is not opened.
        if (3 - imageList.size() == 0) {
            Tools.showToast("图片已经选满");
        } else {
            // Picker thumbnails are loaded by Glide with a placeholder and center-crop.
            imageConfig = new ImageConfig.Builder(
                    //ImageLoader
                    new ImageLoader() {
                        @Override
                        public void displayImage(Context context, String path, ImageView imageView) {
                            //用Glide加载图片
                            Glide.with(context).load(path)
                                    .placeholder(com.yancy.imageselector.R.mipmap.imageselector_photo)
                                    .centerCrop()
                                    .into(imageView);
                        }
                    })
                    //Steep toolBar color
                    .steepToolBarColor(getResources().getColor(R.color.black))
                    //titlebar bg color
                    .titleBgColor(getResources().getColor(R.color.black))
                    //Title color
                    .titleSubmitTextColor(getResources().getColor(R.color.white))
                    //TitleText color
                    .titleTextColor(getResources().getColor(R.color.white))
                    //configMultiSelect setMutiSelectMaxSize
                    .mutiSelect().mutiSelectMaxSize(3 - imageList.size())
                    //文件夹保存位置
                    .filePath("/ImageSelector/Pictures")
                    .build();

            // The picker's selection returns through onActivityResult and is added via addItem.
            ImageSelector.open(SuggestActivity.this, imageConfig);
        }
    }

    private void commitToServer(String image, String message) {

    }
}
