package com.midanor.dtuser.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtuser.controller.SetAvatarController;
import com.midanor.dtuser.dialog.ChooseImgDialog;
import com.j2c.enhance.SoLoad1899532353;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.lang.invoke.MethodHandles;
import java.util.List;

public class SetAvatarActivity extends BaseActivity implements View.OnClickListener, ChooseImgDialog.OnChooseImgItemClick {

    /**
     * This is the message code handled by mHandler, so it must differ from any other what value
     * sent there.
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
     * This request code is matched in onActivityResult, and it is distinct from
     * CAMERA_PERMISSION_CODE, which is 100.
     */
    private static final int CAMERA_REQUEST = 666;
    private File mFile;
    private Bitmap newBitmap;

    private static final int CAMERA_PERMISSION_CODE = 100;

    static {
        SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", SetAvatarActivity.class);
    }

    // Accessors used by the natively compiled inner classes
    static File access$000(SetAvatarActivity activity) {
        return activity.mFile;
    }

    /**
     * Returns the value it stores, like an assignment expression, so a caller can use the result
     * directly.
     */
    static File access$002(SetAvatarActivity activity, File file) {
        activity.mFile = file;
        return file;
    }

    /**
     * Lets the inner classes start an upload through the private commitPhotoToServer.
     */
    static void access$100(SetAvatarActivity activity, File file) {
        activity.commitPhotoToServer(file);
    }

    static Bitmap access$200(SetAvatarActivity activity) {
        return activity.newBitmap;
    }

    static Bitmap access$202(SetAvatarActivity activity, Bitmap bitmap) {
        activity.newBitmap = bitmap;
        return bitmap;
    }

    static Message access$300(SetAvatarActivity activity) {
        return activity.message;
    }

    static Message access$302(SetAvatarActivity activity, Message msg) {
        activity.message = msg;
        return msg;
    }

    static Handler access$400(SetAvatarActivity activity) {
        return activity.mHandler;
    }

    @Override
    public native int initLayout();

    @Override
    protected native void findView();

    public native void getIntentData();

    @Override
    protected native void initView(@Nullable Bundle savedInstanceState);

    @Override
    protected native void initListener();

    @Override
    public native void onClick(View view);

    @Override
    public native void chooseImgItemClick(View view);

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    public native void updateAvatar(CommonInfo info);

    private native void initHeaderTitle();

    /**
     * 打开拍照
     */
    private native void imageCapture();

    private native void initImageConfig();

    /**
     * The no-arg Handler binds to the Looper of the thread that creates the activity. Being
     * anonymous, it holds the activity, so queued messages keep it reachable; lookupClass() names
     * this nameless class.
     */
    private Handler mHandler = new Handler() {
        static {
            // Loads the native code of this anonymous handler class
            SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", MethodHandles.lookup().lookupClass());
        }

        @Override
        public native void handleMessage(Message msg);
    };

    private native void compressImage(String filePath);

    /**
     * 上传图片
     */
    private native void commitPhotoToServer(File imageFile);

    private native void avatarPreview(File imageFile);

    private native void checkPermission();

    @PermissionYes(100)
    private native void getCameraYes(List<String> grantedPermissions);

    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);


    @PermissionNo(100)
    private native void getCameraNo(List<String> deniedPermissions);

    @Override
    protected native void onStop();

    @Override
    protected native void onDestroy();

}
