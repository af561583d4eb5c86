package cn.galtatix.lib_open.ui.contract;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Handler;

import cn.galtatix.lib_open.ui.presenter.model.StatusResult;
import cn.galtatix.lib_open.ui.presenter.model.ViewState;

/**
 * 提供给上层UI确认/获取业务结果
 */
public interface FlowCallback<R> {
    /**
     * @param result 状态结果
     * @param handler 更新显示handler
     * @param activity 上下文
     */
    void postResult(StatusResult result, Handler handler, Activity activity);
    /**
     * @return 标题
     */
    String getTitle();

    /**
     * BasePresenter implements this interface but not getTitle, so each subclass must supply the
     * title.
     */
    IntentFilter getIntentFilter();

    void endWait();
    /**
     * @return 视图显示控制参数
     */
    ViewState getState();
    /**
     * @return 处理结果数据
     */
    R getResult();
}
