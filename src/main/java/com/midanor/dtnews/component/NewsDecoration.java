package com.midanor.dtnews.component;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtbase.utils.Tools;

public class NewsDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the first item gets a top gap. Every item gets a 10dp bottom gap, so items sit 10dp
        // apart.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = Tools.dp2px(10);
        }
        outRect.bottom = Tools.dp2px(10);
    }
}
