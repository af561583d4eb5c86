/*
 * Uploads a new feedback entry. commitFeedback packs each image file, a fixed city value, the text
 * and the type into a multipart form, then sends it through the remote business repository with
 * the stored access token. The outcome is passed back to the hosting screen only when that screen
 * is an AddFeedbackActivity: showResult on success, or showErrorResult on a failure that is not
 * expired.
 */
package com.midanor.dtfeedback.controller;

import android.util.Log;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtfeedback.activity.AddFeedbackActivity;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackController extends BaseController {

    /**
     * Read once, when the controller is constructed.
     */
    private String userId = SharedPreferencesUtil.getString("user_id","");
    static public String sCacheKey = "AddFeedbackActivity";

    public FeedbackController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void commitFeedback(String type,String content,ArrayList<File> imagesFile) {
        MultipartBody.Builder builder = new MultipartBody.Builder();

        // imagesFile must not be null, since the loop dereferences it. Each file becomes its own
        // part under the same "image" field name, and an empty list sends text fields only.
        for (File photo : imagesFile) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), photo);
            builder.addFormDataPart("image", photo.getName(), requestFile);
        }
        builder.addFormDataPart("city", "210199");
        builder.addFormDataPart("content", content);
        builder.addFormDataPart("type", type);
        // The FORM type makes the body multipart/form-data.
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        DataRepository.sRemoteBusinessDataRepository.addFeedback(new ParamInfo<>(false, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                Log.d("Feedback", "commit status: " + commonInfo.getResultCode());
                // With any other host activity, a success only writes the log line.
                if(mBaseActivity instanceof AddFeedbackActivity){
                    ((AddFeedbackActivity)mBaseActivity).showResult("感谢您的反馈，我们会尽快处理");
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Log.d("Feedback","Commit fail: "+errorMessage.getErrorDetail());
                // Expired errors are logged but show nothing on screen.
                if(!errorMessage.isExpired()){
                    if(mBaseActivity instanceof AddFeedbackActivity){
                        ((AddFeedbackActivity)mBaseActivity).showErrorResult(errorMessage.getErrorDetail());
                    }
                }
            }
        },null),multipartBody,SharedPreferencesUtil.getString("access_token", ""));
    }
}
