/*
 * Static registry for a liveness capture flow: attach records the capture Activity class and a
 * version string, and initService stores a callback service. SERVICE is a fixed facade that passes
 * notify, finish and deliver to the stored service once one is set, so callers can use SERVICE
 * before or without initService.
 */
package cn.galtatix.lib.liveness;

import android.app.Activity;

public class GaltatixLiveness
{
    /**
     * Private constructor: the class is used only through its static members.
     */
    private GaltatixLiveness()
    {
    }

    //活体采集页面
    public static Class<? extends Activity> activityClass;
    public static final int     REQUEST_IMAGE_CODE = 0x2537;
    public static final String DATA_IMAGE          = "cn.galtatix.lib.liveness.GaltatixLiveness";
    public static final String NO_RESULT_UI        = GaltatixLiveness.class.getName() + "$1";
    public static       String Version;

    public static void initService(IlivenessService service)
    {
        GaltatixLiveness.service = service;
    }

    private static IlivenessService service;
    public static final IlivenessService SERVICE = new DefaultLivenessService();

    public static void attach(Class<? extends Activity> clazz, String version)
    {
        activityClass = clazz;
        Version = version;
    }

    private static class DefaultLivenessService implements IlivenessService
    {
        @Override
        public void notify(boolean isSuccess, String msg)
        {
            if (service != null)
            {
                service.notify(isSuccess, msg);
            }
        }

        @Override
        public void finish(Activity activity)
        {
            // With no service set, finish falls back to closing the Activity, while notify and
            // deliver are dropped.
            if (service != null)
            {
                service.finish(activity);
            }
            else
            {
                activity.finish();
            }
        }

        @Override
        public void deliver(byte[] data)
        {
            if (service != null)
            {
                service.deliver(data);
            }
        }
    }
}
