/*
 * List adapter for collection entries. Each row shows the entry's nested title, or empty text when
 * the nested data is null, plus a delete view tagged with the entry's id. Taps on that view go,
 * with the view itself, to the OnCollectionClick listener, which reads the id from the tag.
 * setData swaps the list without notifying, so callers must call notifyDataSetChanged themselves.
 */
package com.midanor.dtuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.NewsCollectionInfo;
import com.midanor.dtuser.R;

import java.util.ArrayList;
import java.util.List;

/** The user's collections: a title per row and a delete icon tagged with the collection id. */
public class StoreRecordAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Never null, because setData replaces null with an empty list, so getCount and getItem stay
     * valid.
     */
    private List<NewsCollectionInfo.DataBeanXX.DataBeanX> mData = new ArrayList<>();
    private OnCollectionClick mOnCollectionClick;

    public interface OnCollectionClick {
        void onCollectionCLick(View view);
    }

    public StoreRecordAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<NewsCollectionInfo.DataBeanXX.DataBeanX> data) {
        mData = data == null ? new ArrayList<NewsCollectionInfo.DataBeanXX.DataBeanX>() : data;
    }

    public void setOnCollectionClick(OnCollectionClick onCollectionClick) {
        mOnCollectionClick = onCollectionClick;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the collection ids, not positions.
        return mData.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused. The title, tag and listener are all reset below, so a recycled row
            // shows nothing stale.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dtuser_item_record_store, parent, false);
        }
        NewsCollectionInfo.DataBeanXX.DataBeanX item = mData.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.tv_record_title);
        title.setText(item.getData() == null ? "" : item.getData().getTitle());
        View delete = convertView.findViewById(R.id.iv_delete);
        // The tag is rewritten on each bind, so a recycled row's delete icon carries the id of the
        // item now shown.
        delete.setTag(item.getId());
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // receives clicks.
                if (mOnCollectionClick != null) {
                    mOnCollectionClick.onCollectionCLick(v);
                }
            }
        });
        return convertView;
    }
}
