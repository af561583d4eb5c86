package cn.galtatix.lib.liveness;

import android.app.Activity;

/**
 * 活体检测接口
 */
public interface IlivenessService {

    //回调信息，是否采集成功
    void notify(boolean isSuccess, String msg);

    void finish(Activity activity);

    /**
     * Takes the image bytes; DefaultLivenessService hands them to the service set by initService.
     */
    void deliver(byte[] image);
}
