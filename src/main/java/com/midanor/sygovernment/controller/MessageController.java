/*
 * Loads message lists for two screens and feeds them to the view as Items. The all-message calls
 * fill the MessageFragment. The per-app calls fill the MessageDetailListActivity, where the first
 * page replaces the list and later pages are appended. Both paths share mMessageData and mItems,
 * so each response overwrites the stored page before the list is rebuilt. readMessage marks a
 * message as read without waiting for a result.
 */
package com.midanor.sygovernment.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtdataengine.bean.ReadMessage;
import com.midanor.dtdataengine.body.AllMessage;
import com.midanor.dtdataengine.body.AppMessage;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.remote.RemoteBusinessDataRepository;
import com.midanor.sygovernment.activity.MessageDetailListActivity;
import com.midanor.sygovernment.fragment.MessageFragment;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

public class MessageController extends BaseController {

    /**
     * Last page received. When a response has no inner data, the all-message paths keep the
     * previous page here and rebuild from it.
     */
    private List<MessageInfo.DataBeanX.DataBean> mMessageData = new ArrayList<>();

    private Items mItems = new Items();

    /**
     * Set only by the fragment constructor; fetchMessage reads it, while the other request methods
     * call the shared repository directly.
     */
    private RemoteBusinessDataRepository mRepo;

    public MessageController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public MessageController(BaseFragment baseFragment) {
        super(baseFragment);
        mRepo = DataRepository.sRemoteBusinessDataRepository;
    }

    /**
     * Page number and size are sent as strings, e.g. 2 and 20 become "2" and "20". On success the
     * stored data is updated and the list rebuilt only when the controller belongs to a
     * MessageFragment; a failure shows a toast.
     */
    public void fetchMessage(int pageNo, int pageSize) {
        AllMessage info = new AllMessage(pageNo + "", pageSize + "");
        mRepo.fetchAllMessage(new ParamInfo<>(true, new IRequestCallback<MessageInfo>() {
            @Override
            public void onFetchSuccess(MessageInfo messageInfo) {
                if (mBaseFragment instanceof MessageFragment) {
                    if (messageInfo.getData() != null && messageInfo.getData().getData() != null) {
                        mMessageData = messageInfo.getData().getData();
                    }
                    setData();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        }, ""), SharedPreferencesUtil.getString("access_token", ""), info);
    }

    /**
     * Clears and refills the shared Items, so the fragment receives only the current page.
     */
    private void setData() {
        mItems.clear();
        if (mMessageData != null && mMessageData.size() != 0) {
            mItems.addAll(mMessageData);
        }
        if (mBaseFragment instanceof MessageFragment) {
            ((MessageFragment) mBaseFragment).initMessageData(mItems);
        }
    }

    /**
     * Despite the name, this replaces the list, because setData clears it first. A failure is
     * shown as a toast.
     */
    public void getMoreMessage(int pageNo, int pageSize, boolean isShowDialog) {
        if (isShowDialog) {
            showDialog();
        }
        AllMessage info = new AllMessage(pageNo + "", pageSize + "");
        DataRepository.sRemoteBusinessDataRepository.fetchAllMessage(new ParamInfo<>(true, new IRequestCallback<MessageInfo>() {
            @Override
            public void onFetchSuccess(MessageInfo messageInfo) {
                dismissDialog();
                if (messageInfo.getData() != null && messageInfo.getData().getData() != null) {
                    mMessageData = messageInfo.getData().getData();
                }
                setData();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        }, ""), SharedPreferencesUtil.getString("access_token", ""), info);
    }

    /**
     * Loads the first page of one app's messages and always shows the loading dialog. A response
     * without data is ignored once the dialog is closed.
     */
    public void getMessageDetail(String appId, int pageNo, int pageSize) {
        showDialog();
        AppMessage info = new AppMessage(appId, pageNo + "", pageSize + "");
        DataRepository.sRemoteBusinessDataRepository.fetchAppMessage(new ParamInfo<>(true, new IRequestCallback<MessageInfo>() {
            @Override
            public void onFetchSuccess(MessageInfo messageInfo) {
                dismissDialog();
                if (messageInfo.getData() == null) {
                    return;
                }
                // The inner list may be null here; setMessageDetailData then leaves the list
                // empty.
                mMessageData = messageInfo.getData().getData();
                setMessageDetailData(messageInfo.getData().getTotal());
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        }, ""), SharedPreferencesUtil.getString("access_token", ""), info);
    }

    /**
     * Clears before adding, so this page replaces whatever was shown, and passes the total count
     * along for paging.
     */
    private void setMessageDetailData(int total) {
        mItems.clear();
        if (mMessageData != null && mMessageData.size() != 0) {
            mItems.addAll(mMessageData);
        }
        if (mBaseActivity instanceof MessageDetailListActivity) {
            ((MessageDetailListActivity) mBaseActivity).initMoreMessageDetailData(mItems, total);
        }
    }

    /**
     * Loads a further page of one app's messages; unlike getMessageDetail, the dialog is optional
     * here.
     */
    public void getMoreMessageDetail(String appId, int pageNo, int pageSize, boolean isShowDialog) {
        if (isShowDialog) {
            showDialog();
        }
        AppMessage info = new AppMessage(appId, pageNo + "", pageSize + "");
        DataRepository.sRemoteBusinessDataRepository.fetchAppMessage(new ParamInfo<>(true, new IRequestCallback<MessageInfo>() {
            @Override
            public void onFetchSuccess(MessageInfo messageInfo) {
                dismissDialog();
                if (messageInfo.getData() == null) {
                    return;
                }
                mMessageData = messageInfo.getData().getData();
                setMoreMessageDetailData(messageInfo.getData().getTotal());
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        }, ""), SharedPreferencesUtil.getString("access_token", ""), info);
    }

    /**
     * Does not clear mItems, so each page is appended after the items already held, e.g. two pages
     * of 10 give 20 items, and total is passed on as received.
     */
    private void setMoreMessageDetailData(int total) {
        if (mMessageData != null && mMessageData.size() != 0) {
            mItems.addAll(mMessageData);
        }
        if (mBaseActivity instanceof MessageDetailListActivity) {
            ((MessageDetailListActivity) mBaseActivity).initMoreMessageDetailData(mItems, total);
        }
    }

    /**
     * Sends the read mark with the stored token and no callback, so neither success nor failure is
     * reported here.
     */
    public void readMessage(String msgId) {
        final String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteBusinessDataRepository.readMessage(token, new ReadMessage(msgId));
    }
}
