/*
 * Binds each area entry to a row showing its text, marking the row at selectedPosition with a
 * check icon and blue text. It holds the caller's list by reference, so edits to that list appear
 * after a notify call.
 */
package com.midanor.dtcitylocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtcitylocation.R;
import com.midanor.dtdataengine.bean.CityLocationInfo;

import java.util.List;

public class CityAdapter extends BaseAdapter {

    private Context mContext;
    private List<CityLocationInfo.DataBean.ChildrenBeanXX> mData;
    /**
     * -1 matches no row, so nothing is marked until setSelectedPosition is called.
     */
    private int selectedPosition = -1;  //选中的位置

    public CityAdapter(Context context, List<CityLocationInfo.DataBean.ChildrenBeanXX> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View currentView = convertView;
        // Inflates and tags a holder only when there is no recycled view to reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dtcitylocation_item_city, null);
            holder.tvCityName = (TextView) convertView.findViewById(R.id.tv_city_name);
            holder.mIvChecked = (ImageView) convertView.findViewById(R.id.iv_checked);
            convertView.setTag(holder);
            currentView = convertView;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set icon visibility and text colour, because a recycled row keeps whatever
        // state it last had.
        if (selectedPosition == position) {
            holder.mIvChecked.setVisibility(View.VISIBLE);
            holder.tvCityName.setTextColor(mContext.getResources().getColor(R.color.blue_13a6e0));
        } else {
            holder.mIvChecked.setVisibility(View.GONE);
            holder.tvCityName.setTextColor(mContext.getResources().getColor(R.color.black_333));
        }
        holder.tvCityName.setText(mData.get(position).getText());
        return currentView;
    }

    class ViewHolder {
        ImageView mIvChecked;
        TextView tvCityName;
    }

    /**
     * Does not refresh by itself; the caller must notify the adapter afterwards.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
