/*
 * Static helpers for the app's UI and device chores, most of which go through the global
 * App.sContext or App.sInstance rather than a passed Context. They cover fragment swaps in the
 * content container, toasts, unit and screen metrics, the soft keyboard, WebView cookies, hashing,
 * click throttling and package queries. Two pieces of static state are shared across calls: the
 * cached Toast used below API 28 and the timestamp used to throttle clicks.
 */
package com.midanor.dtbase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.Toast;

import com.midanor.dtbase.app.App;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class Tools {

    /**
     * Cached Toast reused on API levels below 28; it is created lazily on the first showToast
     * call.
     */
    private static Toast sToast;
    /**
     * Time in milliseconds of the last click isFastDoubleClick accepted; 0 until the first call.
     */
    private static long sLastClickTime = 0L;

    public static void showFingerprintAuth(FragmentActivity activity, Fragment fragment) {
        // Replaces whatever occupies the activity's root content view; commitNow runs the change
        // synchronously, and the state-loss variant lets it run even after the activity state has
        // been saved.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNowAllowingStateLoss();
    }

    public static void removeFingerprintAuth(FragmentActivity activity) {
        // Removes whichever fragment sits in the content container, not only one added by
        // showFingerprintAuth.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }

    public static String getAppName() {
        try {
            PackageManager packageManager = App.sContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(App.sContext.getPackageName(), 0);
            // Any failure, including a label that is not a String and so fails the cast, is caught
            // and turns into "".
            String name = (String) packageManager.getApplicationLabel(packageInfo.applicationInfo);
            return name;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public static void showToast(String msg) {

        // On API 28+ a new Toast is created every time instead of reusing sToast
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Toast toast = Toast.makeText(App.sContext, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // Below API 28 one Toast is kept and updated, so text, duration and gravity are reset
            // before each show.
            if (sToast == null) {
                sToast = Toast.makeText(App.sContext, msg, Toast.LENGTH_SHORT);
                sToast.setGravity(Gravity.CENTER, 0, 0);
                sToast.show();
            } else {
                sToast.setText(msg);
                sToast.setDuration(Toast.LENGTH_SHORT);
                sToast.setGravity(Gravity.CENTER, 0, 0);
                sToast.show();
            }
        }
    }

    public static int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, App.sContext.getResources().getDisplayMetrics());
    }

    public static int px2dp(float px) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px, App.sContext.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth() {
        WindowManager wm1 = (WindowManager) App.sInstance.getSystemService(Context.WINDOW_SERVICE);
        int width = wm1.getDefaultDisplay().getWidth();
        return width;
    }

    public static int getScreenHeight() {
        WindowManager wm2 = (WindowManager) App.sInstance.getSystemService(Context.WINDOW_SERVICE);
        int height = wm2.getDefaultDisplay().getHeight();
        return height;
    }

    public static boolean isLogin() {
        // Logged in means a non-empty "access_token" is stored; a null or "" value gives false.
        String token = (String) SharedPreferencesUtil.getString("access_token", "");
        if (!isEmpty(token)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isShow(Context context) {
        return ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive();
    }

    /**
     * 显示虚拟键盘
     */
    public static void showInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) App.sContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        // Called right after showSoftInput as a second request for the keyboard.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 隐藏虚拟键盘
     */
    public static void hideInput(View view) {
        InputMethodManager imm = (InputMethodManager) App.sContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
    }

    public static InputFilter getInputFilterForSpace() {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only an insertion that is exactly one space is blocked, and a toast is shown;
                // returning null keeps any other input unchanged.
                if (source.toString().equals(" ")) {//输入空格不成功
                    Tools.showToast("密码不能含空字符串");
                    return "";
                }
                return null;
            }
        };
        return filter;
    }

    /**
     * 删除cookie
     *
     * @param context context
     */
    public static void removeCookies(Context context) {
        // CookieSyncManager.getInstance throws unless createInstance has run first, so this call
        // must come before the sync at the end.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        //removeAllCookie
        cookieManager.removeAllCookie();
        //removeSessionCookie
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }

    public static int getStatusBarHeight(Context context) {
        try {
            // Reads the status bar height resource id by reflection; any failure falls back to
            // 10dp converted to pixels.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            return Tools.dp2px(10);
        }
    }

    public static String MD5Encode(String input) {
        byte[] buffer = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("md5");
            // getBytes uses the platform default charset, so the hash depends on it for non-ASCII
            // input.
            buffer = digest.digest(input.getBytes());

            StringBuffer hexString = new StringBuffer();
            for (byte b : buffer) {
                String temp = Integer.toHexString(0xFF & b);
                // Pads single-digit bytes, e.g. 0x0A gives "a" and becomes "0a", so the 16-byte
                // digest always yields 32 hex characters.
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                hexString.append(temp);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only when the digest algorithm is unavailable.
        return null;
    }

    /**
     * 防快速点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - sLastClickTime;
        // A call within 1 second of the last accepted one returns true without updating the
        // timestamp. Example: with accepted calls at 0ms, a call at 500ms is rejected and one at
        // 1200ms is accepted. A zero or negative gap counts as a new click.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        sLastClickTime = time;
        return false;
    }

    /**
     * 隐藏软键盘
     *
     * @param context 上下文
     */
    public static void hideSoft(Context context) {
        if (context == null) {
            return;
        }
        // The context must be an Activity or the cast throws; a missing decor view or window token
        // means there is no keyboard to hide.
        View view = ((Activity) context).getWindow().peekDecorView();
        if (view != null) {
            IBinder windowToken = view.getWindowToken();
            if (windowToken != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    /**
     * 检测是否安装了支付宝
     */
    public static boolean hasApplication(Context context) {
        PackageManager manager = context.getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        // True when at least one installed activity can handle a VIEW intent for the URI scheme
        // parsed above.
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

}
