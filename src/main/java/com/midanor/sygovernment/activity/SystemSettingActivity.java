/*
 * Shows the system settings screen: a RecyclerView of setting rows plus a logout button, both
 * rebuilt from the current login state. initRecyclerView wires a MultiTypeAdapter whose
 * CommonSettingInfo binder reports row clicks back to onSettingClick. initSettingContent fills the
 * shared mItems list, which initView and onResume clear and refill, so returning from a login or
 * logout elsewhere refreshes the rows. Clicks are dispatched by the clicked view's tag string,
 * matched against the row labels. Logout clears the stored session keys, cookies and statistics
 * identity, then routes to the main screen.
 */
package com.midanor.sygovernment.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.DataCleanUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtrouter.Routers;
import com.midanor.dtuser.activity.ChangePwdActivity;
import com.midanor.dtview.bean.CommonSettingInfo;
import com.midanor.dtview.component.CommonSettingViewBinder;
import com.midanor.dtview.holder.CommonSettingViewHolder;
import com.midanor.dtview.view.DividerListItemDecoration;
import com.midanor.statistics.DtStatistic;
import com.midanor.sygovernment.R;
import com.midanor.sygovernment.dialog.ClearCacheAlertDialog;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class SystemSettingActivity extends BaseActivity implements CommonSettingViewHolder.onSettingClickListener {

    private ImageView mIvLeft;
    private TextView mTvRightOfLeft;
    private TextView mTvTitle;
    private MultiTypeAdapter mMultiTypeAdapter;
    private CommonSettingViewBinder mCommonSettingViewBinder;
    /**
     * Single list instance handed to the adapter; initSettingContent clears and refills it rather
     * than replacing it, so the adapter keeps pointing at the same object.
     */
    private Items mItems = new Items();
    private RecyclerView mRvSystemSettingView;
    private TextView mTvExitLogin;
    /**
     * Re-read from the third_login preference on each list rebuild; when true, the
     * account-and-security row is left out even for a logged-in user.
     */
    private boolean isThirdLogin;

    @Override
    protected void findView() {
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mTvRightOfLeft = (TextView) findViewById(R.id.tv_rightOfLeft);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRvSystemSettingView = (RecyclerView) findViewById(R.id.rv_system_setting_view);
        mTvExitLogin = (TextView) findViewById(R.id.tv_exit_login);
    }

    /**
     * Uses the views looked up in findView, so those must already be found. The logout button is
     * visible only while Tools.isLogin() is true.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvRightOfLeft.setVisibility(View.GONE);
        mTvTitle.setText("系统设置");
        initRecyclerView();
        initSettingContent();
        if (Tools.isLogin()) {
            mTvExitLogin.setVisibility(View.VISIBLE);
        } else {
            mTvExitLogin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvExitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the server logout with the access token read here, before it is removed
                // below. Both callbacks are empty, so the local cleanup that follows neither waits
                // for nor depends on the server's answer.
                DataRepository.sRemoteUserDataRepository.loginOut(new Token((String) SharedPreferencesUtil.
                        getString("access_token", "")), new IRequestCallback<CommonInfo>() {
                    @Override
                    public void onFetchSuccess(CommonInfo object) {

                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                    }
                });
                // Removes each stored session and profile key one at a time, including the
                // third_login flag that initSettingContent reads on the next rebuild.
                SharedPreferencesUtil.clearData("user_id");
                SharedPreferencesUtil.clearData("user_type");
                SharedPreferencesUtil.clearData("access_token");
                SharedPreferencesUtil.clearData("user_name");
                SharedPreferencesUtil.clearData("phone");
                SharedPreferencesUtil.clearData("auth_level");
                SharedPreferencesUtil.clearData("id_original_number");
                SharedPreferencesUtil.clearData("id_number");
                SharedPreferencesUtil.clearData("refresh_token");
                SharedPreferencesUtil.clearData(String.valueOf(1));
                SharedPreferencesUtil.clearData("7");
                SharedPreferencesUtil.clearData("11");
                SharedPreferencesUtil.clearData("12");
                SharedPreferencesUtil.clearData("10");
                SharedPreferencesUtil.clearData("8");
                SharedPreferencesUtil.clearData(String.valueOf(0));
                SharedPreferencesUtil.clearData("9");
                SharedPreferencesUtil.clearData("third_login");
                SharedPreferencesUtil.clearData("original_user_name");
                SharedPreferencesUtil.clearData("name");
                Tools.showToast("退出成功");
                Tools.removeCookies(SystemSettingActivity.this);
                DtStatistic.Companion.loginOut(null);
                // Navigates to the main screen through the router once local state is gone; this
                // activity itself is not finished here.
                Routers.open(SystemSettingActivity.this, "router://MainActivity");
            }
        });
    }

    /**
     * Registers one binder, for CommonSettingInfo only, so every entry put into mItems must be of
     * that type. The binder forwards row clicks to this activity's onSettingClick.
     */
    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        mCommonSettingViewBinder = new CommonSettingViewBinder();
        mCommonSettingViewBinder.setOnSettingClickListener(this);
        mCommonSettingViewBinder.setMarginLeft(10);
        mMultiTypeAdapter.register(CommonSettingInfo.class, mCommonSettingViewBinder);
        mRvSystemSettingView.setLayoutManager(new LinearLayoutManager(this));
        Drawable drawable = getResources().getDrawable(R.drawable.ic_mine_list_divider);
        mRvSystemSettingView.addItemDecoration(new DividerListItemDecoration(this, 1, drawable));
        mRvSystemSettingView.setAdapter(mMultiTypeAdapter);
    }

    /**
     * Builds the rows with identical styling, differing only in label and left icon. The first
     * three rows are always added; the account row is added only when logged in and not a
     * third-party login, so the list holds three or four entries.
     */
    private void initSettingContent() {
        CommonSettingInfo clearCache = new CommonSettingInfo();
        clearCache.setLeftImgShow(true);
        clearCache.setRightTextShow(false);
        clearCache.setTvLeftColorId(R.color.black_333);
        clearCache.setTvLeftTextSize(14.0f);
        clearCache.setTvLeft("清除缓存");
        clearCache.setIvLeftResId(R.drawable.ic_clear_cache);
        clearCache.setIvRightResId(R.drawable.ic_common_setting_right);

        CommonSettingInfo suggestToUs = new CommonSettingInfo();
        suggestToUs.setRightTextShow(false);
        suggestToUs.setLeftImgShow(true);
        suggestToUs.setTvLeftColorId(R.color.black_333);
        suggestToUs.setTvLeftTextSize(14.0f);
        suggestToUs.setTvLeft("意见反馈");
        suggestToUs.setIvLeftResId(R.drawable.ic_feedback);
        suggestToUs.setIvRightResId(R.drawable.ic_common_setting_right);

        CommonSettingInfo aboutUs = new CommonSettingInfo();
        aboutUs.setRightTextShow(false);
        aboutUs.setLeftImgShow(true);
        aboutUs.setTvLeftColorId(R.color.black_333);
        aboutUs.setTvLeftTextSize(14.0f);
        aboutUs.setTvLeft("关于我们");
        aboutUs.setIvLeftResId(R.drawable.ic_about_us);
        aboutUs.setIvRightResId(R.drawable.ic_common_setting_right);

        CommonSettingInfo personInfo = new CommonSettingInfo();
        personInfo.setRightTextShow(false);
        personInfo.setLeftImgShow(true);
        personInfo.setTvLeftColorId(R.color.black_333);
        personInfo.setTvLeftTextSize(14.0f);
        personInfo.setTvLeft("帐号和安全");
        personInfo.setIvLeftResId(R.drawable.ic_account_safe);
        personInfo.setIvRightResId(R.drawable.ic_common_setting_right);

        isThirdLogin = SharedPreferencesUtil.getBoolean("third_login", false);
        // Clearing first keeps the repeated calls from onResume from appending duplicate rows.
        mItems.clear();
        mItems.add(clearCache);
        mItems.add(suggestToUs);
        mItems.add(aboutUs);
        if (Tools.isLogin() && !isThirdLogin) {
            mItems.add(personInfo);
        }

        initSystemSettingData(mItems);

    }

    /**
     * Uses a full notifyDataSetChanged because the list length may change between three and four
     * rows from one rebuild to the next.
     */
    private void initSystemSettingData(Items items) {
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the list and the logout button visibility on every return to this screen, picking
     * up a login or logout done in another activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initSettingContent();
        if (Tools.isLogin()) {
            mTvExitLogin.setVisibility(View.VISIBLE);
        } else {
            mTvExitLogin.setVisibility(View.GONE);
        }
    }

    /**
     * The case strings must stay equal to the labels passed to setTvLeft in initSettingContent; an
     * unmatched tag falls to default and does nothing. The feedback row sends logged-out users to
     * the login screen instead.
     */
    @Override
    public void onSettingClick(View v) {
        switch ((String) v.getTag()) {
            case "清除缓存":
                clearCache();
                break;
            case "意见反馈":
                if (Tools.isLogin()) {
                    Routers.open(this, "router://FeedbackListActivity");
                } else {
                    Routers.open(this, "router://LoginActivity");
                }
                break;
            case "关于我们":
                Routers.open(this, "router://AboutUsActivity");
                break;
            case "帐号和安全":
                openPersonInfoActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Measures the cache before clearing it so the dialog can report how much was removed. If
     * measuring throws, cacheSize stays empty and the message is built around an empty size. A
     * result of exactly 0K gives the already-empty message, while any other value, such as 2.5M,
     * is inserted into the cleared-amount message.
     */
    private void clearCache() {
        String cacheSize = "";
        try {
            cacheSize = DataCleanUtil.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DataCleanUtil.clearAllCache(this);
        if (TextUtils.equals("0K", cacheSize)) {
            showCacheAlert("已清空缓存");
        } else {
            showCacheAlert("已清除" + cacheSize + "缓存");
        }
    }

    private void showCacheAlert(String cacheSize) {
        ClearCacheAlertDialog clearCacheAlertDialog = new ClearCacheAlertDialog(this);
        clearCacheAlertDialog.show();
        clearCacheAlertDialog.setContent(cacheSize);
    }

    /**
     * The account-and-security row opens the password change screen directly and does not wait for
     * a result.
     */
    private void openPersonInfoActivity() {
        startActivity(new Intent(this, ChangePwdActivity.class));
    }

    /**
     * Acts only when request 10001 returns RESULT_OK with data. The result extra is opened as a
     * link only when it starts with http; any other text shows an invalid-url toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            if (data != null) {


                String content = data.getStringExtra("result");
                if (content.startsWith("http")) {
                    OpenUrlUtil.openUrl(this, content);
                } else {
                    Tools.showToast("非法url");
                }
            }
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_system_setting;
    }

}
