/*
 * Binds the list's closing row. Each holder inflates one layout with a single text view, finds
 * that view once and reuses it on every bind.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midanor.dtview.R;
import com.midanor.dtview.bean.FooterInfo;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The last row of a list: a short centred line, the layout's default unless the info gives one.
 */
public class FooterViewBinder extends ItemViewBinder<FooterInfo, FooterViewBinder.FooterViewHolder> {

    @NonNull
    @Override
    protected FooterViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FooterViewHolder(inflater.inflate(R.layout.dtview_footer_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull FooterViewHolder holder, @NonNull FooterInfo item) {
        // Only null selects the default string resource. Any other text replaces whatever a
        // recycled holder showed before, because the text is set on every bind.
        if (item.getTvFooterContent() == null) {
            holder.tvFooterContent.setText(R.string.dtview_footer_default);
        } else {
            holder.tvFooterContent.setText(item.getTvFooterContent());
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        final TextView tvFooterContent;

        FooterViewHolder(View itemView) {
            super(itemView);
            // Found once per holder, so later binds skip the view-tree search.
            tvFooterContent = itemView.findViewById(R.id.tv_footer_content);
        }
    }
}
