/*
 * Gives every item in a RecyclerView a 10 dp top gap, converted to pixels by Tools.dp2px.
 */
package com.midanor.dtsearch.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtbase.utils.Tools;

public class SearchResultDecoration extends RecyclerView.ItemDecoration{
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = Tools.dp2px(10);
    }
}
