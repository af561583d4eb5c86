/*
 * Keeps the open flow's shared state in one process-wide instance. The key, session, converter,
 * request builders, current FlowCallback and page helpers sit in public fields that the pages read
 * and write. A start method sets the key and context, prepareSession builds the per-run objects
 * from them, and the data source then shows the first page. onIdCardData passes the card bytes
 * through the converter into the open-data request and starts liveness. Background work runs on a
 * cached thread pool; end() shuts it down and drops the instance, so the next getInstance() builds
 * a fresh one.
 */
package cn.galtatix.lib_open.ui.flow;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import cn.galtatix.lib_open.core.CtidSession;
import cn.galtatix.lib_open.core.liveness.AbstractLiveness;
import cn.galtatix.lib_open.a.d.DataSource;
import cn.galtatix.lib_open.a.d.SessionLauncher;
import cn.galtatix.lib_open.teeregctid.TeeRegistration;
import cn.galtatix.lib_open.teeregctid.bean.RData;
import cn.galtatix.lib_open.teeregctid.bean.ResultModel;
import cn.galtatix.lib_open.ui.contract.FlowCallback;
import cn.galtatix.lib_open.ui.contract.TaskExecutor;
import cn.galtatix.lib_open.ui.contract.TextStore;
import cn.galtatix.lib_open.ui.contract.ViewProvider;
import cn.galtatix.lib_open.ui.lib_idcard.IdCardPresenter;
import cn.galtatix.lib_open.ui.lib_idcard.nfc.IdCardController;
import cn.galtatix.lib_open.ui.status.OpenStatusBack;
import cn.anxin.core.convert.Converter;
import cn.anxin.core.net.client.ApiClient;
import cn.anxin.openctid_lib.beans.ApplySmsCode;
import cn.anxin.openctid_lib.beans.OpenData2;
import cn.anxin.openctid_lib.client.CtidClient;
import cn.galtatix.lib_open.a.d.ProxyCallback;
import cn.galtatix.lib_open.ui.presenter.TeeDataPresenter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 业务流程控制
 */
public class OpenFlowManager {
    /**
     * Null until the first getInstance(), and null again after end().
     */
    private static OpenFlowManager instance;

    private CtidSession session;
    /**
     * Threads are created as tasks need them and reused when idle. After shutdownNow in end(),
     * this pool rejects new tasks with RejectedExecutionException.
     */
    private ExecutorService executor;

    public Handler mainHandler;
    public Converter converter;
    public String authKey;
    public String sessionId;
    /**
     * Final and created once per manager, so every run on the same manager shares this RData until
     * end().
     */
    public final RData data;

    public AbstractLiveness requestSender;
    public TextStore textStore;
    public ViewProvider viewProvider;
    /**
     * The current presenter: StatusFragment reads its state, result and intent filter from here,
     * and isReady() is false while it is null.
     */
    public FlowCallback flowCallback;
    public TaskExecutor taskExecutor;

    public IdCardController idCardListener;
    public IdCardPresenter idCardView;

    public OpenStatusBack statusBack;

    public ApiClient apiClient;
    public DataSource dataSource;
    public TeeRegistration teeSession;
    public ApplySmsCode.Builder smsBuilder;
    public OpenData2.Builder openDataBuilder;

    public ResultModel result;
    public int retryCount = 4;

    /**
     * The session starts without a context; each start method sets one before prepareSession reads
     * it.
     */
    private OpenFlowManager() {
        this.data = new RData();
        this.session = new CtidSession(null);
        this.executor = Executors.newCachedThreadPool();
        this.dataSource = new SessionLauncher();
    }

    /**
     * Shares the class lock with end(), so creating and dropping the instance never interleave.
     */
    public static synchronized OpenFlowManager getInstance() {
        if (instance == null) {
            instance = new OpenFlowManager();
        }
        return instance;
    }

    /** Starts the flow for the key on the status page. */
    public static void startAtStatus(Activity activity, String key) {
        OpenFlowManager manager = getInstance();
        // The key must be set before prepareSession, because both request builders take the key
        // when they are built and keep it.
        manager.authKey = key;
        manager.session.context = activity;
        prepareSession();
        manager.dataSource.showStatusPage(activity);
    }

    /** Hands the ID card's data (byte[]) to the flow, which then takes the liveness image. */
    public static void onIdCardData(Object data) {
        OpenFlowManager manager = getInstance();
        // Anything other than a byte array is ignored. A start method must have run first, since
        // converter and openDataBuilder come from prepareSession.
        if (data instanceof byte[]) {
            manager.openDataBuilder.setIdCardData(manager.converter.a(data));
            new ProxyCallback(manager.session.context).startLiveness();
        }
    }

    /** Starts the flow for the key on the ID card page. */
    public static void startAtIdCard(Activity activity, String key) {
        OpenFlowManager manager = getInstance();
        manager.authKey = key;
        manager.session.context = activity;
        prepareSession();
        manager.dataSource.showIdCardPage(activity);
    }

    /** Ends the flow: its tasks stop and the next getInstance() starts afresh. */
    public static synchronized void end() {
        if (instance != null) {
            // shutdownNow interrupts running tasks and drops queued ones; code still holding the
            // old instance keeps its fields.
            instance.executor.shutdownNow();
            instance = null;
        }
    }

    private static void prepareSession() {
        OpenFlowManager manager = getInstance();
        Context context = manager.session.context;
        // Each start gets a new random session id.
        manager.sessionId = java.util.UUID.randomUUID().toString();
        manager.apiClient = new ApiClient();
        CtidClient.init(manager.apiClient);
        // The converter is built from this run's activity context.
        manager.converter = new TeeDataPresenter(context, null);
        manager.smsBuilder = new ApplySmsCode.Builder().setAuthKey(manager.authKey);
        manager.openDataBuilder = new OpenData2.Builder().setAuthKey(manager.authKey);
    }

    public Future<?> submit(Runnable runnable) {
        return executor.submit(runnable);
    }

    public void setFlowCallback(FlowCallback flowCallback) {
        this.flowCallback = flowCallback;
    }

    public void setViewProvider(ViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }

    /** Whether the flow has its presenter and the presenter is ready. */
    public boolean isReady() {
        // False with no presenter; otherwise the presenter's ViewState.ready decides.
        return flowCallback != null && flowCallback.getState().ready;
    }

    public CtidSession getSession() {
        return session;
    }
}
