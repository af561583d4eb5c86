/*
 * Manages the signed-in user's shipping addresses. Each onResume reloads them through
 * ReceivingAddressController when the user is logged in, and otherwise closes the screen. The list
 * is drawn by ReceivingAddressAdapter over mData, the same list object this activity fills, so
 * changes here followed by notifyDataSetChanged redraw the rows. Delete and set-default taps
 * arrive through the adapter's listener interfaces and become controller requests, while
 * initAddress, deleteAddress and updateData are public entry points that apply results to mData.
 * Pending row indexes are kept in fields between a request and its result, so each request must
 * come before its matching update call.
 */
package com.midanor.dtaddress.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtaddress.R;
import com.midanor.dtaddress.adapter.ReceivingAddressAdapter;
import com.midanor.dtaddress.controller.ReceivingAddressController;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.AddressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址管理
 */
@Router("ReceivingAddressActivity")
public class ReceivingAddressActivity extends BaseActivity implements ReceivingAddressAdapter.OnDeleteItemListener, ReceivingAddressAdapter.OnMyCheckedChangeListener {

    private TextView tvTitle;
    private TextView tvTitleRight;
    private ImageView ivBack;
    private TextView tvBack;
    private ListView lvAddress;
    private LinearLayout llEmpty;


    private ReceivingAddressController mReceivingAddressController;
    private ReceivingAddressAdapter mReceivingAddressAdapter;
    /**
     * Shared by reference with the adapter and only cleared and refilled in place, so the adapter
     * keeps seeing the current contents.
     */
    private List<AddressInfo.DataBean> mData = new ArrayList<>();
    /**
     * Index of the last row flagged default in the latest load, -1 if that load had none; used
     * only as the scroll target.
     */
    private int isDefultPosition = -1;
    /**
     * Row index of the address awaiting deletion, set by deleteItemListener and consumed by
     * deleteAddress.
     */
    private int position;
    /**
     * Row index of the address being made default, set by setDefaultAddress and read by
     * updateData.
     */
    private int mSelectedPosition;

    @Override
    public int initLayout() {
        return R.layout.dtaddress_activity_receiving_address;
    }

    @Override
    protected void findView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_right);
        ivBack = (ImageView) findViewById(R.id.iv_left);
        tvBack = (TextView) findViewById(R.id.tv_rightOfLeft);
        lvAddress = (ListView) findViewById(R.id.lv_receiving_address);
        llEmpty = (LinearLayout)findViewById(R.id.ll_empty);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("管理收货地址");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("新增");

        //地址管理控制器
        mReceivingAddressController = new ReceivingAddressController(this);
        mReceivingAddressAdapter = new ReceivingAddressAdapter(this, mData, mReceivingAddressController);
        lvAddress.setAdapter(mReceivingAddressAdapter);

    }

    @Override
    protected void initListener() {
        // Opens EditAddressActivity in add mode; the new address appears when onResume reloads the
        // list on return.
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("classname", "addAddress");
                Intent intent = new Intent(ReceivingAddressActivity.this, EditAddressActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mReceivingAddressAdapter.setOnDeleteItemListener(this);
        mReceivingAddressAdapter.setOnMyCheckedChangeListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume also refreshes the list after returning from the edit screen;
        // a logged-out user is sent away instead.
        if (Tools.isLogin()) {
            if (mReceivingAddressController != null) {
                mReceivingAddressController.getAllAddress();
            }
        } else {
            finish();
        }
    }


    @Override
    public void deleteItemListener(int position) {
        // Stored first because deleteAddress later removes the row by this index rather than by
        // id.
        this.position = position;
        mReceivingAddressController.deleteAddress(mData.get(position).getId() + "");
    }

    /**
     * Applies a finished delete at the stored index. If exactly one address remains and it is not
     * default, it is promoted: for example, of two rows the default one is deleted and the
     * survivor, with isDefault 0, gets setDefaultAddress(0). Otherwise a list that is now empty
     * switches to the empty view.
     */
    public void deleteAddress() {
        mData.remove(position);
        mReceivingAddressAdapter.notifyDataSetChanged();
        if ((mData.size() == 1) && (mData.get(0).getIsDefault() == 0)) {
            setDefaultAddress(0);
        } else {
            mReceivingAddressAdapter.notifyDataSetChanged();
            if (mData.size() == 0) {
                setEmpty();
            }
        }
    }

    /**
     * Rebuilds mData from a load result; a null result, a null list or an empty list all end in
     * the empty view. With isDefault flags [0,1,1], every row is added and isDefultPosition ends
     * at 2.
     */
    public void initAddress(AddressInfo addressInfo) {
        mData.clear();
        isDefultPosition = -1;
        if (addressInfo != null && addressInfo.getData() != null) {
            AddressInfo.DataBean dataBean;
            for (int i = 0; i < addressInfo.getData().size(); i++) {
                dataBean = addressInfo.getData().get(i);
                mData.add(dataBean);
                if (dataBean.getIsDefault() == 1) {
                    isDefultPosition = i;
                }
            }

            if (mData.size() > 0) {
                lvAddress.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);

                // A lone non-default address is promoted at once; updateData redraws
                // again once the reply arrives.
                if ((mData.size() == 1) && (mData.get(0).getIsDefault() == 0)) {
                    mReceivingAddressAdapter.notifyDataSetChanged();
                    setDefaultAddress(0);
                } else {
                    mReceivingAddressAdapter.notifyDataSetChanged();

                    if (isDefultPosition >= 0) {
                        lvAddress.smoothScrollToPosition(isDefultPosition);
                    }
                }
            } else {
                setEmpty();
            }
        } else {
            setEmpty();
        }


    }

    public void setEmpty(){
        lvAddress.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
    }



    /**
     * Makes mSelectedPosition the only default row locally: with three rows and mSelectedPosition
     * 2, the flags become [0,0,1].
     */
    public void updateData() {
        for (int i = 0; i < mData.size(); i++) {
            if (mSelectedPosition == i) {
                mData.get(i).setIsDefault(1);
            } else {
                mData.get(i).setIsDefault(0);
            }
        }
        mReceivingAddressAdapter.notifyDataSetChanged();
    }

    /**
     * A tap on a row already flagged default sends no request.
     */
    @Override
    public void onCheckedChanged(int position) {
        if (mData.get(position).getIsDefault() == 0) {
            setDefaultAddress(position);
        }
    }

    /**
     * Records the index before the request so that updateData can mark that row once it runs.
     */
    private void setDefaultAddress(int position) {
        mSelectedPosition = position;
        mReceivingAddressController.setDefaultAddress(mData.get(position).getId() + "");
    }

}
