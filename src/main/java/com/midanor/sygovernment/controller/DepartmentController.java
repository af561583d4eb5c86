/*
 * Builds the department screen's item list through chained requests. It first fetches recommended
 * departments (type 2) with the device uuid and the stored access token, then the first page of
 * department info, and hands the collected Items to DepartmentFragment. mItems holds every entry
 * shown, including empty placeholders. mRealDataItems holds only entries that came back with rows
 * and decides the fragment's refresh-layout state. A load-more response replaces the
 * DepartmentInfo entry in mItems instead of adding a second one.
 */
package com.midanor.sygovernment.controller;

import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.Department;
import com.midanor.dtdataengine.bean.DepartmentInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.sygovernment.fragment.DepartmentFragment;

import me.drakeet.multitype.Items;

/**
 * Description :部门信息控制器
 */
public class DepartmentController extends BaseController {

    /**
     * The 3 is only a starting capacity; the list grows as entries are added.
     */
    private Items mItems = new Items(3);

    /**
     * Gets an entry only when its response carried data, so an empty list here means nothing real
     * was loaded.
     */
    private Items mRealDataItems = new Items();

    public DepartmentController(BaseFragment fragment) {
        super(fragment);
    }


    private void getHotDepartment() {
        mItems.clear();
        DataRepository.sRemoteBusinessDataRepository.getDepartment(1L, null, null, new IRequestCallback<Department>() {
            @Override
            public void onFetchSuccess(Department department) {
                department.setType(1);
                mItems.add(department);
                getRecDepartment();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                getRecDepartment();
            }
        });
    }

    public void getRecDepartment() {
        // Both lists are cleared so a refresh rebuilds from scratch: the department entry comes
        // first, then getDepartmentInfo appends the info entry.
        mItems.clear();
        mRealDataItems.clear();
        DeviceUuidUtil deviceUuid = new DeviceUuidUtil(mBaseActivity);
        String uuId = deviceUuid.getUuid();
        // Null when no token has been stored, and it is still sent with the type 2 request.
        final String accessToken = SharedPreferencesUtil.getString("access_token", null);
        DataRepository.sRemoteBusinessDataRepository.getDepartment(2L, uuId, accessToken, new IRequestCallback<Department>() {
            @Override
            public void onFetchSuccess(Department department) {
                department.setType(2);
                mItems.add(department);
                if (department.getData() != null && department.getData().size() > 0) {
                    mRealDataItems.add(department);
                }
                // Page size 10 with isLoadMore false sends the result through setData, so it is
                // appended after the department entry.
                getDepartmentInfo(10, false);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // An empty Department keeps a department slot ahead of the info entry; it is not
                // added to mRealDataItems.
                mItems.add(new Department());
                getDepartmentInfo(10, false);
            }
        });
    }


    /**
     * Always asks for page number 1 with the given pageSize; isLoadMore only decides whether the
     * result is appended (setData) or replaces the existing info entry (setMoreData).
     */
    public void getDepartmentInfo(int pageSize, final boolean isLoadMore) {
        DataRepository.sRemoteBusinessDataRepository.getDepartmentInfo(pageSize, 1, new IRequestCallback<DepartmentInfo>() {
            @Override
            public void onFetchSuccess(DepartmentInfo departmentInfo) {
                if (isLoadMore) {
                    setMoreData(departmentInfo);
                } else {
                    setData(departmentInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
                // A failed first load still passes an empty DepartmentInfo to setData so the
                // fragment gets its list; a failed load-more passes nothing to the fragment.
                if (!isLoadMore)
                setData(new DepartmentInfo());
            }
        });
    }

    private void setMoreData(DepartmentInfo departmentInfo) {
        // The old DepartmentInfo is replaced only when the new response has rows; else it stays
        // alone. The break is required: removing during a for-each and continuing would throw
        // ConcurrentModificationException.
        if(departmentInfo != null&&departmentInfo.getData()!=null&&departmentInfo.getData().getData().size()>0){
            for(Object object:mItems){
                if(object instanceof DepartmentInfo){
                    mItems.remove(object);
                    break;
                }
            }
            mItems.add(departmentInfo);
        }
        // The fragment is called even when the response had no rows, and then receives mItems
        // unchanged.
        if (mBaseFragment instanceof DepartmentFragment) {
            ((DepartmentFragment) mBaseFragment).setMoreData(mItems);
        }
    }

    private void setData(DepartmentInfo departmentInfo) {
        if(departmentInfo !=null&&departmentInfo.getData()!=null&&departmentInfo.getData().getData().size()>0){
            mRealDataItems.add(departmentInfo);
        }
        // Added to mItems even when it has no rows, while only a non-empty one counts in
        // mRealDataItems.
        mItems.add(departmentInfo);
        if (mBaseFragment instanceof DepartmentFragment) {
            ((DepartmentFragment) mBaseFragment).setData(mItems);
            ((DepartmentFragment) mBaseFragment).setRefreshLayoutStatus(mRealDataItems);
        }
    }
}
