/*
 * Builds the profile tab: a header with avatar, name and verification label, and a list with three
 * fixed setting rows that can be followed by one horizontal exhibition block. updateView reloads
 * the login flag and user type, then asks MineFragmentController for user info and for exhibition
 * data keyed by user type. The results come back through the initUserData overloads,
 * setServiceSettingView and initKeyId. mIsLogin, mUserType and the stored "auth_level" preference
 * decide where each tap goes: login, personal or legal-person screens, an upgrade dialog, or the
 * digital-signature flow.
 */
package com.midanor.sygovernment.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.dialog.AuthorityAlterDialog;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.LegalPersonalInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.resp.MokeyIdResp;
import com.midanor.dtrouter.Routers;
import com.midanor.dtview.bean.CommonSettingInfo;
import com.midanor.dtview.component.CommonSettingViewBinder;
import com.midanor.dtview.component.ExhibitionHorizontalViewBinder;
import com.midanor.dtview.holder.CommonSettingViewHolder;
import com.midanor.sygovernment.R;
import com.midanor.sygovernment.activity.SystemSettingActivity;
import com.midanor.sygovernment.controller.MineFragmentController;
import com.midanor.sygovernment.dialog.MokeyAuthorityAlterDialog;
import com.midanor.dtview.utils.GlideCircleTransform;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class MineFragment extends BaseFragment implements View.OnClickListener, CommonSettingViewHolder.onSettingClickListener,
        AuthorityAlterDialog.OnOkClickListener, MokeyAuthorityAlterDialog.OnMokeyOkClickListener {
    /**
     * The access token and "&userType=" plus the user type are appended to this prefix when the
     * office row is tapped.
     */
    private static final String OFFICE_BASE_URL = "https://app.gov-portal.example:8081/assignment/index.html?token=";

    private RecyclerView mRvMineView;
    private LinearLayout mLlSettings;
    private ImageView mIvMineIcon;
    private TextView mTvMineName;
    private LinearLayout mLlMineAuth;
    private TextView mTvMineAuth;
    private RequestManager mRequestManager;
    private MultiTypeAdapter mMultiTypeAdapter;
    /**
     * Passed to the adapter through setItems, so changes made here in place appear after
     * notifyDataSetChanged.
     */
    private Items mItems = new Items();
    private MineFragmentController mMineFragmentController;

    /**
     * Set only by isLogin() during updateView; until then it is false, so every tap routes to
     * login.
     */
    private boolean mIsLogin;
    /**
     * Reread from the "user_type" preference on every updateView, falling back to 1.
     */
    private int mUserType = 1;  //1个人，否则法人

    @Override
    public int initLayout() {
        return R.layout.fragment_mine_2;
    }

    @Override
    public void findView(View view) {
        mLlSettings = (LinearLayout) view.findViewById(R.id.ll_header_setting_view);
        mIvMineIcon = (ImageView) view.findViewById(R.id.iv_mine_icon);
        mTvMineName = (TextView) view.findViewById(R.id.tv_mine_name);
        mLlMineAuth = (LinearLayout) view.findViewById(R.id.ll_mine_auth);
        mTvMineAuth = (TextView) view.findViewById(R.id.tv_mine_auth);
        mRvMineView = (RecyclerView) view.findViewById(R.id.rv_mine_view);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Ties Glide image loads to this fragment's lifecycle.
        mRequestManager = Glide.with(this);
        initRecyclerView();

        mMineFragmentController = new MineFragmentController(this);
    }

    @Override
    public void initListener() {
        mLlSettings.setOnClickListener(this);
        mTvMineName.setOnClickListener(this);
        mIvMineIcon.setOnClickListener(this);
        mTvMineAuth.setOnClickListener(this);
    }

    @Override
    public void updateView() {
        // Does nothing while the fragment has no activity.
        if (getActivity() == null) {
            return;
        } else {
            isLogin();
            mUserType = SharedPreferencesUtil.getInt("user_type", 1);
            if (Tools.isLogin()) {
                //已登录：(1)个人基本信息接口;(2)u6基本信息接口
                if (mMineFragmentController != null) {
                    // Both base and extended user info are requested. The fallback branch below
                    // builds a controller that is not stored and requests only the base info.
                    mMineFragmentController.fetchBaseUserInfo(false, mUserType);
                    mMineFragmentController.fetchUserInfo();
                } else {
                    //控制器为空时新建一个
                    MineFragmentController controller = new MineFragmentController(this);
                    controller.fetchBaseUserInfo(false, mUserType);
                }
            }

            // Exhibition data is fetched whether or not the user is logged in, using "GRZX" for
            // user type 1 and "FRZX" for any other type.
            if (mMineFragmentController != null) {
                String uiId = "GRZX";
                if (mUserType != 1) {
                    uiId = "FRZX";
                }
                //便民服务
                mMineFragmentController.fetchExhibitionData(uiId);
            }
        }
    }

    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.setItems(mItems);

        ExhibitionHorizontalViewBinder mExhibitionHorizontalViewBinder = new ExhibitionHorizontalViewBinder();
        // The exhibition block is registered as one list item; the horizontal layout is handled by
        // its binder.
        mExhibitionHorizontalViewBinder.setShowDecoration(true);
        mMultiTypeAdapter.register(ExhibitionInfo.class,
                mExhibitionHorizontalViewBinder);
        //通用的设置条目
        CommonSettingViewBinder mCommonSettingViewBinder = new CommonSettingViewBinder();
        mCommonSettingViewBinder.setOnSettingClickListener(this);
        mCommonSettingViewBinder.setMarginLeft(8);
        mCommonSettingViewBinder.setImgMarginLeft(10);
        mMultiTypeAdapter.register(CommonSettingInfo.class, mCommonSettingViewBinder);

        mRvMineView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvMineView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The last row gets a 30 dp bottom gap and the others 1 dp. For example, with the
                // three setting rows plus an exhibition block, positions 0 to 2 get 1 dp and
                // position 3 gets 30 dp.
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = Tools.dp2px(30);
                } else if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = Tools.dp2px(1);
                }
            }
        });
        mRvMineView.setAdapter(mMultiTypeAdapter);

        // The three fixed rows are added as soon as the list is built, before any data arrives.
        initCommonSettingData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //中间头部点击
            case R.id.iv_mine_icon:
            case R.id.tv_mine_name:
                // A header tap goes to login when logged out, to personal info for user type 1,
                // and to legal-person info for any other type.
                if (!mIsLogin) {
                    Routers.open(mActivity, "router://LoginActivity");
                } else if (1 == mUserType) {//登录，个人
                    Routers.open(mActivity, "router://PersonInfoActivity");
                } else { //登录，法人
                    Routers.open(mActivity, "router://LegalPersonInfoActivity");
                }
                break;
            case R.id.ll_header_setting_view:
                startActivity(new Intent(mActivity, SystemSettingActivity.class));
                break;
        }
    }

    /**
     * 重建设置条目，并在有数据时追加展示条目
     */
    public void setServiceSettingView(ExhibitionInfo info) {
        // Clearing first keeps the three fixed rows from piling up on repeated calls. The
        // exhibition block is added last, and only when its data list is non-empty, so it takes
        // the 30 dp bottom gap.
        mItems.clear();
        initCommonSettingData();
        if (info != null && info.getData() != null && info.getData().size() != 0) {
            mItems.add(info);
        }
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * onSettingClick switches on the same three label literals, so a changed label must be changed
     * in the matching case too.
     */
    private void addCommon() {
        CommonSettingInfo infoTemp = new CommonSettingInfo();
        setCommonInfo(infoTemp, R.drawable.ic_my_authentication, "我的认证");
        mItems.add(infoTemp);

        infoTemp = new CommonSettingInfo();
        setCommonInfo(infoTemp, R.drawable.ic_my_thing, "我的办件");
        mItems.add(infoTemp);

        infoTemp = new CommonSettingInfo();
        setCommonInfo(infoTemp, R.drawable.ic_my_mokey, "数字签名");
        mItems.add(infoTemp);
    }

    /**
     * Applies the shared row style: left icon shown, right text hidden, 16-size label in the
     * black_333 colour, and a right arrow.
     */
    private void setCommonInfo(CommonSettingInfo info, @DrawableRes int ivLeftResId, String leftName) {
        //左侧图标
        info.setLeftImgShow(true);
        //右侧文字
        info.setRightTextShow(false);
        //左图标
        info.setIvLeftResId(ivLeftResId);
        info.setTvLeftColorId(R.color.black_333);
        info.setTvLeftTextSize(16);
        info.setTvLeft(leftName);
        info.setIvRightResId(R.drawable.ic_common_setting_right);
    }

    /**
     * Appends three more rows on each call without clearing, so a repeat call needs a clear first,
     * as setServiceSettingView does.
     */
    public void initCommonSettingData() {
        addCommon();
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Only sets mIsLogin and, when logged out, resets the header to the login prompt, hidden auth
     * row and default icon. Each view is null-checked, so a view not yet found is skipped.
     */
    private void isLogin() {
        if (!Tools.isLogin()) {
            mIsLogin = false;
            //登录，注册
            if (mTvMineName != null) {
                mTvMineName.setText("登录/注册");
            }
            if (mLlMineAuth != null) {
                mLlMineAuth.setVisibility(View.GONE);
            }
            if (mIvMineIcon != null) {
                mIvMineIcon.setImageResource(R.drawable.dtuser_ic_user_icon);
            }
        } else {
            mIsLogin = true;
        }
    }

    /**
     * 根据返回的用户信息，填充界面
     */
    public void initUserData(LegalPersonalInfo userInfo) {
        // Returns without changing the header when the response or its data is missing.
        if (userInfo == null || userInfo.getData() == null) {
            return;
        }
        mRequestManager
                .load(userInfo.getData().getHeadpicture())
                .placeholder(R.drawable.dtuser_ic_user_icon)
                .transform(new GlideCircleTransform(mActivity))
                .into(mIvMineIcon);
        mLlMineAuth.setVisibility(View.VISIBLE);
        // The enterprise name is preferred; the login name is shown when it is empty.
        if (!Tools.isEmpty(userInfo.getData().getEnterpriseName())) {
            mTvMineName.setText(userInfo.getData().getEnterpriseName());
        } else {
            mTvMineName.setText(userInfo.getData().getLoginname());
        }
        // Writes the server's level to the "auth_level" preference when it differs from the stored
        // value. onSettingClick later reads that stored value, and "1" blocks the office and
        // signature rows.
        String auth_level = SharedPreferencesUtil.getString("auth_level", "");
        if (!TextUtils.equals(auth_level, userInfo.getData().getAuthlevel())) {
            SharedPreferencesUtil.putString("auth_level", userInfo.getData().getAuthlevel());
        }
        // A null getAuthlevel() shows as not verified. For legal persons
        // only "3" counts as advanced; the personal variant also accepts "4".
        if (userInfo.getData().getAuthlevel() != null && userInfo.getData().getAuthlevel().endsWith("2")) {
            // Any level ending in 2 lands here, so both "2" and "12" show the primary label.
            mTvMineAuth.setText("初级认证");
        } else if ("3".equals(userInfo.getData().getAuthlevel())) {
            mTvMineAuth.setText("高级认证");
        } else {
            mTvMineAuth.setText("未认证");
        }
    }

    /**
     * 初始化用户信息
     */
    public void initUserData(PersonalSettingInfo userInfo) {
        // On API 17 and above, nothing is loaded into a destroyed activity; older versions skip
        // this check.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            if (mActivity.isDestroyed()) {
                return;
            }
        }
        if (userInfo == null || userInfo.getData() == null) {
            return;
        }
        mRequestManager
                .load(userInfo.getData().getHeadpicture())
                .placeholder(R.drawable.dtuser_ic_user_icon)
                .transform(new GlideCircleTransform(mActivity))
                .into(mIvMineIcon);
        mLlMineAuth.setVisibility(View.VISIBLE);
        //将最新的认证级别刷新到本地
        String auth_level = SharedPreferencesUtil.getString("auth_level", "");
        if (!TextUtils.equals(auth_level, userInfo.getData().getAuthlevel())) {
            SharedPreferencesUtil.putString("auth_level", userInfo.getData().getAuthlevel());
        }
        String nickName = userInfo.getData().getNickName();     //获取昵称
        String userName = userInfo.getData().getUsername();     //获取用户姓名
        String phone = userInfo.getData().getMobilephone();     //获取联系方式
        // The real name comes first, then the nickname, then the phone number, which is shown even
        // if it too is empty.
        if (!TextUtils.isEmpty(userName)) {
            mTvMineName.setText(userName);
        } else if (!TextUtils.isEmpty(nickName)) {
            mTvMineName.setText(nickName);
        } else {
            mTvMineName.setText(phone);
        }
        // Unlike the legal-person overload, both "3" and "4" count as the advanced level here.
        if (userInfo.getData().getAuthlevel() != null && userInfo.getData().getAuthlevel().endsWith("2")) {
            mTvMineAuth.setText("初级实名认证");
        } else if ("3".equals(userInfo.getData().getAuthlevel()) || "4".equals(userInfo.getData().getAuthlevel())) {
            mTvMineAuth.setText("高级实名认证");
        } else {
            mTvMineAuth.setText("未实名");
        }
    }

    @Override
    public void onSettingClick(View v) {
        // The tag must be a String; a switch on a null String throws.
        String tag = (String) v.getTag();
        switch (tag) {
            case "我的办件":
                if (mIsLogin) {
                    // A stored level of "1" shows the upgrade dialog, whose OK lands in onOkClick.
                    // Any other value, including the empty default, opens the office page with the
                    // token and user type.
                    if ("1".equals(SharedPreferencesUtil.getString("auth_level", ""))) {
                        AuthorityAlterDialog authorityAlterDialog = new AuthorityAlterDialog(mActivity);
                        authorityAlterDialog.setOnOkClickListener(this);
                        authorityAlterDialog.show();
                    } else {
                        String token = SharedPreferencesUtil.getString("access_token", "");
                        OpenUrlUtil.openUrl(mActivity, OFFICE_BASE_URL + token + "&userType="+mUserType);
                        // The logged URL has the token replaced by asterisks.
                        Log.e("office", "office url is = " + OFFICE_BASE_URL + "***" + "&userType="+mUserType);
                    }
                } else {
                    Routers.open(mActivity, "router://LoginActivity");
                }
                break;
            case "我的认证":
                if (mIsLogin) {
                    if (1 == mUserType) {
                        Routers.open(mActivity, "router://AuthIdentityActivity");
                    } else {
                        Routers.open(mActivity, "router://LegalAuthIdentityActivity");
                    }
                } else {
                    Routers.open(mActivity, "router://LoginActivity");
                }
                break;
            case "数字签名":
                if (mIsLogin) {
                    // A stored level of "1" only shows a toast. Otherwise the key id query result
                    // returns through initKeyId.
                    if ("1".equals(SharedPreferencesUtil.getString("auth_level", ""))) {
                        Tools.showToast("请先完成初级实名认证");
                    } else {
                        //已登录且已实名，查询keyId
                        mMineFragmentController.getKeyId();
                    }
                } else {
                    //未登录去登录界面
                    Routers.open(mActivity, "router://LoginActivity");
                }
                break;
        }
    }

    /**
     * The upgrade dialog's OK routes to the personal or legal-person identity screen, using the
     * same user-type rule as the "my authentication" row.
     */
    @Override
    public void onOkClick(View v) {
        //跳个人实名认证页面或者法人认证页面
        if (1 == mUserType) {
            Routers.open(mActivity, "router://AuthIdentityActivity");
        } else {
            Routers.open(mActivity, "router://LegalAuthIdentityActivity");
        }
    }

    public void initKeyId(MokeyIdResp mokeyIdResp) {
        // A null response, missing data or a null keyId opens the signature authority dialog. When
        // a key id exists, the certificate screen for the user type is opened.
        if (mokeyIdResp == null || mokeyIdResp.getData() == null || mokeyIdResp.getData().getKeyId() == null) {
            //没有keyId
            showAuthDialog();
        } else {
            //已有keyId，跳数字证书页面
            if (mUserType == 1) {
                Routers.open(mActivity, "router://MokeyActivity");
            } else {
                Routers.open(mActivity, "router://LegalMokeyActivity");
            }
        }
    }

    private void showAuthDialog() {
        MokeyAuthorityAlterDialog mokeyAuthorityAlterDialog = new MokeyAuthorityAlterDialog(mActivity);
        mokeyAuthorityAlterDialog.setOnOkClickListener(this);
        mokeyAuthorityAlterDialog.show();
    }

    /**
     * OK on the signature authority dialog opens the signature setup guide.
     */
    @Override
    public void onMokeyOkClick(View v) {
        Routers.open(mActivity, "router://MokeyAuthGuideActivity");
    }
}
