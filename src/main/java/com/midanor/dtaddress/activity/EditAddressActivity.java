/*
 * Edits one delivery address. initView fills the form from extras in update mode, and onClick
 * handles back, region and save. Region picking is a chain of requests:
 * EditAddressController.getAllCity loads the children of a code, and initCity shows them, stores
 * the pick at mLevel in mNames and mCodes, clears deeper levels and requests the next one. save
 * checks the form and sends an AddAddress through the controller's add or update call.
 */
package com.midanor.dtaddress.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtaddress.R;
import com.midanor.dtaddress.controller.EditAddressController;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.CityLocationInfo;
import com.midanor.dtdataengine.body.AddAddress;

import java.util.List;

/**
 * 新增/编辑收货地址. Extras: classname (addAddress | updateAddress) and, for an update, the
 * address fields put by ReceivingAddressAdapter. The region is picked level by level
 * (province, city, district) from the region tree.
 */
public class EditAddressActivity extends BaseActivity implements View.OnClickListener {
    /** Parent code of the top level (provinces) of the region tree. */
    private static final String ROOT_CODE = "0";

    /**
     * Views bound in findView; iv_left and tv_right in the title bar act as the back and save
     * buttons.
     */
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvSave;
    private EditText etUserName;
    private EditText etUserPhone;
    private TextView tvRegion;
    private EditText etStreet;
    private EditText etPostcode;
    private EditText etAddress;
    private CheckBox cbDefault;

    private EditAddressController mController;
    private boolean mIsUpdate;
    private String mAddressId;
    /**
     * Name and code per level, index 0 province, 1 city, 2 district; the two arrays change
     * together and are sent in pairs by save.
     */
    private final String[] mNames = new String[3];
    private final String[] mCodes = new String[3];
    /** Level being picked: 0 province, 1 city, 2 district. */
    private int mLevel;

    @Override
    protected int initLayout() {
        return R.layout.dtaddress_activity_edit_address;
    }

    @Override
    protected void findView() {
        ivBack = (ImageView) findViewById(R.id.iv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSave = (TextView) findViewById(R.id.tv_right);
        etUserName = (EditText) findViewById(R.id.et_user_name);
        etUserPhone = (EditText) findViewById(R.id.et_user_phone);
        tvRegion = (TextView) findViewById(R.id.tv_region);
        etStreet = (EditText) findViewById(R.id.et_street);
        etPostcode = (EditText) findViewById(R.id.et_postcode);
        etAddress = (EditText) findViewById(R.id.et_address);
        cbDefault = (CheckBox) findViewById(R.id.cb_default);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Created before extras are read; the region picker and save both go through it.
        mController = new EditAddressController(this);
        Bundle extras = getIntent().getExtras();
        // A missing or other classname means add mode with an empty form.
        mIsUpdate = extras != null && "updateAddress".equals(extras.getString("classname"));
        tvTitle.setText(mIsUpdate ? "编辑收货地址" : "新增收货地址");
        // The title bar's right text is reused as the save button.
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("保存");
        if (mIsUpdate) {
            // Kept for save, which sends it with the update to name the address being changed.
            mAddressId = extras.getString("address_id");
            etUserName.setText(extras.getString("user_name"));
            etUserPhone.setText(extras.getString("user_phone"));
            mNames[0] = extras.getString("province");
            mCodes[0] = extras.getString("provinceCode");
            mNames[1] = extras.getString("city");
            mCodes[1] = extras.getString("cityCode");
            mNames[2] = extras.getString("district");
            mCodes[2] = extras.getString("districtCode");
            etStreet.setText(extras.getString("user_street"));
            etPostcode.setText(extras.getString("user_postcode"));
            etAddress.setText(extras.getString("user_address"));
            // isDefault arrives as an int 1 or 0, while save sends the string "1" or "0".
            cbDefault.setChecked(extras.getInt("isDefault") == 1);
            // Shows the prefilled region; levels without a name are skipped.
            showRegion();
        }
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvRegion.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_region) {
            // Each region pick restarts at provinces; picking a province then clears any city and
            // district left from before.
            mLevel = 0;
            mController.showDialog();
            // ROOT_CODE asks for the top level of the tree.
            mController.getAllCity(ROOT_CODE);
        } else if (id == R.id.tv_right) {
            save();
        }
    }

    /**
     * Children of the level being picked: shown as a list; picking one loads the next level.
     * No children ends the choice.
     */
    public void initCity(CityLocationInfo cityLocationInfo) {
        final List<CityLocationInfo.DataBean.ChildrenBeanXX> children = cityLocationInfo.getData().getChildren();
        // No children ends picking early; e.g. a city without districts leaves mNames[2] null,
        // which save accepts because only province and city are required. mLevel above 2 also ends
        // it.
        if (children == null || children.isEmpty() || mLevel > 2) {
            showRegion();
            return;
        }
        // Items are the children's texts in list order, so the tapped index maps straight back
        // into children.
        String[] items = new String[children.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = children.get(i).getText();
        }
        new AlertDialog.Builder(this)
                .setTitle(mLevel == 0 ? "选择省份" : mLevel == 1 ? "选择城市" : "选择区县")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CityLocationInfo.DataBean.ChildrenBeanXX picked = children.get(which);
                        // mLevel is read at tap time; it still names this dialog's level because
                        // the next level only starts inside this handler.
                        mNames[mLevel] = picked.getText();
                        mCodes[mLevel] = picked.getCode();
                        // A new pick invalidates deeper levels: changing the province clears city
                        // and district, so an old city never pairs with a new province.
                        for (int i = mLevel + 1; i < 3; i++) {
                            mNames[i] = null;
                            mCodes[i] = null;
                        }
                        // Shown at once, so the partial region, e.g. only the province, is visible
                        // while the next level loads.
                        showRegion();
                        // District is the last level: after it mLevel stays 2 and no further
                        // request is made.
                        if (mLevel < 2) {
                            mLevel++;
                            mController.showDialog();
                            // The picked code becomes the parent code of the next list.
                            mController.getAllCity(picked.getCode());
                        }
                    }
                }).show();
    }

    private void showRegion() {
        StringBuilder sb = new StringBuilder();
        // Names are joined without a separator, province then city then district; levels that
        // Tools.isEmpty rejects are skipped.
        for (String name : mNames) {
            if (!Tools.isEmpty(name)) {
                sb.append(name);
            }
        }
        // Falls back to the prompt text when no level has a name.
        tvRegion.setText(sb.length() == 0 ? "请选择所在地区" : sb.toString());
    }

    private void save() {
        // Inputs are trimmed, so a name of only spaces counts as empty.
        String name = etUserName.getText().toString().trim();
        String phone = etUserPhone.getText().toString().trim();
        String details = etAddress.getText().toString().trim();
        if (Tools.isEmpty(name)) {
            Tools.showToast("请输入收货人姓名");
            return;
        }
        // RegExUtil.isPhoneNumber decides which phone formats are accepted.
        if (!RegExUtil.isPhoneNumber(phone)) {
            Tools.showToast("请输入正确的手机号");
            return;
        }
        // Province and city are required; district may stay unset.
        if (Tools.isEmpty(mNames[0]) || Tools.isEmpty(mNames[1])) {
            Tools.showToast("请选择所在地区");
            return;
        }
        if (Tools.isEmpty(details)) {
            Tools.showToast("请输入详细地址");
            return;
        }
        AddAddress address = new AddAddress();
        // The token stored under access_token goes with the request, defaulting to "" when unset.
        address.setToken(SharedPreferencesUtil.getString("access_token", ""));
        address.setReceiverName(name);
        address.setMobile(phone);
        address.setProvince(mNames[0]);
        address.setProvinceCode(mCodes[0]);
        address.setCity(mNames[1]);
        address.setCityCode(mCodes[1]);
        address.setDistrict(mNames[2]);
        address.setDistrictCode(mCodes[2]);
        // Street and postcode are optional and are sent trimmed, possibly empty.
        address.setStreet(etStreet.getText().toString().trim());
        address.setZipCode(etPostcode.getText().toString().trim());
        address.setDetails(details);
        // The default flag goes as the string "1" or "0".
        address.setIsDefault(cbDefault.isChecked() ? "1" : "0");
        // Update needs the id taken from the extras; add leaves it unset.
        if (mIsUpdate) {
            address.setId(mAddressId);
            mController.updateAddress(address);
        } else {
            mController.addAddress(address);
        }
    }
}
