/*
 * Uploads a profile photo as a multipart form and sends an avatar url to either the personal or
 * the legal-person account endpoint. uploadImg posts the file and, on success, passes the server
 * response to the owning activity, but only if it is a PersonInfoActivity or a
 * LegalPersonInfoActivity. updateAvatar and updateLegalAvatar each send a given url with the
 * stored access token to their own endpoint. Both then close the progress dialog and show a
 * success or failure toast.
 */
package com.midanor.dtuser.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.SetAvatar;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtuser.activity.LegalPersonInfoActivity;
import com.midanor.dtuser.activity.PersonInfoActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SetAvatarController extends BaseController {
    public SetAvatarController(BaseActivity activity) {
        super(activity);
    }

    public void uploadImg(File photo) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The part is labelled with the wildcard image type, so no exact format is declared.
        // OkHttp reads the file's bytes only when the request body is written.
        RequestBody photoBody = RequestBody.create(MediaType.parse("image/*"), photo);
        // The server sees this part under the form field "imgsfile", with the file's own name.
        builder.addFormDataPart("imgsfile", photo.getName(), photoBody);
        // FORM makes the body multipart/form-data; without it OkHttp's builder defaults to
        // multipart/mixed.
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        DataRepository.sRemoteUserDataRepository.uploadImg(multipartBody, new IRequestCallback<CommonInfo>() {

            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                // Only these two activity types receive the response; any other owning activity
                // ignores a successful upload.
                if (mBaseActivity instanceof PersonInfoActivity) {
                    ((PersonInfoActivity) mBaseActivity).updateAvatar(commonInfo);
                } else if (mBaseActivity instanceof LegalPersonInfoActivity) {
                    ((LegalPersonInfoActivity) mBaseActivity).updateLegalAvatar(commonInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // A failed upload closes the dialog and shows a fixed failure toast; the server's
                // error detail is not shown.
                dismissDialog();
                Tools.showToast("上传头像失败");
            }
        });
    }

    public void updateAvatar(String url) {
        // When no token is stored, this yields an empty string rather than null, so the request is
        // still built and sent.
        String access_token = SharedPreferencesUtil.getString("access_token", "");
        SetAvatar setAvatar = new SetAvatar(access_token, url);
        DataRepository.sRemoteUserDataRepository.updateAvatar(setAvatar, new IRequestCallback<CommonInfo>() {

            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                Tools.showToast("头像上传成功");
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast("上传头像失败");
            }
        });
    }

    public void updateLegalAvatar(String url) {
        String access_token = SharedPreferencesUtil.getString("access_token", "");
        SetAvatar setAvatar = new SetAvatar(access_token, url);
        // Same flow as updateAvatar, but the request goes to the legal-person avatar endpoint.
        DataRepository.sRemoteUserDataRepository.updateLegalAvatar(setAvatar, new IRequestCallback<CommonInfo>() {

            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                Tools.showToast("头像上传成功");
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast("上传头像失败");
            }
        });
    }
}
