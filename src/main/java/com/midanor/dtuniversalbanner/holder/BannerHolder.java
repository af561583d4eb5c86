package com.midanor.dtuniversalbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and fills it with the page's data.
 */
public interface BannerHolder<T> {
    View createView(Context context);

    void updateView(Context context, int position, T data);
}
