package com.midanor.dtview.decoration;

import android.content.Context;

/**
 * The grid lines of the subscription grids, a shade lighter.
 */
public class SubscribeGridItemDecoration extends GridItemDecoration {
    public SubscribeGridItemDecoration(Context context) {
        super(context, 0xFFF4F4F4);
    }
}
