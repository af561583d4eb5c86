package cn.galtatix.lib_open.ui.lib_idcard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.galtatix.common.lib.view.ViewInflater;
import cn.galtatix.lib_open.R;

public class TipDialog {

    private Builder builder;
    private Toast toast;

    /**
     * Private, so instances can only come from this class or its nested Builder.
     * Builder.a(Context) is the only method shown that returns one.
     */
    private TipDialog() {

    }

    static Builder access$3000(TipDialog p0, Builder p1) {
        p0.builder = p1;
        return p1;
    }

    /** Hides the tip. */
    public void a() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /** Changes the text of the tip. */
    public void a(CharSequence p0) {
        builder.message = p0;
        Builder.access$3500(builder);
    }

    /** Shows the tip with this text. */
    public void a(String p0) {
        a((CharSequence) p0);
        a();
        View root = b();
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        toast = new Toast(root.getContext());
        toast.setView(root);
        toast.setGravity(Builder.access$3200(builder), 0, Builder.access$3400(builder));
        toast.setDuration(Builder.access$3300(builder));
        toast.show();
    }

    public View b() {
        return Builder.access$3000(builder).getRootView();
    }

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

        static ViewInflater access$3000(Builder p0) {
            return p0.iconView;
        }

        static int access$3200(Builder p0) {
            return p0.gravity;
        }

        /** The tip's views: its text, or the waiting icon when it has none. */
        private void b() {
            textView = (TextView) iconView.findView(R.id.tip_text);
            textView.setTextColor(textColor);
            textView.setText(message);
            iconView.findView(R.id.tip_icon).setVisibility(TextUtils.isEmpty(message) ? View.VISIBLE : View.GONE);
        }

        static int access$3300(Builder p0) {
            return p0.duration;
        }

        static int access$3400(Builder p0) {
            return p0.offsetY;
        }

        static void access$3500(Builder p0) {
            p0.b();
        }

        /** In the middle of the screen. */
        public Builder a() {
            gravity = Gravity.CENTER;
            return this;
        }

        /** How long it shows: Toast.LENGTH_SHORT or LENGTH_LONG. */
        public Builder a(int p0) {
            duration = p0;
            return this;
        }

        public Builder a(CharSequence p0) {
            message = p0;
            return this;
        }

        public TipDialog a(Context p0) {
            iconView = new ViewInflater(p0, R.layout.ctid_open_layout_tip);
            access$3500(this);
            TipDialog dialog = new TipDialog();
            TipDialog.access$3000(dialog, this);
            return dialog;
        }

        /** Vertical offset. */
        public Builder b(int p0) {
            offsetY = p0;
            return this;
        }
    }

}
