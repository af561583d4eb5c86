package cn.galtatix.common.lib.permission;

/** Asks for a screen's runtime permissions and takes the answer. */
public interface PermissionManager {

    /** Runs the granted step at once when all are held, else asks for the missing ones. */
    void request();

    /** The screen's onRequestPermissionsResult, passed on. */
    void onResult(int requestCode, String[] permissions, int[] grantResults);
}
