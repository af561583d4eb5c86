package cn.galtatix.lib_open.ui.lib_idcard;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.galtatix.common.lib.view.ViewInflater;

import com.tfd.sdk.Ld1CjU8gw;

public class TipDialog {

    private Builder builder;

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(305);
    }

    /**
     * Private, so instances can only come from this class or its nested Builder.
     * Builder.a(Context) is the only method shown that returns one.
     */
    private TipDialog() {

    }

    static native Builder access$3000(TipDialog p0, Builder p1);

    public native void a();

    public native void a(CharSequence p0);

    public native void a(String p0);

    public native View b();

    public static class Builder {

        private ViewInflater iconView;
        private CharSequence message;
        private TextView textView;
        /**
         * Defaults until changed are top gravity, no Y offset, and opaque white text (0xFFFFFFFF).
         * duration starts at 0 because it has no initializer.
         */
        private int gravity = Gravity.TOP;
        private int duration;

        private int offsetY = 0;
        private int textColor = Color.WHITE;

        static {
            System.loadLibrary("jade2_Ld1CjU8gw");
            Ld1CjU8gw.interfaceV(294);
        }

        static native ViewInflater access$3000(Builder p0);

        static native int access$3200(Builder p0);

        private native void b();

        static native int access$3300(Builder p0);

        static native int access$3400(Builder p0);

        static native void access$3500(Builder p0);

        public native Builder a();

        public native Builder a(int p0);

        public native Builder a(CharSequence p0);

        public native TipDialog a(Context p0);

        public native Builder b(int p0);
    }

}
