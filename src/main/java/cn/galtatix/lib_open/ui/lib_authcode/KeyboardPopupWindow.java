/*
 * A digit keyboard in a popup at the bottom of the screen, serving one target view. It builds ten
 * digit keys in a three-column grid, plus delete, confirm and a down arrow, from its layout. Digit
 * taps reach onClick, which passes the digit text to the KeyListener. Delete, long-press delete,
 * confirm and dismiss go through small relay classes to whatever listener is set at that moment,
 * so listeners can be set or swapped after construction. show() hides the system keyboard, then
 * shows this one once the target has a window; the target serves both steps.
 */
package cn.galtatix.lib_open.ui.lib_authcode;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.galtatix.common.lib.util.UiUtils;
import cn.galtatix.common.lib.util.ViewInflater;
import cn.galtatix.lib_open.R;

import java.util.ArrayList;

public abstract class KeyboardPopupWindow<V extends View> extends PopupWindow implements View.OnClickListener {
    private ViewInflater layoutHolder;
    private View arrowDown, confirmButton, deleteButton;
    private ViewGroup keysContainer;
    private ArrayList<TextView> keyViews;

    private View.OnClickListener deleteClickListener, confirmClickListener, numberClickListener;
    private View.OnLongClickListener longClickListener;

    /**
     * 0 until setMaxLength; this class only stores it.
     */
    int maxLength = 0;
    // 弹出框padding
    private int padding = 0;

    /**
     * Null until setTarget; while it is null, show() hides no system keyboard and never opens the
     * popup.
     */
    V rootView;
    private View cursorView;
    private View indicatorView;
    private KeyListener keyListener;
    private PopupWindow.OnDismissListener dismissListener;

    KeyboardPopupWindow(Context context) {
        layoutHolder = new ViewInflater(context, R.layout.ctid_open_layout_keyboard_view);
        arrowDown = layoutHolder.findView(R.id.arrow_down);
        confirmButton = layoutHolder.findView(R.id.confirm);
        deleteButton = layoutHolder.findView(R.id.del);
        keysContainer = (ViewGroup) layoutHolder.findView(R.id.keys);

        // addKeys() runs before padding is set and setUpButtons() after, so addKeys() sees 0 and
        // setUpButtons() sees the 10dp value;
        // keep this order if either reads padding.
        addKeys();
        padding = UiUtils.dp2px(context, 10.0F);
        setUpButtons();

        setContentView(layoutHolder.getRootView());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touches on, so a tap outside the popup dismisses it, and
        // DismissRelay passes the dismissal on.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.keyboard_anim);
    }

    /** The buttons' listeners, the keys' spacing and the dismiss listener. */
    private void setUpButtons() {
        // padding here is the 10dp value converted to pixels for this screen.
        keysContainer.setPadding(padding, padding, padding, padding);
        arrowDown.setOnClickListener(this);
        deleteButton.setOnClickListener(new DeleteClick(this));
        confirmButton.setOnClickListener(new ConfirmClick(this));
        deleteButton.setOnLongClickListener(new DeleteLongClick(this));
        // super is called because this class's own setOnDismissListener only stores a listener.
        // The relay must be the window's real listener, and it calls whichever listener the caller
        // stored.
        super.setOnDismissListener(new DismissRelay(this));
    }

    /** The digit keys 1-9 and 0 (under 8), in a grid of three columns. */
    private void addKeys() {
        keyViews = new ArrayList<>();
        // Digit keys reach this class's onClick through KeyClick.
        numberClickListener = this;
        Context context = keysContainer.getContext();
        String digits = "1234567890";
        for (int i = 0; i < digits.length(); i++) {
            TextView key = new TextView(context);
            key.setText(String.valueOf(digits.charAt(i)));
            key.setGravity(Gravity.CENTER);
            key.setTextSize(22);
            key.setMinHeight(UiUtils.dp2px(context, 48.0F));
            key.setBackgroundResource(R.color.ctid_open_key_bg);
            key.setOnClickListener(new KeyClick(this));
            // Digits 1-9 take row i/3 and column i%3. The tenth key, 0, has i 9, so it lands in
            // row 3, column 1; 8 has i 7, in row 2, column 1.
            int column = i < 9 ? i % 3 : 1;
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(i / 3),
                    GridLayout.spec(column, 1f));
            // Zero width with column weight 1 lets the three columns share the row's width
            // equally; the 1px margins leave a gap around each key.
            params.width = 0;
            params.setMargins(1, 1, 1, 1);
            keysContainer.addView(key, params);
            keyViews.add(key);
        }
    }

    /** The system keyboard goes while this one shows. */
    private void hideSystemKeyboard() {
        // Without a target there is no window token to hide the system keyboard from, so nothing
        // is done.
        if (rootView != null) {
            InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        }
    }

    /** Most digits the input takes. */
    int getMaxLength() {
        return maxLength;
    }

    void setMaxLength(int value) {
        maxLength = value;
    }

    /** Shows the keyboard at the bottom of the activity, once its window is there. */
    public void show(Activity activity) {
        hideSystemKeyboard();
        // Posted to the decor view rather than shown now, so it runs later on the UI thread;
        // ShowAtBottom then checks that the target is attached.
        activity.getWindow().getDecorView().post(new ShowAtBottom(this));
    }

    /** Delete key. */
    public void setOnDeleteClickListener(View.OnClickListener clickListener) {
        deleteClickListener = clickListener;
    }

    /** Long press on the delete key. */
    public void setOnDeleteLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /** The view the keyboard types into; it shows above it. */
    public void setTarget(V rootView) {
        this.rootView = rootView;
    }

    public void setKeyListener(KeyListener keyListener) {
        this.keyListener = keyListener;
    }

    /** Confirm key. */
    public void setOnConfirmClickListener(View.OnClickListener clickListener) {
        confirmClickListener = clickListener;
    }

    /** A digit goes to the KeyListener; the arrow hides the keyboard. */
    @Override
    public void onClick(View v) {
        // The arrow uses this listener directly, and digit keys arrive through KeyClick. Any other
        // view is ignored, as is a digit when no KeyListener is set.
        if (v == arrowDown) {
            dismiss();
        } else if (keyViews.contains(v) && keyListener != null) {
            keyListener.onKeyInput(((TextView) v).getText().toString());
        }
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        // Only stores the caller's listener; the window keeps the DismissRelay set in the
        // constructor, which calls this listener on dismiss.
        dismissListener = onDismissListener;
    }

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

    /**
     * Each relay reads the popup's listener at click time, so a listener set later still takes
     * effect, and a null listener makes the event do nothing.
     */
    private static class DeleteClick implements View.OnClickListener {
        final KeyboardPopupWindow popup;

        DeleteClick(KeyboardPopupWindow popup) {
            this.popup = popup;
        }

        @Override
        public void onClick(View v) {
            View.OnClickListener listener = popup.deleteClickListener;
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }

    private static class ConfirmClick implements View.OnClickListener {
        final KeyboardPopupWindow popup;

        ConfirmClick(KeyboardPopupWindow popup) {
            this.popup = popup;
        }

        @Override
        public void onClick(View v) {
            View.OnClickListener listener = popup.confirmClickListener;
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }

    private static class KeyClick implements View.OnClickListener {
        final KeyboardPopupWindow popup;

        KeyClick(KeyboardPopupWindow popup) {
            this.popup = popup;
        }

        @Override
        public void onClick(View v) {
            View.OnClickListener listener = popup.numberClickListener;
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }

    private static class DeleteLongClick implements View.OnLongClickListener {
        final KeyboardPopupWindow popup;

        DeleteLongClick(KeyboardPopupWindow popup) {
            this.popup = popup;
        }

        @Override
        public boolean onLongClick(View v) {
            View.OnLongClickListener listener = popup.longClickListener;
            // With no listener the long press is not consumed, so this returns false.
            return listener != null && listener.onLongClick(v);
        }
    }

    private static class DismissRelay implements PopupWindow.OnDismissListener {
        final KeyboardPopupWindow popup;

        DismissRelay(KeyboardPopupWindow popup) {
            this.popup = popup;
        }

        @Override
        public void onDismiss() {
            PopupWindow.OnDismissListener listener = popup.dismissListener;
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    private static class ShowAtBottom implements Runnable {
        final KeyboardPopupWindow popup;

        ShowAtBottom(KeyboardPopupWindow popup) {
            this.popup = popup;
        }

        @Override
        public void run() {
            View anchor = popup.rootView;
            // showAtLocation uses the anchor's window token, so the target must be attached. The
            // isShowing check keeps two posted shows from opening the popup twice.
            if (anchor != null && anchor.getWindowToken() != null && !popup.isShowing()) {
                popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            }
        }
    }
}
