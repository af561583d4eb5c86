/*
 * Sets the app up in stages. onCreate maps the routes once per process and builds the key SDK
 * configuration from the server address. setDefaultIP derives every service and H5 address from
 * one host. setDatabase opens a database file per signed-in user, and setDataRepository fills the
 * static repository slots. SDK setup and the token receiver wait until the privacy policy is
 * accepted.
 */
package com.midanor.sygovernment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import cn.veltanix.mobile.key.sdk.entity.Configs;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtcomment.net.RemoteCommentDataRepository;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.local.LocalDataRepository;
import com.midanor.dtdataengine.local.greendao.DaoMaster;
import com.midanor.dtdataengine.local.helper.HMROpenHelper;
import com.midanor.dtdataengine.remote.RemoteBusinessDataRepository;
import com.midanor.dtdataengine.remote.RemoteCardDataRepository;
import com.midanor.dtdataengine.remote.RemoteMokeyDataRepository;
import com.midanor.dtdataengine.remote.RemoteNewsDataRepository;
import com.midanor.dtdataengine.remote.RemoteSearchDataRepository;
import com.midanor.dtdataengine.remote.RemoteSubscribeDataRepository;
import com.midanor.dtdataengine.remote.RemoteUserDataRepository;
import com.midanor.dtdataengine.utils.RetrofitUtil;
import com.midanor.dtrouter.RouterInit;
import com.midanor.dtrouter.Routers;
import com.midanor.sygovernment.activity.SplashActivity;
import com.umeng.socialize.UMShareAPI;

/**
 * The application: points the data layer at the server named by the setting {@code app_server_host}
 * (string resource; the system property {@code app.server.host} overrides it), opens the database,
 * creates the repositories and registers the routes.
 */
public class MainApp extends App {
    private static final String ENV = "dev";
    private static boolean sRoutesMapped;
    private BroadcastReceiver mTokenReceiver;

    public static MainApp getInstance() {
        return (MainApp) sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static flag keeps RouterInit.init to a single run per process, even if onCreate runs
        // again.
        if (!sRoutesMapped) {
            RouterInit.init();
            sRoutesMapped = true;
        }
        sConfigs = new Configs();
        // Uses sDefaultIP as it stands when this line runs, so the server address has to be set
        // before it.
        sConfigs.setRootPath(DataRepository.sDefaultIP + ":5088");
        sConfigs.setFlag_SECURE(1);
    }

    /** Runs when the user agrees to the privacy policy, now or on an earlier launch. */
    public SplashActivity.AgreePrivacyPolicy getAgreePrivacyPolicy() {
        return new SplashActivity.AgreePrivacyPolicy() {
            @Override
            public void OnAgrssListener() {
                // The flag is set before any of the setup below, and the receiver comes last.
                // Repeated calls register no extra receiver.
                isAgressPrivacyPolicy = true;
                setShareConfig();
                initIflytek();
                initAnalyzer();
                initStatistic();
                registerBroadcastDynamic();
            }
        };
    }

    @Override
    public void setDefaultIP() {
        String host = System.getProperty("app.server.host", getString(R.string.app_server_host));
        DataRepository.sDefaultIP = "http://" + host;
        RetrofitUtil.init(ENV, "official", false);
        RemoteCommentDataRepository.initCommentPort(ENV);
        // All H5 pages share one base, h5 for short. INTEGRATED_URL, for example, is h5 followed
        // by integrated/index.html? and ends in a question mark, ready for a query string.
        String h5 = DataRepository.sDefaultIP + ":5088/h5/";
        INTEGRATED_URL = h5 + "integrated/index.html?";
        COLLECTION_URL = DataRepository.sDefaultIP + ":5006";
        EVALUATE_URL = DataRepository.sDefaultIP + ":5085";
        HYBRID_SURVEY_URL = h5 + "survey/index.html?";
        HYBRID_UPLOAD_URL = DataRepository.sDefaultIP + ":5002/app_api/upload/file";
        IDENTITY_QR_URL = h5 + "identity/qr.html";
        INTELLIGENT_SERVICE_URL = h5 + "robot/index.html";
        JSSDK_URL = h5 + "jssdk/index.js";
        NEWS_URL = DataRepository.sDefaultIP + ":5003";
        // Ends with userType= and no value after it.
        RESET_PHONE_URL = h5 + "resetPhone/index.html?userType=";
        SUBSCRIBE_URL = DataRepository.sDefaultIP + ":5002";
        YI_BAO_URL = h5 + "yibao/index.html";
    }

    @Override
    public void setDatabase() {
        String user = SharedPreferencesUtil.getString("user_id", "");
        // Uses one database file per user. With no stored user_id it opens sygovernment.db; user
        // u1 opens sygovernment_u1.db. The file is chosen each time this runs, so a change of user
        // takes effect only when it is called again.
        String name = user.isEmpty() ? "sygovernment.db" : "sygovernment_" + user + ".db";
        // getWritableDb opens or creates the file, and the new session replaces the static session
        // in DataRepository.
        DataRepository.sDaoSession = new DaoMaster(new HMROpenHelper(this, name, null).getWritableDb()).newSession();
    }

    @Override
    public void setDataRepository() {
        // Fills the static slots that other code reads directly, such as the face-auth handler's
        // user repository. They must be set before any of them is used.
        DataRepository.sApplication = this;
        DataRepository.sRemoteUserDataRepository = new RemoteUserDataRepository();
        DataRepository.sRemoteBusinessDataRepository = new RemoteBusinessDataRepository();
        DataRepository.sRemoteCardDataRepository = new RemoteCardDataRepository();
        DataRepository.sRemoteMokeyDataRepository = new RemoteMokeyDataRepository();
        DataRepository.sRemoteNewsDataRepository = new RemoteNewsDataRepository();
        DataRepository.sRemoteSearchDataRepository = new RemoteSearchDataRepository();
        DataRepository.sRemoteSubscribeDataRepository = new RemoteSubscribeDataRepository();
        DataRepository.sLocalDataRepository = new LocalDataRepository();
    }

    @Override
    public void setShareConfig() {
        UMShareAPI.get(this);
    }

    /** The voice-search SDK is not part of this build: nothing to set up. */
    @Override
    public void initIflytek() {
    }

    /** No analyzer SDK in this build. */
    @Override
    public void initAnalyzer() {
    }

    /** Statistics record in memory (DtStatistic, the Umeng stand-in): nothing to set up. */
    @Override
    public void initStatistic() {
    }

    /** A token the server no longer accepts (TokenInterceptor's broadcast): close the screens and open the login screen, which logs out. */
    @Override
    public void registerBroadcastDynamic() {
        // Only one receiver is ever registered, however often the policy callback runs.
        if (mTokenReceiver != null) {
            return;
        }
        mTokenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finishAllActivity();
                // Every open screen is finished first. Then the login route opens with the
                // tokenExpired extra URL-encoded into its query.
                Routers.open(context, "router://LoginActivity?tokenExpired=" + Uri.encode(intent.getStringExtra("tokenExpired")));
            }
        };
        // The action is prefixed with the package name, tying it to this app.
        IntentFilter filter = new IntentFilter(getPackageName() + ".action.token");
        // On API 33 and later, the flag overload registers the receiver as not exported, so other
        // apps cannot deliver this action to it. Earlier versions lack that overload.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mTokenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mTokenReceiver, filter);
        }
    }
}
