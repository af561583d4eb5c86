/*
 * Renders each shipping address in the shared list as a row with the recipient, phone, a default
 * marker and the joined address fields. Views are inflated once per recycled row and cached in a
 * ViewHolder, then rebound on every getView call, which also reattaches the click handlers for
 * that row's position. An edit tap opens EditAddressActivity in update mode with the address
 * copied into extras. A delete tap shows a confirmation dialog whose confirm button reports the
 * row to OnDeleteItemListener, and a tap on the default icon reports the row to
 * OnMyCheckedChangeListener. The adapter never changes the list itself, so its owner must call
 * notifyDataSetChanged after edits.
 */
package com.midanor.dtaddress.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtaddress.R;
import com.midanor.dtaddress.activity.EditAddressActivity;
import com.midanor.dtaddress.controller.ReceivingAddressController;
import com.midanor.dtdataengine.bean.AddressInfo;

import java.util.List;

/**
 * 收货地址管理Adapter
 */
public class ReceivingAddressAdapter extends BaseAdapter {
    private int selectedPosition = -1;
    /**
     * Held by reference, not copied, so the owner's changes show once notifyDataSetChanged is
     * called.
     */
    private List<AddressInfo.DataBean> mData;
    private ReceivingAddressController mReceivingAddressController;
    private Context mContext;
    OnDeleteItemListener mOnDeleteItemListener;
    OnMyCheckedChangeListener myCheckedChangeListener;

    public ReceivingAddressAdapter(Context context, List<AddressInfo.DataBean> data, ReceivingAddressController controller) {
        this.mContext = context;
        this.mData = data;
        this.mReceivingAddressController = controller;
    }

    public void setOnDeleteItemListener(OnDeleteItemListener mOnDeleteItemListener) {
        this.mOnDeleteItemListener = mOnDeleteItemListener;
    }

    public void setOnMyCheckedChangeListener(OnMyCheckedChangeListener myCheckedChangeListener) {
        this.myCheckedChangeListener = myCheckedChangeListener;
    }

    public void setSelectedPosition(int selectedPosition){
       this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when rows are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once and kept in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dtaddress_item_user_receiving, parent, false);
            viewHolder.ivSetDefaultAddress = (ImageView) convertView.findViewById(R.id.iv_set_default_address);
            viewHolder.tvSetDefaultAddress = (TextView) convertView.findViewById(R.id.tv_set_default_address);
            viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            viewHolder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.ivEdit = (ImageView) convertView.findViewById(R.id.iv_edit);
            viewHolder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The handlers below capture this bean and this position, so they are set again on every
        // bind; otherwise a recycled row would act on the row it last showed.
        final AddressInfo.DataBean addressData = mData.get(position);

        viewHolder.tvUserName.setText(addressData.getReceiverName());
        viewHolder.tvPhone.setText(addressData.getMobile());

        // Only isDefault 1 shows the checked icon and blue text; 0 or any other value shows the
        // unchecked style.
        if (addressData.getIsDefault() == 1) {
            viewHolder.ivSetDefaultAddress.setImageResource(R.drawable.dtaddress_ic_address_checked);
            viewHolder.tvSetDefaultAddress.setTextColor(Color.parseColor("#1e91fc"));
        } else {
            viewHolder.ivSetDefaultAddress.setImageResource(R.drawable.dtaddress_ic_address_unchecked);
            viewHolder.tvSetDefaultAddress.setTextColor(Color.parseColor("#666666"));
        }

        // Fields are joined with no separator, and null or empty ones are dropped: for example,
        // province A, city null and district B give AB before the street and details.
        StringBuilder builder = new StringBuilder();
        builder.append(generateString(addressData.getProvince())).append(generateString(addressData.getCity())).append(generateString(addressData.getDistrict())).append(generateString(addressData.getStreet()))
                .append(generateString(addressData.getDetails()));
        viewHolder.tvAddress.setText(builder);

        viewHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the address as string extras for update mode. The id becomes text by
                // concatenation, street and details are normalized to empty strings, and the other
                // fields may be null.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("classname", "updateAddress");
                bundle.putString("address_id", addressData.getId() + "");
                bundle.putString("user_name", addressData.getReceiverName());
                bundle.putString("user_phone", addressData.getMobile());
                bundle.putString("province", addressData.getProvince());
                bundle.putString("provinceCode", addressData.getProvinceCode());
                bundle.putString("city", addressData.getCity());
                bundle.putString("cityCode", addressData.getCityCode());
                bundle.putString("district", addressData.getDistrict());
                bundle.putString("districtCode", addressData.getDistrictCode());
                bundle.putString("user_street", generateString(addressData.getStreet()));
                bundle.putString("user_postcode", addressData.getZipCode());
                bundle.putString("user_address", generateString(addressData.getDetails()));
                bundle.putInt("isDefault", addressData.getIsDefault());
                intent.putExtras(bundle);
                intent.setClass(mContext, EditAddressActivity.class);
                mContext.startActivity(intent);
            }
        });

        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row index is fixed here at bind time and carried into the dialog.
                showAlertDialog(mContext, position);
            }
        });

        viewHolder.ivSetDefaultAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener decides whether to act; this adapter only forwards the index.
                myCheckedChangeListener.onCheckedChanged(position);
            }
        });

        return convertView;
    }

    /**
     * Turns null or empty text into an empty string, so StringBuilder.append never adds the
     * literal text null.
     */
    private String generateString(String content) {
        return TextUtils.isEmpty(content) ? "" : content;
    }

    class ViewHolder {
        ImageView ivSetDefaultAddress;
        TextView tvSetDefaultAddress;
        TextView tvUserName;
        TextView tvPhone;
        TextView tvAddress;
        ImageView ivEdit;
        ImageView ivDelete;

    }

    /**
     * The dialog cannot be dismissed with back or by touching outside it, so one of its two
     * buttons must close it. Only the confirm button reports the position, and only when a delete
     * listener is set.
     */
    private void showAlertDialog(Context context, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定要删除该地址吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (mOnDeleteItemListener != null) {
                    mOnDeleteItemListener.deleteItemListener(position);
                }
            }
        });

        // Cancel has an empty handler, so pressing it just closes the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * 单个item item删除
     */
    public interface OnDeleteItemListener {
        /**
         * Receives the row index after the user confirms deletion.
         */
        void deleteItemListener(int position);
    }

    /**
     * 设为默认按钮
     */
    public interface OnMyCheckedChangeListener {
        /**
         * Receives the index of the row whose default icon was tapped, whether or not that row is
         * already default.
         */
        void onCheckedChanged(int position);
    }

}
