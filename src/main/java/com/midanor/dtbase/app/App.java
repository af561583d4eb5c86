/*
 * Abstract application base. On startup it saves itself and the application context in static
 * fields, then calls the subclass hooks setDefaultIP, setDatabase and setDataRepository in that
 * order. It also keeps a static list of BaseActivity instances, used as a stack by currentActivity
 * and by the finish methods. The URL fields start empty and must be assigned elsewhere. The other
 * abstract hooks are declared here but are not called by onCreate.
 */
package com.midanor.dtbase.app;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import cn.veltanix.mobile.key.sdk.entity.Configs;

import com.midanor.dtbase.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class App extends MultiDexApplication {

    public static String COLLECTION_URL = "";
    public static String EVALUATE_URL = "";
    public static String HYBRID_SURVEY_URL = "";
    public static String HYBRID_UPLOAD_URL = "";
    public static String IDENTITY_QR_URL = "";
    public static String INTEGRATED_URL = "";
    public static String INTELLIGENT_SERVICE_URL = "";
    public static String JSSDK_URL = "";
    public static String NEWS_URL = "";
    public static String RESET_PHONE_URL = "";
    public static String SUBSCRIBE_URL = "";
    public static String YI_BAO_URL = "";

    private static List<BaseActivity> sActivityStack = new ArrayList<>();
    public static Configs sConfigs;
    public static Context sContext;
    public static App sInstance;
    public static boolean isNewRegister;
    public static String sDeviceId = "";
    public static boolean isAgressPrivacyPolicy; // 是否同意隐私协议

    @Override
    public void onCreate() {
        super.onCreate();
        // sInstance and sContext are set before the hooks run, so the subclass hooks can already
        // use them.
        sInstance = this;

        sContext = getApplicationContext();

        setDefaultIP();

        setDatabase();
        setDataRepository();
    }

    /**
     * 添加Activity
     *
     * @param activity BaseActivity
     */
    public void addActivity(BaseActivity activity) {
        // Insertion order defines the top of the stack, and the same activity added twice appears
        // twice.
        sActivityStack.add(activity);
    }

    /**
     * 移去Activity
     *
     * @param activity BaseActivity
     */
    public void removeActivity(BaseActivity activity) {
        sActivityStack.remove(activity);
    }

    /**
     * 获取当前Activity
     */
    public Activity currentActivity() {
        if (sActivityStack == null || sActivityStack.size() == 0) {
            return null;
        }
        // The last-added entry is treated as current. For example, with [Login, Main] this returns
        // Main; an empty list returns null.
        return sActivityStack.get(sActivityStack.size() - 1);
    }

    /**
     * 关闭所有的activity
     */
    public void finishAllActivity() {
        // The size is read once and the list is cleared only after the loop, so each entry present
        // at the start is finished exactly once.
        for (int i = 0, size = sActivityStack.size(); i < size; i++) {
            if (sActivityStack.get(i) != null) {
                sActivityStack.get(i).finish();
            }
        }
        sActivityStack.clear();
    }

    /**
     * 根据class finish掉某个activity
     *
     * @param cls 需要关闭的类
     */
    public void finishSingleActivityByClass(Class<?> cls) {
        BaseActivity tempActivity = null;
        // The loop keeps the last match. If two instances of a class are present, the most
        // recently added one is finished; with no match, null is passed and nothing happens.
        for (BaseActivity activity : sActivityStack) {
            if (activity.getClass().equals(cls)) {
                tempActivity = activity;
            }
        }
        finishSingleActivity(tempActivity);
    }

    /**
     * 关闭某个activity
     *
     * @param activity activity
     */
    public void finishSingleActivity(BaseActivity activity) {
        // A null activity is ignored. An activity missing from the list is still finished.
        if (activity != null) {
            if (sActivityStack.contains(activity)) {
                sActivityStack.remove(activity);
            }
            activity.finish();
        }
    }

    /**
     * 设置数据库
     */
    public abstract void setDatabase();

    /**
     * 设置数据仓库
     */
    public abstract void setDataRepository();

    /**
     * 分享配置
     */
    public abstract void setShareConfig();

    /**
     * 设置IP
     */
    public abstract void setDefaultIP();

    public abstract void initIflytek();


    public abstract void initAnalyzer();

    /**
     * 初始化统计分析
     */
    public abstract void initStatistic();

    /**
     * 注册广播
     */
    public abstract void registerBroadcastDynamic();
}
