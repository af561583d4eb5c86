package cn.galtatix.lib_open.ui.presenter;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Handler;

import cn.galtatix.common.lib.util.UiUtils;
import cn.galtatix.lib_open.ui.contract.FlowCallback;
import cn.galtatix.lib_open.ui.presenter.model.StatusResult;
import cn.galtatix.lib_open.ui.presenter.model.ViewState;
import cn.anxin.core.net.client.result.ResultHolder;

import com.tfd.sdk.Ld1CjU8gw;

import java.util.concurrent.CountDownLatch;

/**
 * 基础的分层功能实现
 */
public abstract class BasePresenter<T> implements FlowCallback {
    protected CountDownLatch latch;

    protected Activity activity;
    //状态数据设置和传递
    protected ViewState state;
    //实际返回结果内容
    protected ResultHolder<T> resultHolder;

    static {
        // 加载本地库并注册本地方法
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(834);
    }

    /**
     * The activity goes through UiUtils.checkNotNull. State and resultHolder start fresh and
     * non-null for each presenter, so subclasses can read them at once.
     */
    public BasePresenter(Activity activity) {
        this.activity = UiUtils.checkNotNull(activity);
        this.state = new ViewState();
        this.resultHolder = new ResultHolder<>();
    }

    @Override
    public native void a(StatusResult result, Handler handler, Activity activity);

    public native void b(String text);

    @Override
    public native IntentFilter c();

    public native void c(String text);

    protected native void d();

    public native ResultHolder<T> e();

    @Override
    public native void f();

    @Override
    public native ViewState g();

    @Override
    public native Object h();
}
