// Stand-in for AlertView (com.bigkoo.alertview): the button callback.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /** position: index among the destructive then the other buttons, or AlertView.CANCELPOSITION. */
    void onItemClick(Object o, int position);
}
