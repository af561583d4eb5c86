/*
 * Fetches a single news article or one category's news list through the remote news repository and
 * sends the result back to the screen that created the controller. The activity constructor serves
 * article detail: a successful fetch goes to updateView, which forwards it only when the owner is
 * a NewsActivity. The fragment constructor serves lists: a successful fetch replaces the held
 * list, then setData rebuilds the shared Items and hands them to a NewsFragment. On failure,
 * either path only shows the error detail as a toast.
 */
package com.midanor.dtnews.controller;

import android.text.TextUtils;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.NewsInfo;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtnews.activity.NewsActivity;
import com.midanor.dtnews.fragment.NewsFragment;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

public class NewsController extends BaseController {
    /**
     * One list reused across results: setData clears and refills this same instance each time, so
     * the fragment receives the same object on every update.
     */
    private Items mItems = new Items();
    /**
     * Last list received; kept when a response carries no data, so setData then shows the previous
     * list again.
     */
    private List<NewsListInfo.DataBean> mNewsListDataBean = new ArrayList<>();


    public NewsController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public NewsController(BaseFragment baseFragment) {
        super(baseFragment);
    }

    /**
     * 获取新闻数据
     *
     * @param newsId 新闻id
     */
    public void fetchNewsData(String newsId) {
        // The ParamInfo wraps the callback with false and an empty string; the callback decides
        // where a result goes.
        DataRepository.sRemoteNewsDataRepository.fetchNewsData(new ParamInfo<>(false, new IRequestCallback<NewsInfo>() {
            @Override
            public void onFetchSuccess(NewsInfo data) {
                NewsController.this.updateView(data);
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                Tools.showToast(error.getErrorDetail());
            }
        }, ""), newsId);
    }

    /**
     * 获取新闻列表
     *
     * @param categoryId 分类id
     * @param cityId     地区id
     */
    public void fetchNewsDataList(String categoryId, String cityId) {
        // A null or empty category sends no request, so the fragment keeps whatever it last
        // showed.
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }
        DataRepository.sRemoteNewsDataRepository.fetchNewsList(new ParamInfo<>(false, new IRequestCallback<NewsListInfo>() {
            @Override
            public void onFetchSuccess(NewsListInfo data) {
                // A null body or null data keeps the old list instead of clearing it, but setData
                // still runs so the view is refreshed.
                if (data != null && data.getData() != null) {
                    mNewsListDataBean = data.getData();
                }
                setData();
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                Tools.showToast(error.getErrorDetail());
            }
        }, ""), categoryId, cityId);
    }


    private void updateView(NewsInfo data) {
        // Results are dropped unless the owning activity is a NewsActivity.
        if (mBaseActivity instanceof NewsActivity) {
            ((NewsActivity) mBaseActivity).updateData(data);
        }
    }

    private void setData() {
        mItems.clear();
        // An empty list still reaches the fragment as an empty Items, which lets it switch to its
        // empty layout.
        if (mNewsListDataBean != null && mNewsListDataBean.size() != 0) {
            mItems.addAll(mNewsListDataBean);
        }
        if (mBaseFragment instanceof NewsFragment) {
            ((NewsFragment) mBaseFragment).setData(mItems);
        }
    }

}
