package cn.galtatix.lib_open.ui.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.galtatix.common.lib.view.ViewInflater;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Tooltip：显示一段文字的提示控件，由 {@link Builder} 创建
 */
public class Tooltip {

    private Builder builder;

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(398);
    }

    /**
     * Private; only this class and its nested Builder can call it, so no other code creates a
     * tooltip with new.
     */
    private Tooltip() {}

    static native Builder access$3000(Tooltip tooltip, Builder builder);

    public native void a() ;

    public native void a(CharSequence text) ;

    public static class Builder {

        private TextView textView;
        private CharSequence text;
        /**
         * Defaults for a new Builder: no horizontal offset and Gravity.TOP, unless changed before
         * building.
         */
        private int offsetX = 0 ;
        private int gravity = Gravity.TOP ;
        private int animationStyle = -1 ;
        private int style ;
        private ViewInflater callback ;

        static {
            // A nested class initializes on its own, so the Builder loads the library even if
            // Tooltip has not been initialized yet.
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(386);
        }

        static native ViewInflater access$3000(Builder builder);

        static native int access$3200(Builder builder);

        static native int access$3300(Builder builder);

        private native void c() ;

        static native int access$3400(Builder builder);

        static native void access$3500(Builder builder);

        public native Builder a() ;

        public native Builder a(int value);

        /**
        * 设置文本内容
        * */
        public native Builder a(CharSequence text) ;

        /**
        * 执行create生成tooltip
        * */
        public native Tooltip a(Context context);

        public native Builder b() ;

        public native Builder b(int value);
    }
}
