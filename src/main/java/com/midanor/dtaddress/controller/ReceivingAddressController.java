/*
 * Loads, deletes and sets the default delivery address for the signed-in user through the remote
 * user repository. Each call reads the token stored under "access_token", or an empty string if
 * none is stored. Delete and set-default show a dialog before their request and close it in both
 * callbacks, while loading shows none. Results are handed to ReceivingAddressActivity: initAddress
 * gets the loaded list, setEmpty runs after a failed load, deleteAddress runs after a delete, and
 * updateData runs after the default changes.
 */
package com.midanor.dtaddress.controller;

import com.midanor.dtaddress.activity.ReceivingAddressActivity;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AddressInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.DeleteAddress;
import com.midanor.dtdataengine.body.SetDefaultAddress;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

/**
 * 收货地址页控制层
 */
public class ReceivingAddressController extends BaseController {

    /**
     * 构造函数，传入Activity
     *
     * @param activity Activity
     */
    public ReceivingAddressController(BaseActivity activity) {
        super(activity);
    }

    /**
     * 获取全部收货地址
     */
    public void getAllAddress() {
        // A missing token is sent as an empty string; the request is not skipped, so the server's
        // error comes back through onFetchFail.
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteUserDataRepository.getAddress(new Token(token),
                new IRequestCallback<AddressInfo>() {
                    @Override
                    public void onFetchSuccess(AddressInfo data) {
                        if (mBaseActivity instanceof ReceivingAddressActivity) {
                            ((ReceivingAddressActivity) mBaseActivity).initAddress(data);
                        }
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        Tools.showToast(errorMessage.getErrorDetail());
                        // After a failed load the page is switched to its empty state as well as
                        // showing the error toast.
                        if (mBaseActivity instanceof ReceivingAddressActivity) {
                            ((ReceivingAddressActivity) mBaseActivity).setEmpty();
                        }
                    }
                });
    }

    /**
     * 删除收货地址
     *
     * @param addressId 地址ID
     */
    public void deleteAddress(String addressId) {
        // The dialog opened here is closed in both callbacks, so any new exit path must also call
        // dismissDialog.
        showDialog();
        String token = SharedPreferencesUtil.getString("access_token", "");
        DeleteAddress deleteAddress = new DeleteAddress(addressId, token);
        DataRepository.sRemoteUserDataRepository.deleteAddress(deleteAddress, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo data) {
                dismissDialog();
                // The activity's deleteAddress takes no id, so the activity must itself track
                // which entry was removed.
                if (mBaseActivity instanceof ReceivingAddressActivity) {
                    ((ReceivingAddressActivity) mBaseActivity).deleteAddress();
                }
                Tools.showToast("删除成功");
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * 设置默认地址
     *
     * @param id 需要设置默认地址的ID
     */
    public void setDefaultAddress(String id) {
        showDialog();
        String token = SharedPreferencesUtil.getString("access_token", "");
        SetDefaultAddress setDefaultAddress = new SetDefaultAddress(id, token);
        DataRepository.sRemoteUserDataRepository.setDefaultAddress(setDefaultAddress, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo data) {
                dismissDialog();
                // Unlike delete, a successful default change shows no toast and only asks the
                // activity to refresh through updateData.
                if (mBaseActivity instanceof ReceivingAddressActivity) {
                    ((ReceivingAddressActivity) mBaseActivity).updateData();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }
}
