/*
 * Lets a legal person view a seal image and set or replace it, but only after a face verification.
 * A set or update tap asks the server to start a verification and launches the ServiceFactory
 * verification with the returned url and bizNo. The outcome is synced from the SDK callback,
 * onNewIntent or onResume. A successful sync opens ChooseImgDialog, and the camera or gallery
 * photo is shrunk on a pool thread and passed through mHandler to the main thread for
 * LegalMokeySignController to upload. Shared fields carry the name, ID number, ticket ID and
 * certify ID between these steps, so syncing relies on the start step having run.
 */
package com.midanor.dtmokey.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.ThreadPoolUtils;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.LegalPersonalInfo;
import com.midanor.dtdataengine.body.SyAuthBody;
import com.midanor.dtdataengine.body.ZhiMaLiveAuth;
import com.midanor.dtdataengine.body.ZhiMaLiveParam;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.resp.BaseResp;
import com.midanor.dtdataengine.resp.MokeyIdResp;
import com.midanor.dtdataengine.resp.ZhiMaAuthResp;
import com.midanor.dtmokey.R;
import com.midanor.dtmokey.controller.LegalMokeySignController;
import com.midanor.dtuser.dialog.ChooseImgDialog;
import com.midanor.dtmokey.dialog.MokeyCommonDialog;
import com.midanor.dtuser.utils.GlideLoader;
import com.midanor.dtuser.utils.PhotoBitmapUtils;
import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Router("LegalMokeySignManageActivity")
public class LegalMokeySignManageActivity extends BaseActivity implements View.OnClickListener
        , ChooseImgDialog.OnChooseImgItemClick {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private RequestManager mRequestManager;
    private ImageView mIvSign;
    private TextView mTvNoSign;
    private LegalMokeySignController mLegalMokeySignController;
    /**
     * Set when the verification SDK reports 9001 (face scan not finished). onResume then clears it
     * and syncs the result once.
     */
    private boolean waitForResult;
    /**
     * mMokeySetDialog and mMokeyUpdateDialog are created by the set and update clicks but are not
     * shown then. initCompanySealImage shows whichever is non-null when told the image request
     * succeeded. Each OK button nulls its field, so a later refresh does not show it again.
     */
    private MokeyCommonDialog mMokeySetDialog;
    private MokeyCommonDialog mMokeyUpdateDialog;
    private String mUserName;
    private String mUserIdCode;
    /**
     * The ticket ID comes from initZMLiveAuth and the certify ID (the bizNo) from launchZMSDK.
     * synZMLiveAuthResult sends both back, and both stay null until the start step succeeds.
     */
    private String mTicketId;
    private String mCertifyId;
    private String uploadImg; // 拍摄的图片路径 在SD卡上获取
    private static final int CAMERA_REQUEST = 666;
    private static final int MESSAGE_COMMIT = 6;
    private File mFile;
    private Bitmap newBitmap;
    private Message message;
    private TextView mTvSetSign;
    private TextView mTvUpdateSign;

    /**
     * A Handler built without a Looper binds to the thread that creates it. The activity is
     * constructed on the main thread, so handleMessage runs there even though the file was written
     * on a pool thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only MESSAGE_COMMIT carries a file; other message codes are ignored.
            if(msg.what == MESSAGE_COMMIT) {
                mFile = (File) msg.obj;
                if(mFile != null){
                    commitPhotoToServer(mFile);
                }
            }
        }
    };

    private void commitPhotoToServer(File file) {
        mLegalMokeySignController.uploadImg(file);
    }

    @Override
    protected int initLayout() {
        return R.layout.dtmokey_activity_legal_sign_manage;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvSign = (ImageView) findViewById(R.id.iv_sign);
        mTvNoSign = (TextView) findViewById(R.id.tv_no_sign);
        mTvSetSign = (TextView) findViewById(R.id.tv_set_sign);
        mTvUpdateSign = (TextView) findViewById(R.id.tv_update_sign);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("签章管理");
        mRequestManager = Glide.with(this);
        // The controller is created here, and the current seal is requested as soon as the screen
        // opens.
        mLegalMokeySignController = new LegalMokeySignController(this);
        mLegalMokeySignController.getCompanySealImage(false);
        if (savedInstanceState != null) {
            uploadImg = savedInstanceState.getString("uploadImg");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app can push this activity out of memory. The path is saved so uploadImg is
        // restored in initView and is not null when the camera result arrives.
        outState.putString("uploadImg", uploadImg);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvSetSign.setOnClickListener(this);
        mTvUpdateSign.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Android calls onNewIntent before onResume. When the app is reopened through a URI, such
        // as the return URI passed in initZMLiveAuth, the sync runs here, and clearing
        // waitForResult keeps onResume from running it a second time.
        if (intent == null) {
            return;
        }
        if (intent.getData() != null) {
            waitForResult = false;
            synZMLiveAuthResult();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (waitForResult) {
            waitForResult = false;
            synZMLiveAuthResult();
        }

        // This runs on every resume. A logged-out user is sent away; otherwise getLegalUserData is
        // requested again each time the screen returns.
        if(Tools.isLogin()){
            if(mLegalMokeySignController!=null){
                mLegalMokeySignController.getLegalUserData();
            }
        }else{
            finish();
        }

    }

    /**
     * Stores the original name and ID number that initZMLiveAuth, synZMLiveAuthResult and
     * onActivityResult put into their request bodies. A null record or null data leaves the
     * previous values in place.
     */
    public void initUserData(LegalPersonalInfo info){
        if (info == null || info.getData() == null) {
            return;
        }
        mUserName = info.getData().getOriginalName();
        mUserIdCode = info.getData().getOriginalIdnum();
    }

    /**
     * When the response, its data or its scan is null, shows the no-seal state: placeholder text
     * and the set button. Otherwise loads the scan through Glide and shows the update button
     * instead, so exactly one of the two buttons is visible.
     */
    public void initCompanySealImage(MokeyIdResp mokeyIdResp ,boolean isRequestImgSuccess) {
        if (mokeyIdResp == null || mokeyIdResp.getData() == null || mokeyIdResp.getData().getScan()==null) {
            mTvNoSign.setVisibility(View.VISIBLE);
            mIvSign.setVisibility(View.GONE);
            mTvUpdateSign.setVisibility(View.GONE);
            mTvSetSign.setVisibility(View.VISIBLE);
        } else {
            mTvNoSign.setVisibility(View.GONE);
            mIvSign.setVisibility(View.VISIBLE);
            mRequestManager.load(mokeyIdResp.getData().getScan()).into(mIvSign);
            mTvUpdateSign.setVisibility(View.VISIBLE);
            mTvSetSign.setVisibility(View.GONE);
        }

        // With true, any dialog left by a set or update click is shown on top of the refreshed
        // image.
        if(isRequestImgSuccess) {
            if (mMokeySetDialog != null) {
                mMokeySetDialog.show();
            }
            if (mMokeyUpdateDialog != null) {
                mMokeyUpdateDialog.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_set_sign) {
            // Set and update run the same verification and upload path. They differ only in the
            // success text of the dialog they prepare.
            initZMLiveAuth();
            mMokeySetDialog = new MokeyCommonDialog(this);
            mMokeySetDialog.setContent("设置成功");
            mMokeySetDialog.setOnOkClickListener(new MokeyCommonDialog.onOkClickListener() {
                @Override
                public void onOkClick(View view) {
                    mMokeySetDialog = null;
                }
            });
        } else if (id == R.id.tv_update_sign) {
            initZMLiveAuth();
            mMokeyUpdateDialog = new MokeyCommonDialog(this);
            mMokeyUpdateDialog.setContent("更新成功");
            mMokeyUpdateDialog.setOnOkClickListener(new MokeyCommonDialog.onOkClickListener() {
                @Override
                public void onOkClick(View view) {
                    mMokeyUpdateDialog = null;
                }
            });
        }
    }

    /**
     * Collects whichever of the storage and camera permissions is missing and requests them with
     * code 0. Below Android 6.0, or when nothing is missing, it goes straight to applyAuth.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = null;
            if (checkSelfPermission(Manifest.permission
                    .WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions = new ArrayList<>();
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission
                    .CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions = permissions == null ? new ArrayList<String>() : permissions;
                permissions.add(Manifest.permission.CAMERA);
            }

            if (permissions == null) {
                applyAuth();
            } else {
                String[] permissionsT = new String[permissions.size()];
                permissions.toArray(permissionsT);
                requestPermissions(permissionsT, 0);
            }
        } else {
            applyAuth();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first grant result decides whether live detection starts; a refusal only shows a
        // toast.
        if (requestCode == 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                applyAuth();
            } else {
                Toast.makeText(this, R.string.txt_error_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Request code 20 routes the live detection result to the first branch of onActivityResult.
     */
    public void applyAuth() {
        Intent intent = new Intent(LegalMokeySignManageActivity.this, CTIDLiveDetectActivity.class);
        startActivityForResult(intent, 20);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 20) {
            if (resultCode == RESULT_OK && data != null) {
                // The detector returns a result bundle. Its check_pass flag chooses between
                // sending the thumbnail for a real-person check and explaining the failure.
                Bundle result_bundle = data.getBundleExtra("result");

                boolean check_pass = result_bundle.getBoolean("check_pass");
                String mBadReason = result_bundle.getString("mBadReason");

                if (check_pass) {
                    byte[] img_bytes = result_bundle.getByteArray("pic_thumbnail");
                    byte[] facedata_bytes = result_bundle.getByteArray("encryption");
                    // Both arrays must be present; otherwise the result is dropped without a
                    // message.
                    if(img_bytes == null || facedata_bytes == null){
                        return;
                    }
                    String token = SharedPreferencesUtil.getString("access_token", "");
                    SyAuthBody syAuthBody = new SyAuthBody();
                    syAuthBody.setName(mUserName);
                    syAuthBody.setIdCode(mUserIdCode);
                    syAuthBody.setType(2);
                    // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the
                    // request body.
                    syAuthBody.setImage(Base64.encodeToString(img_bytes, Base64.NO_WRAP));
                    syAuthBody.setToken(token);
                    syAuthBody.setAuthChannelId(22);
                    syAuthBody.setAuthChannelCode("gonganYiSuoSeniAuth");
                    mLegalMokeySignController.syRealPersonAuth(syAuthBody);
                }else {
                    // Each listed mBadReason code maps to its own toast. A null or unlisted code
                    // falls back to the same message as 003.
                    if(mBadReason != null && mBadReason.equalsIgnoreCase("001")){
                        Tools.showToast("抱歉！请确保人脸始终在屏幕中");
                    }else if(mBadReason != null && mBadReason.equalsIgnoreCase("002")){
                        Tools.showToast("抱歉！请确保屏幕中只有一张脸");
                    }else if(mBadReason != null && mBadReason.equalsIgnoreCase("003")){
                        Tools.showToast("抱歉！您的动作不符合");
                    }else if(mBadReason != null && mBadReason.equalsIgnoreCase("004")){
                        Tools.showToast("抱歉！您的照片损坏太大");
                    }else if(mBadReason != null && mBadReason.equalsIgnoreCase("005")){
                        Tools.showToast("抱歉！您周围的环境光线过暗");
                    }else if(mBadReason != null && mBadReason.equalsIgnoreCase("006")){
                        Tools.showToast("抱歉！您周围的环境光线过亮");
                    }else if(mBadReason != null && mBadReason.equalsIgnoreCase("007")){
                        Tools.showToast("活检受到攻击");
                    }else if(mBadReason != null && mBadReason.equalsIgnoreCase("008")){
                        Tools.showToast("抱歉！超时");
                    }else if(mBadReason != null && mBadReason.equalsIgnoreCase("101")){
                        Tools.showToast("抱歉！请您保持静止不动");
                    }else{
                        Tools.showToast("抱歉！您的动作不符合");
                    }
                }
            }

        }else if(requestCode == 1002){
            // The gallery picker returns its choices as a string list under select_result. With
            // single select configured in initImageConfig it holds one path, which is compressed
            // and uploaded.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // 获取选择图片路径的集合
                List<String> pathList = data
                        .getStringArrayListExtra("select_result");
                for (String string : pathList) {
                    // 单选时
                    Log.i("ImagePathList", string);
                    compressImage(string);
                }
            }
        }else if(requestCode == CAMERA_REQUEST){
            if (resultCode == Activity.RESULT_OK) {
                // 若SD卡存在
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    Log.i("ImagePathList", uploadImg);
                    compressImage(uploadImg);
                } else {
                    // SD卡不存在时提示
                    Tools.showToast("SD卡不可用");
                }
            }
        }
    }

    /**
     * Opened after a successful verification sync. This activity receives the item clicks through
     * chooseImgItemClick.
     */
    public void showChooseImgDialog() {
        ChooseImgDialog chooseImgDialog = new ChooseImgDialog();
        chooseImgDialog.show(this.getSupportFragmentManager(), "");
        chooseImgDialog.setOnChooseImgItemClick(this);
    }

    @Override
    public void chooseImgItemClick(View view) {
        // The clicked item's Integer tag picks the source: 0 opens the camera, 1 opens the gallery
        // picker, and any other value does nothing.
        switch (((Integer) view.getTag()).intValue()) {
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
     * 拍摄
     */
    private void imageCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The photo goes to a fixed avatar.jpg in the external storage root, so each capture
            // overwrites the last. Its path is kept in uploadImg for the result.
            File file = new File(Environment.getExternalStorageDirectory(), "avatar.jpg");
            uploadImg = file.getAbsolutePath();
            Uri imgUri = Uri.fromFile(file);
            // From API 24, handing a file URI to another app throws FileUriExposedException, so a
            // FileProvider content URI is used instead.
            if (Build.VERSION.SDK_INT >= 24) {
                imgUri = FileProvider.getUriForFile(this,
                        "com.midanor.sygovernment.myprovider", file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            startActivityForResult(intent, CAMERA_REQUEST);
        } else {
            // SD卡不存在时提示
            Tools.showToast("SD卡不可用");
        }
    }

    /**
     * 初始化相册
     */
    private void initImageConfig() {
        GlideLoader loader = new GlideLoader();
        // singleSelect limits the picker to one image, which matches the single-file upload done
        // after the result.
        ImageConfig imageConfig = new ImageConfig
                .Builder(loader)
                .steepToolBarColor(getResources().getColor(R.color.black))
                .titleBgColor(getResources().getColor(R.color.black))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .singleSelect()
                .filePath("/ImageSelector/Pictures")
                .build();
        ImageSelector.open(this, imageConfig);
    }

    /**
     * 压縮图片
     */
    private void compressImage(final String imgPath) {
        // Decoding and writing run on a pool thread so they stay off the main thread. The result
        // comes back only through mHandler.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                final File imgFile = new File(imgPath);
                if (!imgFile.exists()) {
                    return;
                }
                // A missing source file or a null bitmap ends the task with nothing uploaded and
                // no message.
                newBitmap = PhotoBitmapUtils.getSmallBitmap(imgPath);

                if (newBitmap != null) {
                    // The smaller JPEG at quality 80 goes to the cache, so a file picked from the
                    // gallery stays as it was.
                    final File smallFile = new File(getCacheDir(), imgFile.getName());
                    FileOutputStream foStream = null;
                    try {
                        foStream = new FileOutputStream(smallFile);
                    } catch (FileNotFoundException e) {
                        Log.e("mokey", "FileNotFoundException:" + e);
                    }
                    if(foStream != null) {
                        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, foStream);
                        try {
                            foStream.flush();
                            //通過Handler上傳服務器
                            message = Message.obtain();
                            message.obj = smallFile;
                            message.what = MESSAGE_COMMIT;
                            mHandler.sendMessage(message);
                        } catch (IOException e) {
                            Log.e("mokey", "IOException:" + e);
                        }finally {
                            if(foStream != null){
                                try {
                                    foStream.close();
                                } catch (IOException e) {}
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels dialogs that were prepared but never dismissed, so they are not left attached to
        // a destroyed activity.
        if(mMokeySetDialog != null)
        {
            mMokeySetDialog.cancel();
            mMokeySetDialog = null;
        }

        if(mMokeyUpdateDialog != null)
        {
            mMokeyUpdateDialog.cancel();
            mMokeyUpdateDialog = null;
        }
    }

    private void initZMLiveAuth(){
        String token = SharedPreferencesUtil.getToken();
        // The start request carries the stored name and ID number, a return URI that can reopen
        // this screen, and the SDK's bizCode.
        ZhiMaLiveAuth zhiMaLiveAuth = new ZhiMaLiveAuth(mUserName, mUserIdCode,
                1, token, "syzwfw://legalmokeysignmanageactivity", ServiceFactory.build().getBizCode(LegalMokeySignManageActivity.this));

        DataRepository.sRemoteUserDataRepository.initLiveZmCertify(zhiMaLiveAuth, new IRequestCallback<ZhiMaAuthResp>() {
            @Override
            public void onFetchSuccess(ZhiMaAuthResp zhiMaAuthResp) {
                // The ticket ID is kept for the later sync, and the url and bizNo go straight to
                // launchZMSDK.
                mTicketId = zhiMaAuthResp.getData().getTicketId();
                launchZMSDK(zhiMaAuthResp.getData().getUrl(), zhiMaAuthResp.getData().getBizNo());
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    public void launchZMSDK(String url,String bizNo) {
        // bizNo serves as the certifyId for the SDK and is kept for synZMLiveAuthResult.
        mCertifyId = bizNo;
        JSONObject data = new JSONObject();
        data.put("bizCode", ServiceFactory.build().getBizCode(LegalMokeySignManageActivity.this));
        data.put("url", url); // url为服务端调用“初始化”能力后获取到的
        data.put("certifyId", bizNo); // certifyId为服务端调用“初始化”能力后获取到的
        // startService reports through onResponse. Only 9000 syncs at once, 9001 defers the sync
        // to the next onResume or onNewIntent, and other codes leave the screen unchanged.
        ServiceFactory.build().startService(LegalMokeySignManageActivity.this, data, new ICallback() {
            @Override
            public void onResponse(Map<String, String> resultMap) {
                if (resultMap == null) {
                    return;
                }
                String resultStatus = resultMap.get("resultStatus");
                /**
                 * 返回码代表认证情况，9000认证成功以及之后默认认证失败
                 */
                if(Tools.isEmpty(resultStatus)){
                    return;
                }
                switch (resultStatus) {
                    case "9000":
                        /**
                         * 认证成功
                         */
                        synZMLiveAuthResult();
                        break;
                    case "6001":
                        /**
                         * 认证取消，用户主动退出。
                         */
                        break;
                    case "4000":
                        /**
                         * 未知系统错误
                         */
                        break;
                    case "6002":
                        /**
                         * 网络错误
                         */
                        break;
                    case "9001":
                        /**
                         * 认证刷脸还未完成，需要后续同步芝麻认证结果
                         */
                        waitForResult = true;
                        break;
                    default:
                        /**
                         * 认证失败
                         */
                        break;
                }
            }
        });
    }

    public void synZMLiveAuthResult(){
        // Sends the name, ID number, certify ID, ticket ID and current token so the server can
        // confirm the verification. On success the user picks the seal image; on failure the
        // server's error detail is shown.
        ZhiMaLiveParam zhiMaLiveParam = new ZhiMaLiveParam();
        zhiMaLiveParam.setUserName(mUserName);
        zhiMaLiveParam.setIdCard(mUserIdCode);
        zhiMaLiveParam.setBizNo(mCertifyId);
        zhiMaLiveParam.setTicketId(mTicketId);
        zhiMaLiveParam.setToken(SharedPreferencesUtil.getToken());
        DataRepository.sRemoteUserDataRepository.synLiveZmCertifyResultV2(zhiMaLiveParam, new IRequestCallback<BaseResp>() {
            @Override
            public void onFetchSuccess(BaseResp baseResp) {
                Toast.makeText(LegalMokeySignManageActivity.this,"认证成功",Toast.LENGTH_SHORT).show();
                showChooseImgDialog();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Toast.makeText(LegalMokeySignManageActivity.this,errorMessage.getErrorDetail(),Toast.LENGTH_SHORT).show();
            }
        });
    }
}
