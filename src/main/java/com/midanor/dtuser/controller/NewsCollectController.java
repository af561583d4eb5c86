/*
 * Sends the user's favourite items to the remote user repository: it adds them, deletes them and
 * lists them. Each request carries the stored access token, or "" when none is stored. Deleting
 * from a RecordStoreActivity triggers fetchCollection, which feeds RecordStoreActivity.initData,
 * so that screen refreshes itself after each removal.
 */
package com.midanor.dtuser.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.NewsCollectionInfo;
import com.midanor.dtdataengine.body.CollectionItem;
import com.midanor.dtdataengine.body.CollectionList;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.remote.RemoteUserDataRepository;
import com.midanor.dtuser.activity.RecordStoreActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NewsCollectController extends BaseController {

    /**
     * Fixed key that fetchCollection passes to ParamInfo on every request.
     */
    private static final String COLLECTON_DATA = "CollectionData";

    /**
     * Holds the repository reference read when the controller is constructed.
     */
    private RemoteUserDataRepository mRepo = DataRepository.sRemoteUserDataRepository;

    public NewsCollectController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * CollectionItem takes its arguments in the order sourceId, type, title, cover, while this
     * method takes sourceId, title, cover, type. Callers follow this method's order.
     */
    public void insertCollection(String sourceId, String title, String cover, String type) {
        mRepo.addCollection(new CollectionItem(sourceId, type, title, cover), SharedPreferencesUtil.getString("access_token", ""), new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                Tools.showToast("收藏成功");
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    public void deleteCollection(int sourceId) {
        // The body is built by hand as JSON with the id as a string; for example, sourceId 42
        // becomes {"id":"42"}.
        Map<String, String> map = new HashMap<>();
        map.put("id", sourceId + "");
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(map));
        mRepo.deleteCollection(requestBody, SharedPreferencesUtil.getString("access_token", ""), new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                Tools.showToast("取消收藏成功");
                // Fetches again only on the record screen, so the list there drops the deleted
                // item.
                if (mBaseActivity instanceof RecordStoreActivity) {
                    fetchCollection();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    public void fetchCollection() {
        // Returns without any callback when the user is not logged in, so initData is not called
        // at all.
        if (!Tools.isLogin()) {
            return;
        }
        mRepo.fetchCollection(new CollectionList(), SharedPreferencesUtil.getString("access_token", ""), new ParamInfo<>(true, new IRequestCallback<NewsCollectionInfo>() {
            @Override
            public void onFetchSuccess(NewsCollectionInfo info) {
                // The list comes from two levels down, info.getData().getData().
                if (mBaseActivity instanceof RecordStoreActivity) {
                    ((RecordStoreActivity) mBaseActivity).initData(info.getData().getData());
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
                // After the toast, initData receives null on failure, so it must accept null.
                if (mBaseActivity instanceof RecordStoreActivity) {
                    ((RecordStoreActivity) mBaseActivity).initData(null);
                }
            }
        }, COLLECTON_DATA));
    }
}
