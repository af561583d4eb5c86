/*
 * Runs the ZhiMa identity certification flow for an AliPersonAuthGuideActivity. It refreshes the
 * user's profile, fetches a certification url and business number that start the SDK, and reports
 * the certification result to the server. Each success callback acts on the screen only when the
 * owner is an AliPersonAuthGuideActivity, so other owners see only dialog and toast effects.
 * doVerify relies on hasApplication: if some installed activity handles the alipays scheme, it
 * opens that app, and otherwise it offers in a dialog to open the Alipay mobile site.
 */
package com.midanor.dtuser.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.bean.ZhiMaAuthInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.ZhiMaAuth;
import com.midanor.dtdataengine.body.ZhiMaParam;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtuser.activity.AliPersonAuthGuideActivity;

import java.net.URLEncoder;
import java.util.List;

public class ZhiMaAuthController extends BaseController {
    public ZhiMaAuthController(BaseActivity activity) {
        super(activity);
    }

    public void getUserInfo() {
        // An empty token is sent when none is stored.
        Token token = new Token(SharedPreferencesUtil.getString("access_token", ""));
        //刷新个人信息
        DataRepository.sRemoteUserDataRepository.getUserInfo(token,
                new ParamInfo<>(false, new IRequestCallback<UserInfo>() {
                    // The refreshed profile reaches only an AliPersonAuthGuideActivity owner. No
                    // progress dialog is used for this request, so a failure shows only a toast.
                    @Override
                    public void onFetchSuccess(UserInfo userInfo) {
                        if (mBaseActivity instanceof AliPersonAuthGuideActivity) {
                            ((AliPersonAuthGuideActivity) mBaseActivity).initUserData(userInfo);
                        }
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        Tools.showToast(errorMessage.getErrorDetail());
                    }
                }, ""));
    }

    public void getCertifyUrl(ZhiMaAuth zhiMaAuth) {
        showDialog("认证中...");
        DataRepository.sRemoteUserDataRepository.initCertifyUrl(zhiMaAuth, new IRequestCallback<ZhiMaAuthInfo>() {

            @Override
            public void onFetchSuccess(ZhiMaAuthInfo zhiMaInfo) {
                dismissDialog();
                // A missing data object or an empty url ends the flow silently once the dialog
                // closes: nothing launches and no message is shown.
                if (zhiMaInfo.getData() == null
                        || Tools.isEmpty(zhiMaInfo.getData().getUrl())) {
                    return;
                }
                // The SDK launch receives both the certification url and the business number from
                // the same response.
                if (mBaseActivity instanceof AliPersonAuthGuideActivity) {
                    ((AliPersonAuthGuideActivity) mBaseActivity).launchZMSDK(zhiMaInfo.getData().getUrl(), zhiMaInfo.getData().getBizNo());
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    public void sendCertifyResult(ZhiMaParam zhiMaParam) {
        showDialog("认证中...");
        DataRepository.sRemoteUserDataRepository.sendCertifyResult(zhiMaParam, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                Tools.showToast("认证成功");
                // The flag under key "0" is stored before the owner check, so it is saved whatever
                // type the owning activity is.
                SharedPreferencesUtil.putBoolean("0", true);
                if (mBaseActivity instanceof AliPersonAuthGuideActivity) {
                    ((AliPersonAuthGuideActivity) mBaseActivity).finishActivity();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                // Unlike the other failure paths here, an empty error detail shows no toast at
                // all.
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    private void doVerify(String alipay) {
        if (hasApplication()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The Alipay address is URL-encoded so that its own "?" and "&" characters stay inside
            // the outer url parameter instead of splitting the query.
            intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067" +
                    "&url=" + URLEncoder.encode(alipay)));
            mBaseActivity.startActivity(intent);
        } else {
            // When no app handles the scheme, a dialog asks whether to download Alipay. "好的" opens
            // the Alipay mobile site in a browser, and "算了" only closes the dialog.
            new AlertDialog.Builder(mBaseActivity).setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse("https://m.alipay.com");
                            intent.setData(content_url);
                            mBaseActivity.startActivity(intent);
                        }
                    }).setNegativeButton("算了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    private boolean hasApplication() {
        PackageManager manager = mBaseActivity.getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        // GET_RESOLVED_FILTER only adds filter details to each match; the result depends on
        // whether any activity at all resolves the alipays scheme.
        List<ResolveInfo> list = manager.queryIntentActivities(action,
                PackageManager.GET_RESOLVED_FILTER);
        // A null list is treated the same as an empty one, so the method returns false rather than
        // throwing.
        return (list != null && list.size() > 0);
    }
}
