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
     * Builder.build(Context) is the only method shown that returns one.
     */
    private TipDialog() {

    }

    /** Hides the tip. */
    public void hide() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /** Changes the text of the tip. */
    public void setText(CharSequence text) {
        builder.message = text;
        builder.updateViews();
    }

    /** Shows the tip with this text. */
    public void show(String text) {
        setText(text);
        hide();
        View root = getRootView();
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        toast = new Toast(root.getContext());
        toast.setView(root);
        toast.setGravity(builder.gravity, 0, builder.offsetY);
        toast.setDuration(builder.duration);
        toast.show();
    }

    public View getRootView() {
        return builder.iconView.getRootView();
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

        /** The tip's views: its text, or the waiting icon when it has none. */
        private void updateViews() {
            textView = (TextView) iconView.findView(R.id.tip_text);
            textView.setTextColor(textColor);
            textView.setText(message);
            iconView.findView(R.id.tip_icon).setVisibility(TextUtils.isEmpty(message) ? View.VISIBLE : View.GONE);
        }

        /** In the middle of the screen. */
        public Builder atCenter() {
            gravity = Gravity.CENTER;
            return this;
        }

        /** How long it shows: Toast.LENGTH_SHORT or LENGTH_LONG. */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder message(CharSequence message) {
            this.message = message;
            return this;
        }

        public TipDialog build(Context context) {
            iconView = new ViewInflater(context, R.layout.ctid_open_layout_tip);
            updateViews();
            TipDialog dialog = new TipDialog();
            dialog.builder = this;
            return dialog;
        }

        /** Vertical offset. */
        public Builder offsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }
    }

}
