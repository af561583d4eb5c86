/*
 * Shows a legal-person account's avatar and a fixed five-row info list, and lets the user replace
 * the avatar. On each resume the controller is asked for the info when logged in, and
 * initLegalUserData caches the fetched strings and rebuilds the list through initRecyclerViewData.
 * Tapping the avatar row requests camera and storage permission; on grant a dialog offers camera
 * or gallery, and onActivityResult passes the resulting path to compressImage. That step rewrites
 * the file as a JPEG on a pool thread and posts it to mHandler, which starts the upload on the
 * main thread. updateLegalAvatar then hands the returned value to the controller and previews the
 * local file.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.ThreadPoolUtils;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.LegalPersonalInfo;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.LegalPersonInfoController;
import com.midanor.dtuser.controller.SetAvatarController;
import com.midanor.dtuser.dialog.ChooseImgDialog;
import com.midanor.dtview.utils.GlideCircleTransform;
import com.midanor.dtuser.utils.GlideLoader;
import com.midanor.dtuser.utils.PhotoBitmapUtils;
import com.midanor.dtview.bean.CommonSettingInfo;
import com.midanor.dtview.component.LegalCommonSettingViewBinder;
import com.midanor.dtview.holder.LegalCommonSettingViewHolder;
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

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Acts as its own listener for header clicks, info-row clicks and the image-source dialog.
 */
@Router("LegalPersonInfoActivity")
public class LegalPersonInfoActivity extends BaseActivity
                implements View.OnClickListener, LegalCommonSettingViewHolder.onSettingClickListener, ChooseImgDialog.OnChooseImgItemClick {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private LinearLayout mLlLegalUserIcon;
    private ImageView mIvLegalUserIcon;
    private RecyclerView mRvLegalPersonInfoView;
    private LegalPersonInfoController mLegalPersonInfoController;
    private SetAvatarController mSetAvatarController;
    private MultiTypeAdapter mMultiTypeAdapter;
    /**
     * One list object is reused for every rebuild; initRecyclerViewData clears and refills it and
     * hands it back to the adapter.
     */
    private Items mItems = new Items();
    private LegalCommonSettingViewBinder mCommonSettingViewBinder;
    /**
     * These display strings stay null until initLegalUserData runs, so the list built during
     * initView shows no right-hand text.
     */
    private String mLoginName;
    private String mCompanyName;
    private String mCreditCode;
    private String mAuthLevel;
    private String mUserIconUrl;
    /**
     * Request codes tie results back to their branches: 100 for the permission callbacks, 666 for
     * the camera in onActivityResult, and 6 as the handler message type.
     */
    private static final int CAMERA_PERMISSION_CODE = 100;
    private static final int CAMERA_REQUEST = 666;
    private static final int MESSAGE_COMMIT = 6;
    /**
     * Absolute path of the camera output file. It is saved in onSaveInstanceState and restored in
     * initView, so the path survives the activity being recreated while the camera app is in
     * front.
     */
    private String uploadImg;
    private String mCompanyPersonInfo;
    /**
     * Last compressed file delivered through the handler; updateLegalAvatar reads it to preview
     * the new avatar.
     */
    private File mFile;
    private Bitmap newBitmap;
    private Message message;
    /**
     * Created while the activity is constructed on the main thread, so it runs on the main looper;
     * it is the bridge that moves the compressed file from the pool thread back to the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Other message types are ignored; a null file starts no upload.
            if (msg.what == MESSAGE_COMMIT) {
                mFile = (File) msg.obj;
                if (mFile != null) {
                    commitPhotoToServer(mFile);
                }
            }
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_legal_person_info;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlLegalUserIcon = (LinearLayout) findViewById(R.id.ll_legal_user_icon);
        mIvLegalUserIcon = (ImageView) findViewById(R.id.iv_legal_user_icon);
        mRvLegalPersonInfoView = (RecyclerView) findViewById(R.id.rv_legal_person_info_view);

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("法人信息");
        mLegalPersonInfoController = new LegalPersonInfoController(this);
        mSetAvatarController = new SetAvatarController(this);
        // Builds the adapter and a first, still empty list before any data has been fetched.
        initRecyclerView();
        if (savedInstanceState != null) {
            // Restores the camera path so a capture finished after recreation can still be found.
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
        mIvBack.setOnClickListener(this);
        mLlLegalUserIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.ll_legal_user_icon) {
            // The avatar row opens the picker only after the permission flow grants access.
            checkPermission();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches on every resume, so returning from the staff screen or another page shows
        // current data; a logged-out user is sent away at once.
        if (Tools.isLogin()) {
            if (mLegalPersonInfoController != null) {
                mLegalPersonInfoController.getLegalInfo();
            }
        } else {
            finish();
        }

    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        mCommonSettingViewBinder = new LegalCommonSettingViewBinder();
        mCommonSettingViewBinder.setOnSettingClickListener(this);
        // Each row in this list is a CommonSettingInfo drawn by this binder, whose row clicks come
        // back to onSettingClick.
        mMultiTypeAdapter.register(CommonSettingInfo.class, mCommonSettingViewBinder);

        mRvLegalPersonInfoView.setLayoutManager(new LinearLayoutManager(this));
        mRvLegalPersonInfoView.setAdapter(mMultiTypeAdapter);

        initRecyclerViewData();
    }

    /**
     * 初始化法人信息用户信息
     * @param info 用户信息实体
     */
    public void initLegalUserData(LegalPersonalInfo info) {
        // Glide.with throws on a destroyed activity, so a late result is dropped. Below API 17
        // isDestroyed is unavailable and this check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }
        if (info == null || info.getData() == null) {
            return;
        }
        // The raw level code is stored before it is mapped to a display label.
        SharedPreferencesUtil.putString("auth_level", info.getData().getAuthlevel());
        mUserIconUrl = info.getData().getHeadpicture();
        Glide.with(this)
                .load(mUserIconUrl)
                .placeholder(R.drawable.dtuser_ic_user_icon)
                .transform(new GlideCircleTransform(LegalPersonInfoActivity.this)).into(mIvLegalUserIcon);
        // Null login name shows as empty; a null company name or credit code shows the
        // not-certified label.
        mLoginName = info.getData().getOriginalLoginname() == null ? "" : info.getData().getOriginalLoginname();
        mCompanyName = info.getData().getEnterpriseName() == null ? "未认证" : info.getData().getEnterpriseName();
        mCreditCode = info.getData().getCreditCode() == null ? "未认证" : info.getData().getCreditCode();
        String authLevel = info.getData().getAuthlevel() == null ? "" : info.getData().getAuthlevel();
        // Level mapping: "2" gives the primary label, and both "3" and "4" give the advanced
        // label. "1", an empty string from a null level, and any other code give the not-certified
        // label.
        switch (authLevel) {
            case "1":
                mAuthLevel = "未认证";
                break;

            case "2":
                mAuthLevel = "初级认证";
                break;

            case "3":
                mAuthLevel = "高级认证";
                break;

            case "4":
                mAuthLevel = "高级认证";
                break;

            default:
                mAuthLevel = "未认证";
                break;
        }
        initRecyclerViewData();
    }

    /**
     * 初始化RecyclerView相关数据
     */
    public void initRecyclerViewData() {
        // Rows are built in a fixed order: four label/value rows, then a navigation row with an
        // arrow icon, no value and no divider.
        CommonSettingInfo commonSettingInfo1 = new CommonSettingInfo();
        commonSettingInfo1.setTvLeft("用户名");
        commonSettingInfo1.setTvRight(mLoginName);

        CommonSettingInfo commonSettingInfo2 = new CommonSettingInfo();
        commonSettingInfo2.setTvLeft("企业名称");
        commonSettingInfo2.setTvRight(mCompanyName);

        CommonSettingInfo commonSettingInfo3 = new CommonSettingInfo();
        commonSettingInfo3.setTvLeft("统一社会信用代码");
        commonSettingInfo3.setTvRight(mCreditCode);

        CommonSettingInfo commonSettingInfo4 = new CommonSettingInfo();
        commonSettingInfo4.setTvLeft("认证等级");
        commonSettingInfo4.setTvRight(mAuthLevel);


        CommonSettingInfo commonSettingInfo5 = new CommonSettingInfo();
        commonSettingInfo5.setTvLeft("企业人员信息");
        commonSettingInfo5.setIvRightResId(R.drawable.dtuser_ic_common_setting_right);
        commonSettingInfo5.setDividerShow(false);

        // Clearing first keeps repeated rebuilds, one per resume, from stacking duplicate rows.
        mItems.clear();
        mItems.add(commonSettingInfo1);
        mItems.add(commonSettingInfo2);
        mItems.add(commonSettingInfo3);
        mItems.add(commonSettingInfo4);
        mItems.add(commonSettingInfo5);

        initLegalPersonInfoData(mItems);
    }

    /**
     * 给RecyclerView添加数据
     * @param items 添加的数据
     */
    private void initLegalPersonInfoData(Items items) {
        mMultiTypeAdapter.setItems(items);
        // A full refresh; every rebuild replaces all five rows.
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSettingClick(View view) {
        // Rows are told apart by the view tag compared against the row labels; only the staff-info
        // label navigates, and other tags do nothing.
        String tag = (String) view.getTag();
        switch (tag) {
            case "企业人员信息":
                turnToNextActivity(LegalCompanyUserActivity.class);
                break;
            default:
                break;
        }
    }

    private void checkPermission() {
        // Both permissions are requested together under one code; the outcome arrives through
        // onRequestPermissionsResult.
        AndPermission.with(this)
                .requestCode(CAMERA_PERMISSION_CODE)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding here lets AndPermission route the result to the methods annotated with the
        // matching code.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(CAMERA_PERMISSION_CODE)
    private void getCameraYes(List<String> data) {
        // On grant, a dialog offers the two image sources; its choice returns to
        // chooseImgItemClick.
        ChooseImgDialog chooseImgDialog = new ChooseImgDialog();
        chooseImgDialog.show(getSupportFragmentManager(),"");
        chooseImgDialog.setOnChooseImgItemClick(this);
    }

    @PermissionNo(CAMERA_PERMISSION_CODE)
    private void getCameraNo(List<String> data) {
        // On denial, a non-cancelable dialog offers a shortcut to this app's system settings page,
        // where the permission can be switched on.
        new AlertDialog.Builder(this).setTitle("友好提醒")
                .setMessage(getString(R.string.no_camera_permission))
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The app-details settings screen needs a package URI naming this app.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).setCancelable(false).show();
    }

    @Override
    public void chooseImgItemClick(View view) {
        // The tag holds the chosen position: 0 opens the camera, 1 opens the gallery, and anything
        // else is ignored.
        int position = (int) view.getTag();
        switch (position) {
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


    /**
     * 调用系统相机
     */
    private void imageCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // A fixed file name in the external storage root is used, so each capture overwrites the
        // previous one.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStorageDirectory(),"legalavatar.jpg");
            // The path is recorded before launch because the result is later read from this file,
            // not from the returned intent.
            uploadImg = file.getAbsolutePath();
            // From Android 7.0 a file URI given to another app throws, so a FileProvider content
            // URI is used there. The authority must match a provider that covers this file's
            // location.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                //将File对象转换为Uri
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            } else {    //Android 7.0适配
                Uri fileUri = FileProvider.getUriForFile(this, "com.midanor.sygovernment.myprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

            }
            startActivityForResult(intent, CAMERA_REQUEST); //启动照相
        } else {
            Tools.showToast("SD卡不可用");
        }

    }

    private void initImageConfig() {

        // Gallery picking is single-select with cropping, loads thumbnails through GlideLoader,
        // and uses black bars with white title text.
        ImageConfig imageConfig
                = new ImageConfig.Builder(
                new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.black))
                .titleBgColor(getResources().getColor(R.color.black))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .crop()
                .singleSelect()
                .filePath("/ImageSelector/Pictures")
                .build();

        ImageSelector.open(LegalPersonInfoActivity.this, imageConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            mSetAvatarController.showDialog();
            // Results with request code 1002 carry the chosen paths under "select_result"; each
            // path is compressed and uploaded in turn. The controller's showDialog is called
            // before the request code is checked.
            if (requestCode == 1002 && data != null) {

                List<String> pathList = data.getStringArrayListExtra("select_result");
                for (String path : pathList) {
                    Log.i("ImagePathList", path);
                    compressImage(path);
                }
            } else if (requestCode == CAMERA_REQUEST) {
                // The camera branch uses the path stored before launch, restored if the activity
                // was recreated.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Log.i("ImagePathList", uploadImg);
                    compressImage(uploadImg);
                } else {
                    Tools.showToast("SD卡不可用");
                }
            }
        }
    }

    /**
     * Runs on a pool thread because decoding and encoding the bitmap is slow. A missing file ends
     * the task silently, with no upload.
     */
    private void compressImage(final String imagePath) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(imagePath);
                if (!file.exists()) {
                    return;
                }
                // A null result from the bitmap helper stops the flow before the file is touched.
                newBitmap = PhotoBitmapUtils.getSmallBitmap(imagePath);
                if (newBitmap != null) {
                    if (file.exists()) {
                        // The source file is deleted and rewritten at the same path, so the picked
                        // or captured image is replaced by the JPEG at quality 80.
                        file.delete();
                    }
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        Logger.e(e, "Documents can't find");
                    }
                    if (fileOutputStream != null) {
                        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                        try {
                            fileOutputStream.flush();
                            // The file is handed over only after a successful flush; the stream is
                            // closed in every case.
                            message = Message.obtain();
                            message.obj = file;
                            message.what = MESSAGE_COMMIT;
                            // Handing off to mHandler moves the upload onto the main thread.
                            mHandler.sendMessage(message);
                        } catch (IOException e) {
                            Logger.e(e, "IO Exception ");
                        } finally {
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException e) {
                                    //ignore
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    private void commitPhotoToServer(File file) {
        mSetAvatarController.uploadImg(file);
    }

    /**
     * The returned data is treated as a String and passed to the controller; the avatar is then
     * previewed from the local file instead of reloading a URL.
     */
    public void updateLegalAvatar(CommonInfo commonInfo) {
        mSetAvatarController.updateLegalAvatar((String) commonInfo.getData());
        if (mFile != null) {
            avatarPreview(mFile);
        }
    }

    private void avatarPreview(File file) {
        // Memory and disk caches are skipped because the camera path is reused for each new photo,
        // and a cached copy would show the old image.
        Glide.with(this)
                .load(file)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideCircleTransform(LegalPersonInfoActivity.this)).into(mIvLegalUserIcon);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending upload message so none starts after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
