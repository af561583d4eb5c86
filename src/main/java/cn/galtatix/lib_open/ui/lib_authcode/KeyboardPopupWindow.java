package cn.galtatix.lib_open.ui.lib_authcode;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.galtatix.common.lib.util.UiUtils;
import cn.galtatix.common.lib.util.ViewInflater;
import cn.galtatix.lib_open.R;

import com.tfd.sdk.Ld1CjU8gw;

import java.util.ArrayList;

/**
 * Abstract with a package-private constructor, so only subclasses in this package can create it.
 */
public abstract class KeyboardPopupWindow<V extends View> extends PopupWindow implements View.OnClickListener {
    private ViewInflater layoutHolder;
    private View arrowDown, confirmButton, deleteButton;
    private ViewGroup keysContainer;
    private ArrayList<TextView> keyViews;

    private View.OnClickListener deleteClickListener, confirmClickListener, numberClickListener;
    private View.OnLongClickListener longClickListener;

    /**
     * Starts at 0; padding also starts at 0 until the constructor sets it.
     */
    int maxLength = 0;
    // 弹出框padding
    private int padding = 0;

    V rootView;
    private View cursorView;
    private View indicatorView;
    private KeyListener keyListener;
    private PopupWindow.OnDismissListener dismissListener;

    static {
        // 加载本地库并注册本地方法
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(242);
    }

    KeyboardPopupWindow(Context context) {
        layoutHolder = new ViewInflater(context, R.layout.ctid_open_layout_keyboard_view);
        arrowDown = layoutHolder.findView(R.id.arrow_down);
        confirmButton = layoutHolder.findView(R.id.confirm);
        deleteButton = layoutHolder.findView(R.id.del);
        keysContainer = (ViewGroup) layoutHolder.findView(R.id.keys);

        // c() runs before padding is set and b() after, so c() sees 0 and b() sees the 10dp value;
        // keep this order if either reads padding.
        c();
        // If dp2px scales by screen density, 10dp gives 20 px at density 2.0 and 30 px at 3.0.
        padding = UiUtils.dp2px(context, 10.0F);
        b();

        // Shows the same inflated root the views above were found in.
        setContentView(layoutHolder.getRootView());
        // Spans the full width; the height follows the keyboard layout.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes focus from the window below while it is shown.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.keyboard_anim);
    }

    static native View.OnClickListener access$3000(KeyboardPopupWindow popup);

    static native View.OnClickListener access$3200(KeyboardPopupWindow popup);

    private native void b();

    static native View.OnClickListener access$3300(KeyboardPopupWindow popup);

    private native void c();

    static native View.OnLongClickListener access$3400(KeyboardPopupWindow popup);

    private native void d();

    static native PopupWindow.OnDismissListener access$3500(KeyboardPopupWindow popup);

    static native View access$3600(KeyboardPopupWindow popup);

    native int a();

    native void a(int value);

    public native void a(Activity activity);

    public native void a(View.OnClickListener clickListener);

    public native void a(View.OnLongClickListener longClickListener);

    public native void a(V rootView);

    public native void a(KeyListener keyListener);

    public native void b(View.OnClickListener clickListener);

    @Override
    public native void onClick(View v);

    @Override
    public native void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    /**
     * Receives each key's input as a String.
     */
    interface KeyListener {
        void onKeyInput(String input);
    }

    private static class Point {
        int x;
        int y;

        Point(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
}
