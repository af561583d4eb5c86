package cn.galtatix.lib_open.core.liveness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.galtatix.lib.liveness.IlivenessService;
import cn.galtatix.lib_open.ui.flow.OpenFlowManager;
import cn.galtatix.lib_open.ui.lib_liveness.com.sensetime.liveness.silent.SilentLivenessActivity;

import com.tfd.sdk.Ld1CjU8gw;

/** 活体检测请求服务 */
public abstract class AbstractLiveness implements IlivenessService {

    protected Context context;

    // Load the native library that implements this class's methods
    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(774);
    }

    public AbstractLiveness(Context context) {
        this.context = context;
        // This publishes the object before any subclass constructor body runs, so code that reads
        // requestSender in the meantime can see subclass fields unset. Registration happens before
        // SilentLivenessActivity.b().
        OpenFlowManager.getInstance().requestSender = this;
        SilentLivenessActivity.b();
    }

    public native void a();

    public abstract void handleIntent(Intent intent);

    @Override
    public native void finish(Activity activity);
}
