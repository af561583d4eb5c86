/*
 * Shows the signed-in user's profile and lets them replace their avatar. On each onResume,
 * PersonInfoController is asked for fresh data while the user is logged in; otherwise the screen
 * closes. initUserData turns a UserInfo into display fields and rebuilds the settings list, and
 * tapping a row opens the matching editing screen. Tapping the avatar requests camera and storage
 * permission, then offers camera capture or a gallery pick. The chosen file is shrunk on a pool
 * thread, handed back through mHandler and uploaded by SetAvatarController; updateAvatar then
 * stores the returned value and previews the local file.
 */
package com.midanor.dtuser.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midanor.annotation.Router;
import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.ThreadPoolUtils;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtrouter.Routers;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.PersonInfoController;
import com.midanor.dtuser.controller.SetAvatarController;
import com.midanor.dtuser.dialog.ChooseImgDialog;
import com.midanor.dtview.utils.GlideCircleTransform;
import com.midanor.dtuser.utils.GlideLoader;
import com.midanor.dtuser.utils.PhotoBitmapUtils;
import com.midanor.dtview.bean.CommonSettingInfo;
import com.midanor.dtview.component.CommonSettingViewBinder;
import com.midanor.dtview.holder.CommonSettingViewHolder;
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

@Router("PersonInfoActivity")
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener, CommonSettingViewHolder.onSettingClickListener, ChooseImgDialog.OnChooseImgItemClick {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private LinearLayout mLlUserIcon;
    private RecyclerView mRvPersonInfoView;
    private MultiTypeAdapter mMultiTypeAdapter;
    /**
     * Backing list given to the adapter. It is cleared and refilled on every initRecyclerViewData
     * call, so repeated fetches replace rows rather than adding duplicates.
     */
    private Items mItems = new Items();
    private ImageView mIvUserIcon;

    /**
     * Display values filled by initUserData and read when the rows are built. They stay null until
     * the first successful fetch.
     */
    private String mLoginName;
    private String mRealName;
    private String mIdNumber;
    private String mEmail;
    private String mAuthLevel;
    private String mPhoneNumber;
    private String mDefaultAddress;
    private String mOriginalPhone;

    private CommonSettingViewBinder mCommonSettingViewBinder;

    private PersonInfoController mPersonInfoController;
    private SetAvatarController mSetAvatarController;

    private static final int CAMERA_PERMISSION_CODE = 100;
    private static final int CAMERA_REQUEST = 666;
    /**
     * Last compressed avatar file. mHandler sets it on the main thread, and updateAvatar reuses it
     * for the local preview.
     */
    private File mFile;
    /**
     * Message code that mHandler acts on; a message with any other what value is ignored.
     */
    private static final int MESSAGE_COMMIT = 6;
    private Bitmap newBitmap;
    private Message message;
    /**
     * Absolute path the camera app is told to write to. The capture result is read from here, not
     * from the returned Intent, so it is also saved with the instance state.
     */
    private String uploadImg;

    private String iconUrl;

    /**
     * Created on the thread that builds the activity, which is the main thread. The compression
     * worker uses it to hand its file back so the upload call starts from there.
     */
    @SuppressLint("HandlerLeak")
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
    protected int initLayout() {
        return R.layout.dtuser_activity_person_info;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlUserIcon = (LinearLayout) findViewById(R.id.ll_user_icon);
        mIvUserIcon = (ImageView) findViewById(R.id.iv_user_head);
        mRvPersonInfoView = (RecyclerView) findViewById(R.id.rv_person_info_view);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("用户信息");
        mPersonInfoController = new PersonInfoController(this);
        mSetAvatarController = new SetAvatarController(this);
        initRecyclerView();

    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mLlUserIcon.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is reloaded on every resume, so edits made in the screens opened from here show up
        // on return. A logged-out user is sent away instead.
        if (Tools.isLogin()) {
            if (mPersonInfoController != null) {
                mPersonInfoController.fetchUseInfo();

            }
        } else {
            finish();
        }
    }

    @SuppressWarnings("unchecked")
    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        mCommonSettingViewBinder = new CommonSettingViewBinder();
        mCommonSettingViewBinder.setMarginLeft(15);
        mCommonSettingViewBinder.setOnSettingClickListener(this);
        mMultiTypeAdapter.register(CommonSettingInfo.class, mCommonSettingViewBinder);

        mRvPersonInfoView.setLayoutManager(new LinearLayoutManager(this));
        // Adds 10dp above the rows at adapter positions 0 and 7 and a 1dp gap below each row, so
        // the background shows through as a separator.
        mRvPersonInfoView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 7) {
                    outRect.top = Tools.dp2px(10f);
                }
                if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount()) {
                    outRect.bottom = Tools.dp2px(1);
                }
            }
        });
        mRvPersonInfoView.setAdapter(mMultiTypeAdapter);
    }

    /**
     * Builds the rows in display order: login name, real name, ID number, email, phone, auth
     * level, identity code. The left labels are the same strings onSettingClick matches, so the
     * first three rows have no action when tapped.
     */
    public void initRecyclerViewData() {
        CommonSettingInfo info1 = new CommonSettingInfo();
        info1.setTvLeft("用户名");
        info1.setTvRight(mLoginName);
        setCommon(info1);

        CommonSettingInfo info2 = new CommonSettingInfo();
        info2.setTvLeft("姓名");
        info2.setTvRight(mRealName);
        setCommon(info2);

        CommonSettingInfo info3 = new CommonSettingInfo();
        info3.setTvLeft("身份证号");
        info3.setTvRight(mIdNumber);
        setCommon(info3);

        CommonSettingInfo info4 = new CommonSettingInfo();
        info4.setTvLeft("电子邮箱");
        info4.setTvRight(mEmail);
        info4.setIvRightResId(R.drawable.dtuser_ic_common_setting_right);
        setCommon(info4);

        CommonSettingInfo info5 = new CommonSettingInfo();
        info5.setTvLeft("手机号");
        info5.setTvRight(mPhoneNumber);
        info5.setIvRightResId(R.drawable.dtuser_ic_common_setting_right);
        setCommon(info5);

        CommonSettingInfo info6 = new CommonSettingInfo();
        info6.setTvLeft("认证等级");
        info6.setTvRight(mAuthLevel);
        info6.setIvRightResId(R.drawable.dtuser_ic_common_setting_right);
        setCommon(info6);

        CommonSettingInfo info7 = new CommonSettingInfo();
        info7.setTvLeft("收货地址");
        info7.setIvRightResId(R.drawable.dtuser_ic_common_setting_right);
        setCommon(info7);

        CommonSettingInfo info8 = new CommonSettingInfo();
        info8.setTvLeft("身份码");
        info8.setIvRightResId(R.drawable.dtuser_ic_common_setting_right);
        setCommon(info8);

        // the receiving address entry (info7) is built but not listed
        mItems.clear();
        mItems.add(info1);
        mItems.add(info2);
        mItems.add(info3);
        mItems.add(info4);
        mItems.add(info5);
        mItems.add(info6);
        mItems.add(info8);

        initPersonInfoData(mItems);
    }

    /**
     * Shared styling for every row: dark 16sp label on the left and grey 16sp value on the right.
     */
    private void setCommon(CommonSettingInfo info) {
        info.setTvLeftColorId(R.color.black_333);
        info.setTvLeftTextSize(16);
        info.setTvRightColorId(R.color.grey_a2);
        info.setTvRightTextSize(16);
    }

    /**
     * Fills the fields from a fetched UserInfo and rebuilds the list. A null UserInfo or null data
     * leaves the screen unchanged.
     */
    public void initUserData(UserInfo userInfo) {
        // isDestroyed exists only from API 17. Returning early matters because Glide.with rejects
        // a destroyed activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed())
                return;
        }
        if (userInfo != null && userInfo.getData() != null) {
            // Caches the auth level in preferences, writing only when it differs from the stored
            // value.
            if (!TextUtils.equals(SharedPreferencesUtil.getString("auth_level", ""), userInfo.getData().getAuthlevel())) {
                SharedPreferencesUtil.putString("auth_level", userInfo.getData().getAuthlevel());
            }
            iconUrl = userInfo.getData().getHeadpicture();
            Glide.with(this).load(iconUrl).placeholder(R.drawable.dtuser_ic_user_icon).transform(new GlideCircleTransform(this)).into(mIvUserIcon);

            // A missing real name or ID number shows 未认证, while a missing login name or email
            // shows empty text.
            mLoginName = userInfo.getData().getOriginalLoginname() == null ? "" : userInfo.getData().getOriginalLoginname();
            mRealName = userInfo.getData().getUsername() == null ? "未认证" : userInfo.getData().getUsername();
            mIdNumber = userInfo.getData().getIdnum() == null ? "未认证" : userInfo.getData().getIdnum();
            mEmail = userInfo.getData().getEmail() == null ? "" : userInfo.getData().getEmail();
            String authLevel = userInfo.getData().getAuthlevel();
            // Maps the numeric level to a label: "2" gives 初级实名认证, "3" and "4" both give 高级实名认证,
            // and "1", null or any other value gives 未实名.
            switch (authLevel == null ? "" : authLevel) {
                case "1":
                    mAuthLevel = "未实名";
                    break;
                case "2":
                    mAuthLevel = "初级实名认证";
                    break;
                case "3":
                    mAuthLevel = "高级实名认证";
                    break;
                case "4":
                    mAuthLevel = "高级实名认证";
                    break;
                default:
                    mAuthLevel = "未实名";
                    break;
            }
            // An empty mobile number keeps the previously held phone values instead of clearing
            // them.
            if (!TextUtils.isEmpty(userInfo.getData().getMobilephone())) {
                mPhoneNumber = userInfo.getData().getMobilephone();
                mOriginalPhone = userInfo.getData().getOriginalPhone();
            }
            initRecyclerViewData();
        }
    }

    /**
     * Replaces the adapter's data and redraws the whole list, with no per-item diffing.
     */
    private void initPersonInfoData(Items items) {
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.ll_user_icon) {
            checkPermission();
        }
    }

    @Override
    public void onSettingClick(View view) {
        // Dispatches on the tapped row's String tag. The phone row passes the current mPhoneNumber
        // to ChangePhoneActivity under "phoneSecretNumber". Unmatched tags do nothing.
        switch ((String) view.getTag()) {
            case "收货地址":
                Routers.open(this, "router://ReceivingAddressActivity");
                break;
            case "认证等级":
                turnToNextActivity(AuthIdentityActivity.class);
                break;
            case "手机号":
                Bundle mBundleB = new Bundle();
                mBundleB.putString("phoneSecretNumber", mPhoneNumber);
                turnToNextActivity(ChangePhoneActivity.class,mBundleB);
                break;
            case "电子邮箱":
                turnToNextActivity(ChangeEmailActivity.class);
                break;
            case "身份码":
                OpenUrlUtil.openUrl(this, App.IDENTITY_QR_URL);
                break;
            default:
        }
    }

    /**
     * AndPermission sends the request. The result arrives in onRequestPermissionsResult, which
     * hands it back to AndPermission; that then calls getCameraYes or getCameraNo, matched by
     * CAMERA_PERMISSION_CODE.
     */
    private void checkPermission() {
        AndPermission.with(this)
                .requestCode(CAMERA_PERMISSION_CODE)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(CAMERA_PERMISSION_CODE)
    private void getCameraYes(List<String> grantedPermissions) {
        // Shows the picker dialog; its item taps come back to chooseImgItemClick.
        ChooseImgDialog chooseImgDialog = new ChooseImgDialog();
        chooseImgDialog.show(getSupportFragmentManager(), "");
        chooseImgDialog.setOnChooseImgItemClick(this);
    }

    @PermissionNo(CAMERA_PERMISSION_CODE)
    private void getCameraNo(List<String> refusedPermissions) {
        // On refusal, shows a non-cancelable dialog whose positive button opens this app's system
        // settings page. The negative button only dismisses it.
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

    @Override
    public void chooseImgItemClick(View view) {
        // Tag 0 starts camera capture and tag 1 opens the gallery selector; any other tag is
        // ignored.
        switch ((Integer) view.getTag()) {
            case 0:
                imageCapture();
                break;
            case 1:
                initImageConfig();
                break;
            default:
        }
    }

    private void imageCapture() {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File image = new File(Environment.getExternalStorageDirectory(), "avatar.jpg");
            uploadImg = image.getAbsolutePath();
            Uri uri = Uri.fromFile(image);
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, "com.midanor.sygovernment.myprovider", image);
            }
            i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(i, CAMERA_REQUEST);
        } else {
            Tools.showToast("SD卡不可用");
        }
    }

    //启动ImageSelectorAPI
    private void initImageConfig() {
        final GlideLoader loader = new GlideLoader();
        // Opens a single-selection picker with cropping. The chosen path comes back to
        // onActivityResult.
        ImageConfig imageConfig = new ImageConfig.Builder(loader)
                .steepToolBarColor(getResources().getColor(R.color.black))
                .titleBgColor(getResources().getColor(R.color.black))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .crop()   // 开启裁剪功能，不设置为不裁剪
                .singleSelect()// 单选, 默认为多选
                .filePath("/ImageSelector/Pictures")
                .build();
        ImageSelector.open(this, imageConfig);   // 开启图片选择器
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the controller's dialog for any OK result, before checking which request it was.
        // Gallery results come with request code 1002 and a "select_result" path list, and each
        // path is compressed and uploaded separately. Camera results reuse uploadImg, because the
        // photo was written where imageCapture asked.
        if (resultCode == RESULT_OK) {
            mSetAvatarController.showDialog();
            if (requestCode == 1002 && data != null) {
                List<String> pathList = data.getStringArrayListExtra("select_result");
                for (String path : pathList) {
                    Log.i("ImagePathList", path);
                    compressImage(path);
                }
            } else if (requestCode == CAMERA_REQUEST) {

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Log.i("ImagePathList", uploadImg);
                    compressImage(uploadImg);
                } else {
                    Tools.showToast("SD卡不可用");
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the capture path in case the activity is recreated while the camera app is in
        // front.
        outState.putString("upload_img", uploadImg);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        uploadImg = savedInstanceState.getString("upload_img");
    }

    //压缩图片并覆盖原文件,通过mHandler发出该File对象

    private void compressImage(String imgurl) {
        // Runs on a pool thread. It loads a reduced bitmap with PhotoBitmapUtils, deletes the
        // original and writes the bitmap back to the same path as JPEG at quality 80. A missing
        // file, a null bitmap or a stream that cannot be opened posts nothing, so no upload
        // follows. The message is posted only after the flush succeeds.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                final File file = new File(imgurl);

                if (!file.exists()) {
                    return;
                }
                newBitmap = PhotoBitmapUtils.getSmallBitmap(imgurl);
                if (newBitmap != null) {
                    if (file.exists()) {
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
                }
            }
        });

    }


    /**
     * Called only from mHandler, on the main thread, with the rewritten file.
     */
    private void commitPhotoToServer(File path) {
        mSetAvatarController.uploadImg(path);

    }

    /**
     * Treats the result's data as a String, so the casts fail for any other type. It stores that
     * value under "icon" and passes it to the controller, then previews the local file if one was
     * produced.
     */
    public void updateAvatar(CommonInfo s) {
        SharedPreferencesUtil.putString("icon", (String) s.getData());
        mSetAvatarController.updateAvatar((String) s.getData());
        if (mFile != null) {
            avatarPreview(mFile);
        }
    }

    /**
     * Memory and disk caches are skipped because every camera capture reuses the same avatar.jpg
     * path, so a cached image for that path could be an earlier photo.
     */
    private void avatarPreview(File path) {
        Glide.with(this).load(path).
                skipMemoryCache(true).
                diskCacheStrategy(DiskCacheStrategy.NONE).
                transform(new GlideCircleTransform(this)).
                into(mIvUserIcon);
    }


}
