/*
 * Holds a nested news RecyclerView and gives it a spacing decoration once, at construction, so
 * rebinding the row never stacks extra decorations.
 */
package com.midanor.dtview.holder;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtbase.utils.Tools;
import com.midanor.dtview.R;

public class NewsViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView lvNews;

    public NewsViewHolder(View itemView) {
        super(itemView);
        lvNews = (RecyclerView) itemView.findViewById(R.id.lv_news);
        lvNews.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every child gets a 10 dp top gap, converted to pixels by Tools.dp2px.
                outRect.top = Tools.dp2px(10);
            }
        });
    }
}
