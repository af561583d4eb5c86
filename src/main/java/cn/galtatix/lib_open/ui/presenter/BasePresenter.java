package cn.galtatix.lib_open.ui.presenter;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Handler;

import cn.galtatix.common.lib.util.UiUtils;
import cn.galtatix.lib_open.ui.contract.FlowCallback;
import cn.galtatix.lib_open.ui.presenter.model.StatusResult;
import cn.galtatix.lib_open.ui.presenter.model.ViewState;
import cn.anxin.core.net.client.result.ResultHolder;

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

    /**
     * The activity goes through UiUtils.checkNotNull. State and resultHolder start fresh and
     * non-null for each presenter, so subclasses can read them at once.
     */
    public BasePresenter(Activity activity) {
        this.activity = UiUtils.checkNotNull(activity);
        this.state = new ViewState();
        this.resultHolder = new ResultHolder<>();
    }

    /** Takes the result into the state and the result holder, and hands it to the handler. */
    @Override
    public void postResult(StatusResult result, Handler handler, Activity activity) {
        resultHolder.code = result.resultCd;
        resultHolder.msg = result.msg;
        if (result.isSuccessful()) {
            setMessage(result.msg);
        } else {
            setError(result.msg);
        }
        handler.obtainMessage(result.status, result).sendToTarget();
    }

    /** A message that is no error. */
    public void setMessage(String text) {
        state.hasError = false;
        state.message = text == null ? "" : text;
    }

    /** No broadcasts unless a presenter names them. */
    @Override
    public IntentFilter getIntentFilter() {
        return new IntentFilter();
    }

    /** An error message. */
    public void setError(String text) {
        state.hasError = true;
        state.message = text == null ? "" : text;
    }

    /** Begins a wait for the next result; the last one is dropped. */
    protected void beginWait() {
        latch = new CountDownLatch(1);
        resultHolder.value = null;
    }

    public ResultHolder<T> getResultHolder() {
        return resultHolder;
    }

    /** Ends the wait for the result. */
    @Override
    public void endWait() {
        if (latch != null) {
            latch.countDown();
        }
    }

    @Override
    public ViewState getState() {
        return state;
    }

    @Override
    public Object getResult() {
        return resultHolder.value;
    }
}
