package cn.galtatix.lib_open.core.liveness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.galtatix.lib.liveness.GaltatixLiveness;

import cn.galtatix.lib.liveness.IlivenessService;
import cn.galtatix.lib_open.ui.flow.OpenFlowManager;
import cn.galtatix.lib_open.ui.lib_liveness.com.sensetime.liveness.silent.SilentLivenessActivity;

/** 活体检测请求服务 */
public abstract class AbstractLiveness implements IlivenessService {

    protected Context context;

    public AbstractLiveness(Context context) {
        this.context = context;
        // This publishes the object before any subclass constructor body runs, so code that reads
        // requestSender in the meantime can see subclass fields unset. Registration happens before
        // SilentLivenessActivity.clearFrame().
        OpenFlowManager.getInstance().requestSender = this;
        SilentLivenessActivity.clearFrame();
    }

    /** Starts the liveness screen, whose results come to this service. */
    public void startLiveness() {
        GaltatixLiveness.initService(this);
        Intent intent = new Intent(context, SilentLivenessActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public abstract void handleIntent(Intent intent);

    /** The liveness screen this service started ends: its results no longer come here. */
    @Override
    public void finish(Activity activity) {
        GaltatixLiveness.initService(null);
        activity.finish();
    }
}
