package cn.galtatix.lib_open.ui.widgets.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tfd.sdk.Ld1CjU8gw;

import java.util.HashMap;

/**
 * 安全键盘辅助类
 */
public class SafeKeyboardHelper {

    /**
     * Static, so one value is shared by every helper in the process.
     */
    private static boolean globalFlag;

    // ==================== 动画 ====================
    private TranslateAnimation showAnimation;           // 显示动画
    private TranslateAnimation hideAnimation;           // 隐藏动画
    private long lastActionTime;
    // ==================== 焦点与编辑器管理 ====================
    private EditText targetEditor;                       // 当前编辑框
    private SparseArray<Keyboard.Key> normalKeys;
    private SparseArray<Keyboard.Key> shiftedKeys;
    private SparseIntArray keyCodes;
    private HashMap<Integer, EditText> editorsById;      // EditId -> EditText 映射
    private HashMap<Integer, EditText> passwordEditors;
    private View.OnTouchListener touchListener;          // 触摸事件监听器
    /**
     * A registered global focus listener holds this helper until it is removed from the tree
     * observer.
     */
    private ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener;  // 全局焦点监听器
    /**
     * A ViewTreeObserver can go dead; calls on a dead one throw IllegalStateException, so check
     * isAlive() before reusing a cached one.
     */
    private ViewTreeObserver treeObserver;            // 视图树观察者
    // ==================== 状态管理 ====================
    private KeyboardState shiftState;
    private KeyboardState symbolState;
    private int currentRow;
    private int currentColumn;
    // ==================== 辅助工具 ====================
    private float density;
    private int[] locationOnScreen;                      // 屏幕位置缓存
    private int[] windowLocation;                        // 窗口位置缓存
    /**
     * Vibrating needs the android.permission.VIBRATE permission in the app manifest.
     */
    private Vibrator vibrator;
    // ==================== UI 相关 ====================
    private View decorView;
    private SafeKeyboardView keyboardView;
    // ==================== 键盘类型与布局 ====================
    private Keyboard capsKeyboard;       // 大写键盘
    private Keyboard letterKeyboard;
    private Keyboard currentKeyboard;    // 当前键盘
    private Keyboard shiftedKeyboard;    // Shift键盘
    private Keyboard pinyinKeyboard;
    private Keyboard symbolKeyboard;     // 符号键盘
    private Keyboard numericKeyboard;    // 数字键盘
    private int keyIndex;
    private Drawable keyPressedBackground;
    private Drawable keyDownBackground;
    private Drawable keyMaskBackground;
    private Drawable keyBackground;
    /**
     * Every new helper starts unshifted, without caps lock, not animating, not visible, with
     * keyRepeat at 1.
     */
    private boolean isShifted = false;                   // Shift按下标志
    private boolean isCapsLocked = false;                // CapsLock锁定标志
    private boolean isAnimating = false;
    private boolean isVisible = false;
    private int keyRepeat = 1;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * posts it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    // ==================== 键盘按键处理 ====================
    private KeyboardView.OnKeyboardActionListener keyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        static {
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(424);
        }

        @Override
        public native void onKey(int primaryCode, int[] codes);

        @Override
        public native void onPress(int primaryCode);

        @Override
        public native void onRelease(int primaryCode);

        @Override
        public native void onText(CharSequence text);

        @Override
        public native void swipeDown();

        @Override
        public native void swipeLeft();

        @Override
        public native void swipeRight();

        @Override
        public native void swipeUp();
    };
    /**
     * Each runnable is one final instance, so a pending post can be cancelled by passing the same
     * object to removeCallbacks.
     */
    private final Runnable showRunnable = new Runnable() {
        static {
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(435);
        }

        @Override
        public native void run();
    };
    private final Runnable hideRunnable = new Runnable() {
        static {
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(436);
        }

        @Override
        public native void run();
    };
    private final Runnable resetRunnable = new Runnable() {
        static {
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(437);
        }

        @Override
        public native void run();
    };
    private final Runnable clearRunnable = new Runnable() {
        static {
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(438);
        }

        @Override
        public native void run();
    };
    // ==================== 配置参数 ====================
    private Context context;
    private LinearLayout container;
    private int offsetX;
    private int offsetY;
    private View anchorView;                        // 根视图
    private View focusView;
    private boolean fullScreen;

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(445);
    }

    // ==================== 构造函数 ====================
    public SafeKeyboardHelper(Context context, LinearLayout container, int offsetX, int offsetY, @NonNull View anchorView, @NonNull View focusView) {
        // Public entry point: both trailing flags are false, so fullScreen is off.
        this(context, container, offsetX, offsetY, anchorView, focusView, false, false);
    }

    /**
     * Package-private, so only code in this package can turn fullScreen on. The last flag is not
     * stored.
     */
    SafeKeyboardHelper(Context context, LinearLayout container, int offsetX, int offsetY, @NonNull View anchorView, @NonNull View focusView, boolean fullScreen, boolean ignored) {
        // All configuration is assigned before e(), g() and f() run, because those instance
        // methods can read these fields. Keep the assignments first and keep the call order e, g,
        // f.
        this.context = context;
        this.container = container;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.anchorView = anchorView;
        this.focusView = focusView;
        this.fullScreen = fullScreen;
        e();
        g();
        f();
    }

    /**
     * These static accessors take the helper, so the listener classes in this package can reach
     * its private state.
     */
    static native void access$3000(SafeKeyboardHelper helper);

    static native int access$3200(SafeKeyboardHelper helper, int value);

    static native Vibrator access$3300(SafeKeyboardHelper helper, Vibrator vibrator);

    static native Runnable access$3400(SafeKeyboardHelper helper);

    private native void a(Keyboard keyboard) ;

    static native void access$3500(SafeKeyboardHelper helper, Keyboard keyboard);

    static native void access$3600(SafeKeyboardHelper helper, EditText editText);

    static native boolean access$3700(SafeKeyboardHelper helper, KeyboardState first, KeyboardState second, EditText editText);

    static native boolean access$3800(SafeKeyboardHelper helper, boolean value);

    private native boolean a(KeyboardState first, KeyboardState second, EditText editText) ;

    private native boolean a(String tag);

    private native boolean a(boolean value, EditText editText) ;

    static native Handler access$3900(SafeKeyboardHelper helper);

    private native void b(Keyboard keyboard) ;

    private native void b(EditText editText) ;

    static native void access$4000(SafeKeyboardHelper helper, EditText editText);

    static native boolean access$4100(SafeKeyboardHelper helper, boolean value);

    private native boolean b(final String tag) ;

    static native boolean access$4200(boolean value);

    static native View access$4300(SafeKeyboardHelper helper);

    private native void c(EditText editText) ;

    static native void access$4400(SafeKeyboardHelper helper, EditText editText);

    static native boolean access$4500(SafeKeyboardHelper helper, boolean value);

    static native Runnable access$4600(SafeKeyboardHelper helper);

    private native void d(EditText editText) ;

    static native boolean access$4700();

    private native void e() ;

    private native void e(EditText editText) ;

    static native boolean access$4800(SafeKeyboardHelper helper);

    private native void f() ;

    static native void access$4900(SafeKeyboardHelper helper);

    /**
     * Suppresses the lint check for touch handling that never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private native void g() ;

    static native boolean access$5000(SafeKeyboardHelper helper);

    static native Runnable access$5100(SafeKeyboardHelper helper);

    private native void h() ;

    static native Runnable access$5200(SafeKeyboardHelper helper);

    private native void i() ;

    static native HashMap access$5300(SafeKeyboardHelper helper);

    private native void j() ;

    private native void k() ;

    static native void access$5400(SafeKeyboardHelper helper);

    static native KeyboardState access$5500(SafeKeyboardHelper helper);

    private native void l() ;

    static native KeyboardState access$5600(SafeKeyboardHelper helper);

    private native void m() ;

    static native EditText access$5700(SafeKeyboardHelper helper);

    private native void n() ;

    static native Keyboard access$5800(SafeKeyboardHelper helper);

    private native void o() ;

    static native int access$5900(SafeKeyboardHelper helper);

    private native void p() ;

    static native SafeKeyboardView access$6000(SafeKeyboardHelper helper);

    private native void q() ;

    private native void r() ;

    static native boolean access$6100(SafeKeyboardHelper helper);

    private native Keyboard s() ;

    static native void access$6200(SafeKeyboardHelper helper);

    static native void access$6300(SafeKeyboardHelper helper);

    private native boolean t() ;

    static native SparseIntArray access$6400(SafeKeyboardHelper helper);

    static native boolean access$6500(SafeKeyboardHelper helper);

    static native void access$6600(SafeKeyboardHelper helper);

    static native Vibrator access$6700(SafeKeyboardHelper helper);

    static native Context access$6800(SafeKeyboardHelper helper);

    static native void access$6900(SafeKeyboardHelper helper);

    public native void a() ;

    public native void a(final int editorId, EditText editText) ;

    /**
     * Suppresses the lint check for touch handling that never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    public native void a(EditText editor) ;

    public native boolean a(boolean value) ;

    public native boolean b() ;

    public native void c() ;
}
