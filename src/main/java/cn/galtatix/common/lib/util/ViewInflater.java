/*
 * Inflates a layout once with no parent, so the root's own layout params are not applied, and
 * looks up views by id in that tree.
 */
package cn.galtatix.common.lib.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** Inflates one layout and finds views in it. */
public class ViewInflater {
    private final View rootView;

    public ViewInflater(Context context, int layout) {
        rootView = LayoutInflater.from(context).inflate(layout, null);
    }

    /**
     * Returns null when no view in the tree has the id.
     */
    public View findView(int id) {
        return rootView.findViewById(id);
    }

    public View getRootView() {
        return rootView;
    }
}
