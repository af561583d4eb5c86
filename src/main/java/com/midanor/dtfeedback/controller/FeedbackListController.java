/*
 * Loads the current user's feedback list in pages of PAGE_SIZE entries. fetchFeedback requests
 * page 1, optionally behind a loading dialog, and passes the result to
 * FeedbackListActivity.setFeedbackData. fetchMoreFeedback requests a caller-chosen page and passes
 * it to setMoreFeedbackData. Both read the access token and user id from shared preferences at
 * call time, and both show a toast with the error detail on failure.
 */
package com.midanor.dtfeedback.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.FeedbackInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtfeedback.activity.FeedbackListActivity;

public class FeedbackListController extends BaseController {

    /**
     * Used by both requests, so every page asks for up to 10 entries.
     */
    private static final int PAGE_SIZE = 10;
    private static final String FEED_BACK = "Feedback";

    public FeedbackListController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * showLoading only decides whether the dialog is shown; both callbacks call dismissDialog
     * either way.
     */
    public void fetchFeedback(boolean showLoading) {
        if(showLoading){
            showDialog();
        }
        String access_token = SharedPreferencesUtil.getString("access_token", "");
        String user_id = SharedPreferencesUtil.getString("user_id", "");
        DataRepository.sRemoteBusinessDataRepository.getFeedback(new ParamInfo<>(true, new IRequestCallback<FeedbackInfo>() {
            @Override
            public void onFetchSuccess(FeedbackInfo feedbackInfo) {
                dismissDialog();
                setFeedBackData(feedbackInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        },FEED_BACK),access_token,user_id,1,PAGE_SIZE);

    }

    /**
     * Results are forwarded only when the host is a FeedbackListActivity and are otherwise
     * dropped.
     */
    private void setFeedBackData(FeedbackInfo data) {
        if(mBaseActivity instanceof FeedbackListActivity){
            ((FeedbackListActivity)mBaseActivity).setFeedbackData(data.getData());
        }
    }

    /**
     * Because the first load uses page 1, a caller wanting the second batch of up to 10 entries
     * passes 2.
     */
    public void fetchMoreFeedback(int page) {

        String access_token = SharedPreferencesUtil.getString("access_token", "");
        String user_id = SharedPreferencesUtil.getString("user_id", "");
        // This path opens no dialog, so its callbacks do not dismiss one.
        DataRepository.sRemoteBusinessDataRepository.getFeedback(new ParamInfo<>(false, new IRequestCallback<FeedbackInfo>() {
            @Override
            public void onFetchSuccess(FeedbackInfo feedbackInfo) {
                setMoreFeedBackData(feedbackInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        },""),access_token,user_id,page,PAGE_SIZE);
    }

    private void setMoreFeedBackData(FeedbackInfo data) {
        if(mBaseActivity instanceof FeedbackListActivity){
            ((FeedbackListActivity)mBaseActivity).setMoreFeedbackData(data.getData());
        }
    }
}
