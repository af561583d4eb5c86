package cn.galtatix.lib_open.ui.flow;

import android.app.Activity;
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

import com.tfd.sdk.Ld1CjU8gw;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 业务流程控制
 */
public class OpenFlowManager {
    /**
     * The constructor is private, so every instance is created inside this class and kept in this
     * static field.
     */
    private static OpenFlowManager instance;

    private CtidSession session;
    private ExecutorService executor;

    public Handler mainHandler;
    public Converter converter;
    public String authKey;
    public String sessionId;
    /**
     * Final and created in the constructor: callers can change its contents but never replace it.
     */
    public final RData data;

    public AbstractLiveness requestSender;
    public TextStore textStore;
    public ViewProvider viewProvider;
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
    /**
     * Starts at 4 for every new instance; it is public and mutable.
     */
    public int retryCount = 4;

    static {
        // 加载本地库并注册本地方法
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(191);
    }

    private OpenFlowManager() {
        this.data = new RData();
        // The session is built with a null argument.
        this.session = new CtidSession(null);
        // A cached pool starts threads on demand with no upper limit and ends threads idle for 60
        // seconds, so concurrent tasks never wait for each other.
        this.executor = Executors.newCachedThreadPool();
        // Default data source; the field is public and can be replaced afterwards.
        this.dataSource = new SessionLauncher();
    }

    public static native OpenFlowManager a();

    public static native void a(Activity activity, String key);

    public static native void a(Object data);

    public static native void b(Activity activity, String key);

    public static native void d();

    private static native void e();

    public native Future<?> a(Runnable runnable);

    public native void a(FlowCallback flowCallback);

    public native void a(ViewProvider viewProvider);

    public native boolean b();

    public native CtidSession c();
}
