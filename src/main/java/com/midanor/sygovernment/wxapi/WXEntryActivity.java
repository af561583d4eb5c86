/*
 * Hands each incoming intent to IWXAPI.handleIntent, which dispatches it to onReq or onResp. Every
 * path finishes the activity, so it never stays on screen.
 */
package com.midanor.sygovernment.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.midanor.dtuser.activity.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Called by WeChat after the user answers the login request sent from LoginActivity: a granted
 * request leaves its code in LoginActivity.code, which LoginActivity.onResume sends to the server.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        if (!mApi.handleIntent(getIntent(), this)) {
            // An intent the SDK does not recognise closes the activity at once.
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent matches the one being handled.
        setIntent(intent);
        if (!mApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a granted auth response stores its code; cancelled or denied answers leave
        // LoginActivity.code as it was.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LoginActivity.code = ((SendAuth.Resp) resp).code;
        }
        finish();
    }
}
