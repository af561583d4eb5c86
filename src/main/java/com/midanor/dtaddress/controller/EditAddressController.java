/*
 * Sends city-list, add-address and edit-address requests to the remote data repositories and
 * reports each outcome back to the hosting screen. Before an add or edit is sent, the address may
 * have its region fields moved one level down, with "中国" placed in the province slot. Each result
 * arrives in an anonymous callback. A failure shows the server's error detail as a toast. A
 * success either hands the city data to EditAddressActivity or shows a toast and finishes that
 * activity; if the host is another activity type, nothing is done on success.
 */
package com.midanor.dtaddress.controller;

import android.text.TextUtils;

import com.midanor.dtaddress.activity.EditAddressActivity;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CityLocationInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.AddAddress;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;

/**
 * 编辑地址页控制层
 */
public class EditAddressController extends BaseController {

    /**
     * 构造函数，传入activity
     *
     * @param activity Activity
     */
    public EditAddressController(BaseActivity activity) {
        super(activity);
    }

    /**
     * @param location 需要定位的城市
     *                 获取城市列表
     */
    public void getAllCity(String location) {

        // The callback both closes the loading dialog and passes the city data to the activity, so
        // both success and failure must call dismissDialog.
        DataRepository.sRemoteBusinessDataRepository.getLocation(location, new ParamInfo<>(true,
                new IRequestCallback<CityLocationInfo>() {
                    @Override
                    public void onFetchSuccess(CityLocationInfo cityLocationInfo) {
                        dismissDialog();
                        if (mBaseActivity instanceof EditAddressActivity) {
                            ((EditAddressActivity) mBaseActivity).initCity(cityLocationInfo);
                        }
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        dismissDialog();
                        Tools.showToast(errorMessage.getErrorDetail());
                    }
                }
                , "AllCity"));
    }

    /**
     * @param addAddress 需要添加的地址信息
     *                   添加地址
     */
    public void addAddress(final AddAddress addAddress) {
        // With no district, the address is treated as having one level too many at the top. For
        // example, province 辽宁, city 沈阳 and an empty district become district 沈阳, city 辽宁 and
        // province 中国 with an empty province code. Each field is copied down before it is
        // overwritten, so the order of these setters matters.
        if (TextUtils.isEmpty(addAddress.getDistrict())) {
            addAddress.setDistrict(addAddress.getCity());
            addAddress.setDistrictCode(addAddress.getCityCode());
            addAddress.setCity(addAddress.getProvince());
            addAddress.setCityCode(addAddress.getProvinceCode());
            addAddress.setProvince("中国");
            addAddress.setProvinceCode("");
        }

        // The shift above changes the caller's AddAddress object in place, and that object is what
        // gets sent. On failure only a toast is shown and the screen stays open for a retry.
        DataRepository.sRemoteUserDataRepository.addAddress(addAddress, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                addAddressSuccess();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * @param addAddress 需要修改的地址信息
     *                   修改地址
     */
    public void updateAddress(final AddAddress addAddress) {
        // The extra province check stops the shift from running twice. Without it, an address
        // already saved as province 中国, city 辽宁 with no district would shift again and end up with
        // city 中国.
        if (TextUtils.isEmpty(addAddress.getDistrict()) && !"中国".equals(addAddress.getProvince())) {
            addAddress.setDistrict(addAddress.getCity());
            addAddress.setDistrictCode(addAddress.getCityCode());
            addAddress.setCity(addAddress.getProvince());
            addAddress.setCityCode(addAddress.getProvinceCode());
            addAddress.setProvince("中国");
            addAddress.setProvinceCode("");
        }

        DataRepository.sRemoteUserDataRepository.editAddress(addAddress, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                updateAddressSuccess();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * 更新成功
     */
    private void updateAddressSuccess() {
        // The toast and finish happen only when the host is an EditAddressActivity; for any other
        // host a success has no visible effect.
        if (mBaseActivity instanceof EditAddressActivity) {
            Tools.showToast("地址修改成功");
            mBaseActivity.finish();
        }
    }

    /**
     * 添加地址成功
     */
    private void addAddressSuccess() {
        if (mBaseActivity instanceof EditAddressActivity) {
            Tools.showToast("地址添加成功");
            mBaseActivity.finish();
        }
    }
}
