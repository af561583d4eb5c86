/*
 * Shows a line of text in a PopupWindow over an Activity. Builder collects the text, position,
 * horizontal offset and animation style. build() inflates the tip layout through ViewInflater,
 * binds its text view, and takes the Activity's decor view as the anchor. show() later puts text
 * into that view, creates the popup on its first non-empty call, and displays it once the anchor
 * is attached to a window. Empty or null text hides the popup.
 */
package cn.galtatix.lib_open.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.galtatix.common.lib.view.ViewInflater;
import cn.galtatix.lib_open.R;

/**
 * Tooltip：显示一段文字的提示控件，由 {@link Builder} 创建
 */
public class Tooltip {

    /**
     * Shared with the Builder that built it, so show() writes into the same TextView that build()
     * bound.
     */
    private Builder builder;
    /**
     * Null until the first show() with text; after that one popup is reused.
     */
    private PopupWindow popup;
    /**
     * Set only when build() got an Activity; with a null anchor show() never displays the popup.
     */
    private View anchor;

    private Tooltip() {}

    /** Hides the tooltip. */
    public void hide() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /** Shows the tooltip with this text, or updates the text of the one showing; no text hides it. */
    public void show(CharSequence text) {
        // The text is stored and set even when empty, so the view is blank if the tip is shown
        // again later.
        builder.text = text;
        builder.textView.setText(text);
        if (text == null || text.length() == 0) {
            hide();
            return;
        }
        if (popup == null) {
            popup = new PopupWindow(builder.callback.getRootView(),
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // -1 means no style was given, and the window keeps its default animation.
            if (builder.animationStyle != -1) {
                popup.setAnimationStyle(builder.animationStyle);
            }
        }
        // A null window token means the anchor is not yet attached, and the call shows nothing. A
        // popup that is already showing just keeps the new text.
        if (!popup.isShowing() && anchor != null && anchor.getWindowToken() != null) {
            // Vertical gravity comes from the builder, always centered horizontally, for example
            // TOP | CENTER_HORIZONTAL by default. offsetX shifts the tip sideways and the y offset
            // is always 0.
            popup.showAtLocation(anchor, builder.gravity | Gravity.CENTER_HORIZONTAL,
                    builder.offsetX, 0);
        }
    }

    public static class Builder {

        private TextView textView;
        private CharSequence text;
        private int offsetX = 0 ;
        private int gravity = Gravity.TOP ;
        /**
         * -1 stands for no animation style chosen.
         */
        private int animationStyle = -1 ;
        private int style ;
        private ViewInflater callback ;

        /** The text view of the inflated tip, in the style given, with the text set. */
        private void bindText() {
            textView = (TextView) callback.findView(R.id.tip_text);
            if (style != 0) {
                // A style of 0 leaves the layout's own text appearance.
                textView.setTextAppearance(style);
            }
            textView.setText(text);
        }

        /** In the middle of the screen. */
        public Builder atCenter() {
            gravity = Gravity.CENTER;
            return this;
        }

        /** Horizontal offset. */
        public Builder offsetX(int value) {
            offsetX = value;
            return this;
        }

        /**
        * 设置文本内容
        * */
        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        /**
        * 执行create生成tooltip
        * */
        public Tooltip build(Context context) {
            // The layout is inflated here, so each build() makes a new view and a new Tooltip.
            callback = new ViewInflater(context, R.layout.ctid_open_layout_tip);
            bindText();
            Tooltip tooltip = new Tooltip();
            tooltip.builder = this;
            // Only an Activity supplies the decor view used as the anchor.
            if (context instanceof Activity) {
                tooltip.anchor = ((Activity) context).getWindow().getDecorView();
            }
            return tooltip;
        }

        /** At the bottom of the screen. */
        public Builder atBottom() {
            gravity = Gravity.BOTTOM;
            return this;
        }

        /** Animation style of the window. */
        public Builder animationStyle(int value) {
            animationStyle = value;
            return this;
        }
    }
}
