/*
 * Requests one page of hot service entries for a city and hands the response to
 * FindGovernmentActivity, also keeping it in mExhibitionInfo. The callback and a tag travel
 * together in a ParamInfo, and the repository call takes that object with the city code and page.
 */
package com.midanor.sygovernment.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.sygovernment.activity.FindGovernmentActivity;

public class FindGovernmentController extends BaseController {

    /**
     * Overwritten by each successful response and never cleared, so it keeps the last good result.
     */
    private ExhibitionInfo mExhibitionInfo;
    /**
     * Tag handed to ParamInfo together with the callback.
     */
    private static final String FIND_GOVERNMENT = "findGovernment";

    public FindGovernmentController(BaseActivity activity) {
        super(activity);
    }

    /**
     * 加载政务服务信息
     *
     * @param cityCode
     * @param currentPage
     */
    public void fetchHotServiceData(String cityCode, int currentPage) {
        ParamInfo<ExhibitionInfo> paramInfo = new ParamInfo<>(true, new IRequestCallback<ExhibitionInfo>() {
            @Override
            public void onFetchSuccess(ExhibitionInfo exhibitionInfo) {
                mExhibitionInfo = exhibitionInfo;
                if (mBaseActivity instanceof FindGovernmentActivity)
                    ((FindGovernmentActivity) mBaseActivity).initViewData(exhibitionInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        }, FIND_GOVERNMENT);
        // The page number is sent as text, so page 2 goes out as "2".
        DataRepository.sRemoteBusinessDataRepository.fetchHotServiceData(paramInfo, cityCode, String.valueOf(currentPage));
    }
}
