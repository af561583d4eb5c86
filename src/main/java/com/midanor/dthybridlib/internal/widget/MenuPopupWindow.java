/*
 * Builds a vertical list of text rows, one per menu item, and wraps it in a focusable popup that
 * opens below the anchor and closes on an outside touch. Both colours are strings, parsed once at
 * construction. Empty or unparseable values fall back to black text on white.
 */
package com.midanor.dthybridlib.internal.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midanor.dthybridlib.bean.MenuItemBean;

import java.util.List;

/** The header menu: one row per item, under the anchor, in the page's colours. */
public class MenuPopupWindow {
    private final PopupWindow mPopupWindow;
    private final View mAnchor;

    public MenuPopupWindow(Activity activity, View anchor, List<MenuItemBean> items, String backgroundColor, String textColor) {
        mAnchor = anchor;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // 12dp converted to pixels, e.g. 36px at density 3.0; rows get twice that on the left and
        // right.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        for (MenuItemBean item : items) {
            TextView row = new TextView(activity);
            row.setText(item.getTitle());
            row.setPadding(padding * 2, padding, padding * 2, padding);
            row.setTextColor(parse(textColor, Color.BLACK));
            content.addView(row);
        }
        // The last argument makes the popup focusable, so it takes touches and key presses, back
        // included, while it is shown.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background colour comes from the caller; an unparseable value such as "red1" falls
        // back to white.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(parse(backgroundColor, Color.WHITE)));
        mPopupWindow.setOutsideTouchable(true);
    }

    private static int parse(String color, int fallback) {
        try {
            // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" and colour names. For
            // anything else it throws IllegalArgumentException, which is caught to return the
            // fallback.
            return TextUtils.isEmpty(color) ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public boolean isPopupWindowShow() {
        return mPopupWindow.isShowing();
    }

    public void showPopupWindow() {
        mPopupWindow.showAsDropDown(mAnchor);
    }

    public void hidePopupWindow() {
        mPopupWindow.dismiss();
    }
}
