/*
 * Binds AuthInfo items to rows inflated from dtuser_item_auth: an icon, a title, an optional info
 * line and a state label shown only for authed items. Tapping the row's container reports the
 * row's adapter position to the listener set through setListener.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtview.R;
import com.midanor.dtview.bean.AuthInfo;

import me.drakeet.multitype.ItemViewBinder;

public class AuthViewBinder extends ItemViewBinder<AuthInfo, AuthViewBinder.AuthHolder> {

    private OnAuthClickListener listener;

    public void setListener(OnAuthClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected AuthHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtuser_item_auth, parent, false);
        return new AuthHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final AuthHolder holder, @NonNull AuthInfo item) {
        // Both branches set visibility because holders are recycled; without the VISIBLE branch, a
        // row reused after an item with empty info would keep its info line hidden.
        if (TextUtils.isEmpty(item.getInfo())) {
            holder.tvInfo.setVisibility(View.GONE);
        } else {
            holder.tvInfo.setVisibility(View.VISIBLE);
            holder.tvInfo.setText(item.getInfo());
        }
        holder.ivIcon.setImageResource(item.getResId());
        holder.tvTitle.setText(item.getText());
        if (item.isAuthed()) {
            holder.tvAuth.setVisibility(View.VISIBLE);
        } else {
            holder.tvAuth.setVisibility(View.GONE);
        }
        // A fresh click listener is attached on every bind, replacing the one from the row's
        // previous item, and it reads the listener field at click time, so setListener may also be
        // called after rows are bound.
        holder.llAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Taken at click time rather than bind time, so it reflects moves since
                    // binding; it can be RecyclerView.NO_POSITION if the row has been removed.
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public interface OnAuthClickListener {
        void onClick(int position);
    }

    class AuthHolder extends RecyclerView.ViewHolder {

        LinearLayout llAuth;
        TextView tvInfo;
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvAuth;

        AuthHolder(View itemView) {
            super(itemView);
            llAuth = itemView.findViewById(R.id.ll_name_auth);
            tvInfo = itemView.findViewById(R.id.tv_info);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_name_auth_title);
            tvAuth = itemView.findViewById(R.id.tv_name_auth_state);
        }
    }
}
