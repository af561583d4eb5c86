package cn.galtatix.common.lib.view;

import android.content.Context;

/** The same inflater, as the view package names it. */
public class ViewInflater extends cn.galtatix.common.lib.util.ViewInflater {
    public ViewInflater(Context context, int layout) {
        super(context, layout);
    }
}
