/*
 * Waits for the card area's first layout, then starts the card's move animation, sized from
 * heights that are only measured after layout.
 */
package cn.galtatix.lib_open.ui.lib_idcard;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ReadIDCardAbstractActivity activity;
    final View view;
    final FrameLayout layout;

    LayoutListener(ReadIDCardAbstractActivity activity, View view, FrameLayout layout) {
        this.activity = activity;
        this.view = view;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so later layouts don't start the animation again.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Half the free height: an area of 600 px and a card of 200 px give (600 - 200) / 2 = 200
        // px.
        activity.moveAnimator(view, (layout.getHeight() - view.getHeight()) / 2f).start();
    }
}
