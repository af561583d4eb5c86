/*
 * Shows the user's identity-verification options as a list and sends each tap to the matching
 * verification flow. A live face check ends in a server verification request. Each resume, the
 * controllers refetch user data and channel status. Their results come back through initUserData,
 * initAuthStatus or initFailAuthStatus, which mark each row as verified. Until one of the two
 * status methods runs, row taps are refused. initAuthStatus saves each channel's result as a
 * preference keyed by the channel id. initFailAuthStatus reads those saved values back when no
 * fresh status is available.
 */
package com.midanor.dtuser.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ChannelInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.SyAuthBody;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.AlipayAuthController;
import com.midanor.dtuser.controller.AuthController;
import com.midanor.dtuser.controller.ChooseAuthController;
import com.midanor.dtview.bean.AuthInfo;
import com.midanor.dtview.component.AuthViewBinder;
import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Router(value = {"AuthIdentityActivity"})
public class AuthIdentityActivity extends BaseActivity implements View.OnClickListener, AuthViewBinder.OnAuthClickListener {

    // Request code for the face-detection activity; onActivityResult acts only when this code
    // returns with RESULT_OK.
    private static final int REQUEST_CODE = 20;
    // Request code for runtime permissions; onRequestPermissionsResult compares against the same
    // value, written there as the literal 0.
    private static final int REQUEST_CAMERA_PERMISSION = 0;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRvAuth;
    // Holds exactly five AuthInfo rows in a fixed order: id card, fund, old-age, Alipay real-name,
    // Alipay person. initAuthStatus, initFailAuthStatus and the row click switch all depend on
    // this order by position.
    private Items mItems = new Items(7);
    private MultiTypeAdapter mMultiTypeAdapter;
    private ChooseAuthController mChooseAuthController;
    // True when any of the checked channels is verified. Row 4 uses it to decide whether to skip
    // the name-verification page.
    private boolean isIdAuthed;
    private AuthController mAuthController;
    // Name and ID number from the fetched user info. They are copied into the verification body
    // after a passed face check and stay null until initUserData receives data.
    private String mUserName;
    private String mUserIdCode;
    // Latest channel list from the server. isAuthed searches it, so it must be set before isAuthed
    // is called.
    private List<ChannelInfo.DataBean> dataBeanList;
    // Page title passed as the "title" extra to whichever activity a row click opens.
    private String title;
    private AlipayAuthController mAlipayAuthController;
    // Starts false, so taps are rejected with a "syncing" toast until a status result arrives.
    private boolean clickable;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_auth_identity;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRvAuth = (RecyclerView) findViewById(R.id.rv_auth);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("身份认证");
        mChooseAuthController = new ChooseAuthController(this);
        mAlipayAuthController = new AlipayAuthController(this);
        mAuthController = new AuthController(this);
        initRecyclerView();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A logged-out user cannot stay on this page. Otherwise, user info and channel status are
        // refetched on every resume, so the rows reflect changes made in the pages opened from
        // here.
        if (Tools.isLogin()){
            // Reads the saved boolean under key "11" to choose which status request to make next.
            boolean isAuthed = SharedPreferencesUtil.getBoolean("11", false);
            if (null != mChooseAuthController) {
                mChooseAuthController.fetchUseInfo();
                if (!isAuthed) {//医保认证
                    mChooseAuthController.getYiBaoResult();
                } else {//普通认证
                    mChooseAuthController.getAuthenticationChannel();
                }
            }
        }else {
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }

    // Opens the face liveness check; its outcome arrives in onActivityResult under REQUEST_CODE.
    public void applyAuth() {
        Intent intent = new Intent(this, CTIDLiveDetectActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    // Collects only the permissions not yet granted. When none are missing, or on API levels below
    // M where runtime grants do not apply, it goes straight to the face check. Otherwise it asks
    // for the missing ones and continues in onRequestPermissionsResult.
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = null;
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                list = new ArrayList<>();
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(Manifest.permission.CAMERA);
            }
            if (list == null) {
                applyAuth();
            } else {
                String[] permissons = new String[list.size()];
                list.toArray(permissons);
                requestPermissions(permissons, REQUEST_CAMERA_PERMISSION);
            }
        } else {
            applyAuth();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // Only the first grant result decides whether the face check starts.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                applyAuth();
            } else {
                Toast.makeText(this, R.string.txt_error_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter(mItems, 7);
        AuthViewBinder binder = new AuthViewBinder();
        binder.setListener(this);
        mMultiTypeAdapter.register(AuthInfo.class, binder);
        mRvAuth.setLayoutManager(new LinearLayoutManager(this));
        // Adds 10dp of bottom space under the last row only. For example, with five items only
        // position 4 gets the margin.
        mRvAuth.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == mItems.size() - 1) {
                    outRect.bottom = Tools.dp2px(10f);
                }
            }
        });
        mRvAuth.setAdapter(mMultiTypeAdapter);
        addCommon();
    }

    // Builds seven AuthInfo objects but adds only five to the list, in the order that the
    // positional code elsewhere expects. Each id doubles as the preference key read back in
    // initFailAuthStatus.
    private void addCommon() {
        AuthInfo idAuth = new AuthInfo();
        idAuth.setId("1");
        idAuth.setInfo("初级认证");
        idAuth.setResId(R.drawable.ic_id_auth);
        idAuth.setText("身份证实名认证");
        AuthInfo fundAuth = new AuthInfo();
        fundAuth.setId("7");
        fundAuth.setInfo("高级认证后可以获取更多权益");
        fundAuth.setResId(R.drawable.ic_fund_auth);
        fundAuth.setText("公积金认证");
        AuthInfo healthAuth = new AuthInfo();
        healthAuth.setId("11");
        healthAuth.setResId(R.drawable.ic_health_auth);
        healthAuth.setText("医保认证");
        AuthInfo oldAuth = new AuthInfo();
        oldAuth.setId("12");
        oldAuth.setResId(R.drawable.ic_old_auth);
        oldAuth.setText("养老认证");
        AuthInfo driveAuth = new AuthInfo();
        driveAuth.setId("10");
        driveAuth.setResId(R.drawable.ic_drive_auth);
        driveAuth.setText("驾驶证认证");
        AuthInfo alipayAuth = new AuthInfo();
        alipayAuth.setId("8");
        alipayAuth.setResId(R.drawable.dtuser_ic_alipay_auth);
        alipayAuth.setText("支付宝实名");
        AuthInfo alipayPersonAuth = new AuthInfo();
        alipayPersonAuth.setId("0");
        alipayPersonAuth.setResId(R.drawable.dtuser_ic_alipay_auth);
        alipayPersonAuth.setText("支付宝实人");
        mItems.add(idAuth);
        mItems.add(fundAuth);
        mItems.add(oldAuth);
        mItems.add(alipayAuth);
        mItems.add(alipayPersonAuth);
        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyDataSetChanged();

    }

    // Marks each row from the server's channel list and saves each result locally. A null or empty
    // list clears every row without touching the saved preferences.
    public void initAuthStatus(ChannelInfo channelInfo) {
        clickable = true;
        AuthInfo idInfo = (AuthInfo) mItems.get(0);
        AuthInfo fundInfo = (AuthInfo) mItems.get(1);
        AuthInfo oldInfo = (AuthInfo) mItems.get(2);
        AuthInfo alipayInfo = (AuthInfo) mItems.get(3);
        AuthInfo alipayPersonInfo = (AuthInfo) mItems.get(4);
        if (channelInfo == null || channelInfo.getData() == null || channelInfo.getData().isEmpty()) {
            isIdAuthed = false;
            idInfo.setAuthed(false);
            fundInfo.setAuthed(false);
            oldInfo.setAuthed(false);
            alipayInfo.setAuthed(false);
            alipayPersonInfo.setAuthed(false);
            mMultiTypeAdapter.notifyDataSetChanged();
            return;
        }
        dataBeanList = channelInfo.getData();
        //1:身份证实名认证;7:公积金;8:支付宝实名;10:驾驶证

        if (isAuthed(1) || isAuthed(0) || isAuthed(7) || isAuthed(8) || isAuthed(9) || isAuthed(10)
                || isAuthed(11) || isAuthed(12) || isAuthed(22)) {
            isIdAuthed = true;
            // Saved results let initFailAuthStatus restore the rows when the status request fails.
            SharedPreferencesUtil.putBoolean("1", true);
            idInfo.setAuthed(true);
        } else {
            isIdAuthed = false;
            SharedPreferencesUtil.putBoolean("1", false);
            idInfo.setAuthed(false);
        }
        if (isAuthed(0)) {
            alipayPersonInfo.setAuthed(true);
            SharedPreferencesUtil.putBoolean("0", true);
        } else {
            alipayPersonInfo.setAuthed(false);
            SharedPreferencesUtil.putBoolean("0", false);
        }
        if (isAuthed(7)) {
            SharedPreferencesUtil.putBoolean("7", true);
            fundInfo.setAuthed(true);
        } else {
            SharedPreferencesUtil.putBoolean("7", false);
            fundInfo.setAuthed(false);
        }
        if (isAuthed(8)) {
            SharedPreferencesUtil.putBoolean("8", true);
            alipayInfo.setAuthed(true);
        } else {
            SharedPreferencesUtil.putBoolean("8", false);
            alipayInfo.setAuthed(false);
        }
        if (isAuthed(12)) {
            SharedPreferencesUtil.putBoolean("12", true);
            oldInfo.setAuthed(true);
        } else {
            SharedPreferencesUtil.putBoolean("12", false);
            oldInfo.setAuthed(false);
        }
        mMultiTypeAdapter.notifyDataSetChanged();


    }

    // Returns the first entry whose channel id matches, or null when none does. It iterates
    // dataBeanList, so it needs initAuthStatus to have set that list.
    private ChannelInfo.DataBean getAuthenticationChannel(int channelId) {
        for (ChannelInfo.DataBean dataBean : dataBeanList) {
            if (channelId == dataBean.getAuthenticationChannel()) {
                return dataBean;
            }
        }
        return null;
    }

    private boolean isAuthed(int channelId) {
        ChannelInfo.DataBean dataBean = getAuthenticationChannel(channelId);
        // A channel counts as verified only when it exists and its result equals 1; any other
        // value or a missing entry gives false.
        return null != dataBean && 1 == dataBean.getAuthenticationResult();
    }

    @Override
    public void onClick(int position) {
        // Quick repeated taps are dropped before any other check.
        if (Tools.isFastDoubleClick()){
            return;
        }
        if(!clickable){
            Tools.showToast("同步数据中，请稍候...");
            return;
        }
        AuthInfo authInfo = (AuthInfo) mItems.get(position);
        // Rows already verified do nothing when tapped.
        if (authInfo.isAuthed()) {
            return;
        }
        // Positions map to the fixed order built in addCommon. The Alipay real-name row delegates
        // to its controller instead of opening a page.
        switch (position) {
            case 0:
                title = "身份证实名认证";
                turnToNextActivity();
                break;
            case 1:
                title = "公积金认证";
                turnToAuthActivity();
                break;
            case 2:
                title = "养老认证";
                turnToAuthActivity();
                break;
            case 3:
                mAlipayAuthController.getAlipayAuthInfo();
                break;
            case 4:
                title = "支付宝实人";
                // Users who have already passed id-card verification go straight to the Alipay
                // person guide. Others are first sent to the name-verification page.
                if (isIdAuthed) {
                    turnToNextActivity(AliPersonAuthGuideActivity.class);
                } else {
                    turnToNextActivity();
                }
                break;
            default:
                break;
        }
    }

    private void turnToAuthActivity() {
        Intent intent = new Intent();
        intent.setClass(this, SkipNameAuthActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mAlipayAuthController) {
            // Releases the Alipay controller along with the activity.
            mAlipayAuthController.destroy();
        }
    }


    public void turnToNextActivity() {
        Intent intent = new Intent();
        intent.setClass(this, NameAuthActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    // Fallback when no fresh channel list is available. Each row takes the boolean last saved
    // under its own id, so rows default to unverified if nothing was ever saved. Taps are enabled
    // again.
    public void initFailAuthStatus() {
        clickable = true;
        isIdAuthed = SharedPreferencesUtil.getBoolean("1", false);
        ((AuthInfo) mItems.get(0)).setAuthed(isIdAuthed);
        for (int i = 1; i < mItems.size(); i++) {
            AuthInfo authInfo = (AuthInfo) mItems.get(i);
            authInfo.setAuthed(SharedPreferencesUtil.getBoolean(authInfo.getId(), false));
        }
        mMultiTypeAdapter.notifyDataSetChanged();

    }


    public void initUserData(UserInfo userInfo) {
        // Missing user info leaves the previous name and ID number unchanged.
        if (userInfo == null || userInfo.getData() == null) {
            return;
        }
        mUserName = userInfo.getData().getOriginalName();
        mUserIdCode = userInfo.getData().getOriginalIdnum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (null == data) {
                return;
            }
            // The face-check result Bundle carries a pass flag, an error code, a thumbnail image
            // and encrypted bytes.
            Bundle bundle = data.getBundleExtra("result");
            boolean passed = bundle.getBoolean("check_pass");
            String strErrCode = bundle.getString("mBadReason");
            if (passed) {//活检通过
                byte[] pngBytes = bundle.getByteArray("pic_thumbnail");
                byte[] imageEncrypt = bundle.getByteArray("encryption");
                // Both byte arrays must be present, otherwise nothing is sent; only the thumbnail
                // goes into the request.
                if (pngBytes == null || imageEncrypt == null) {
                    return;
                }
                String token = SharedPreferencesUtil.getString("access_token", "");
                SyAuthBody body = new SyAuthBody();
                body.setName(mUserName);
                body.setIdCode(mUserIdCode);
                body.setType(1);
                // NO_WRAP keeps the Base64 image on one line with no inserted line breaks.
                String encodeData = Base64.encodeToString(pngBytes, Base64.NO_WRAP);
                body.setImage(encodeData);
                body.setToken(token);
                // The request is tagged with channel id 22, one of the ids that initAuthStatus
                // treats as proof of id-card verification.
                body.setAuthChannelId(22);
                body.setAuthChannelCode("gonganYiSuoSeniAuth");
                mAuthController.syAuth(body);
            } else {//失败

                // Known failure codes each get a specific toast. A null or unrecognised code falls
                // through to the same message as code "003".
                if (strErrCode != null && strErrCode.equalsIgnoreCase("001")) {
                    Tools.showToast("抱歉！请确保人脸始终在屏幕中");
                } else if (strErrCode != null && strErrCode.equalsIgnoreCase("002")) {
                    Tools.showToast("抱歉！请确保屏幕中只有一张脸");
                } else if (strErrCode != null && strErrCode.equalsIgnoreCase("003")) {
                    Tools.showToast("抱歉！您的动作不符合");
                } else if (strErrCode != null && strErrCode.equalsIgnoreCase("004")) {
                    Tools.showToast("抱歉！您的照片损坏太大");
                } else if (strErrCode != null && strErrCode.equalsIgnoreCase("005")) {
                    Tools.showToast("抱歉！您周围的环境光线过暗");
                } else if (strErrCode != null && strErrCode.equalsIgnoreCase("006")) {
                    Tools.showToast("抱歉！您周围的环境光线过亮");
                } else if (strErrCode != null && strErrCode.equalsIgnoreCase("007")) {
                    Tools.showToast("活检受到攻击");
                } else if (strErrCode != null && strErrCode.equalsIgnoreCase("008")) {
                    Tools.showToast("抱歉！超时");
                } else if (strErrCode != null && strErrCode.equalsIgnoreCase("101")) {
                    Tools.showToast("抱歉！请您保持静止不动");
                } else {
                    Tools.showToast("抱歉！您的动作不符合");
                }
            }
        }
    }

}
