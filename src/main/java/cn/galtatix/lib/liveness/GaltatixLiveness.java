package cn.galtatix.lib.liveness;

import android.app.Activity;

import com.tfd.sdk.Ld1CjU8gw;

public class GaltatixLiveness
{
    /**
     * Private, so the class is used only through its static members.
     */
    private GaltatixLiveness()
    {
    }

    static
    {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(130);
    }

    //活体采集页面
    public static Class<? extends Activity> activityClass;
    /**
     * Request code for matching the activity result; it must not clash with other codes in the
     * host.
     */
    public static final int     REQUEST_IMAGE_CODE = 0x2537;
    public static final String DATA_IMAGE          = "cn.galtatix.lib.liveness.GaltatixLiveness";
    /**
     * The name of this class's nested class $1, derived from getName.
     */
    public static final String NO_RESULT_UI        = GaltatixLiveness.class.getName() + "$1";
    /**
     * Stays null until something assigns it.
     */
    public static       String Version;

    public native static void initService(IlivenessService service);

    private static IlivenessService service;
    /**
     * Static fields initialise in textual order, so this runs after the library load above.
     */
    public static final IlivenessService SERVICE = new DefaultLivenessService();

    static native IlivenessService access$3000();

    public static native void attach(Class<? extends Activity> clazz, String version);

    private static class DefaultLivenessService implements IlivenessService
    {
        static
        {
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(771);
        }

        @Override
        public native void notify(boolean isSuccess, String msg);

        @Override
        public native void finish(Activity activity);

        @Override
        public native void deliver(byte[] data);
    }
}
