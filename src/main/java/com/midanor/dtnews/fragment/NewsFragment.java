/*
 * Shows one news category as a pull-to-refresh vertical list whose rows are chosen by each item's
 * type. initView builds Glide's request manager before the list, so the multi-image binder
 * receives it, then creates a NewsController bound to this fragment. Every onResume and every pull
 * calls updateView, which reads the stored city code and asks the controller for the category set
 * through setId. The controller answers by calling setData, which shows either the empty layout or
 * the list with its new items. If setId has not been called, the controller returns without a
 * request.
 */
package com.midanor.dtnews.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtnews.R;
import com.midanor.dtnews.component.NewsBigImagesViewBinder;
import com.midanor.dtnews.component.NewsDecoration;
import com.midanor.dtnews.component.NewsMultiImageViewBinder;
import com.midanor.dtnews.component.NewsSmallImageViewBinder;
import com.midanor.dtnews.component.NewsTextViewBinder;
import com.midanor.dtnews.component.NewsType;
import com.midanor.dtnews.controller.NewsController;
import com.midanor.dtnews.holder.BaseNewsViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class NewsFragment extends BaseFragment implements BaseNewsViewHolder.onNewsClickListener {
    private RecyclerView mRvNewsView;
    private PtrClassicFrameLayout mPtrNews;
    private List<NewsListInfo.DataBean> mData = new ArrayList<>();
    private LinearLayout mLlEmpty;
    private MultiTypeAdapter mMultiTypeAdapter;
    /**
     * Category requested on every refresh; null until setId is called.
     */
    private String categoryId;
    /**
     * Replaced by the list passed to setData, which is the controller's own Items instance.
     */
    private Items mItems;
    private RequestManager mRequestManager;
    private NewsController mNewsController;

    public void setId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public int initLayout() {
        return R.layout.dtnews_fragment_news;
    }

    @Override
    public void findView(View rootView) {
        mPtrNews = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_news_view);
        mLlEmpty = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        mRvNewsView = (RecyclerView)rootView.findViewById(R.id.rv_news);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Must come before initNewsRecyclerView, which hands mRequestManager to
        // NewsMultiImageViewBinder; created later, the binder would get null.
        mRequestManager = Glide.with(NewsFragment.this);
        initPtr();
        initNewsRecyclerView();
        mItems = new Items();
        // updateView checks this for null, so requests start only after initView has run.
        mNewsController = new NewsController(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        updateView();
    }

    @Override
    public void updateView() {
        // Uses the given literal city code when no "cityCode" preference is stored.
        String cityId = SharedPreferencesUtil.getString("cityCode", "210199");
        // Skips the request while the fragment has no activity or initView has not yet created the
        // controller.
        if (mActivity != null && mNewsController != null) {
            mNewsController.fetchNewsDataList(categoryId, cityId);
        }
    }


    @Override
    public void initListener() {

    }


    private void initPtr() {
        mPtrNews.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtrNews.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                updateView();
                // The header is closed after a fixed 1000 ms through a Handler posted from this
                // callback, independent of when the controller's result arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrNews.refreshComplete();
                        mPtrNews.setMode(PtrFrameLayout.Mode.REFRESH);
                    }
                }, 1000);
            }
        });
    }


    private void initNewsRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        // One item class is mapped to four binders; the class linker below picks one for each
        // item.
        mMultiTypeAdapter.register(NewsListInfo.DataBean.class)
                .to(
                        new NewsTextViewBinder(),
                        new NewsSmallImageViewBinder(),
                        new NewsBigImagesViewBinder(),
                        new NewsMultiImageViewBinder(mRequestManager)
                )
                .withClassLinker(new ClassLinker<NewsListInfo.DataBean>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<NewsListInfo.DataBean, ?>> index(@NonNull NewsListInfo.DataBean dataBean) {
                        // Compares the item's type with each NewsType index in turn: an item whose
                        // type equals NEWS_BIG_IMG's index gets the big-image binder, and a type
                        // matching none of the four falls back to the text binder.
                        if (NewsType.NEWS_TEXT.getIndex() == dataBean.getType()) {
                            return NewsTextViewBinder.class;
                        } else if (NewsType.NEWS_BIG_IMG.getIndex() == dataBean.getType()) {
                            return NewsBigImagesViewBinder.class;
                        } else if (NewsType.NEWS_MULTI_IMG.getIndex() == dataBean.getType()) {
                            return NewsMultiImageViewBinder.class;
                        } else if (NewsType.NEWS_SMALL_IMG.getIndex() == dataBean.getType()) {
                            return NewsSmallImageViewBinder.class;
                        } else {
                            return NewsTextViewBinder.class;
                        }
                    }
                });

        mRvNewsView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvNewsView.addItemDecoration(new NewsDecoration());
        mRvNewsView.setAdapter(mMultiTypeAdapter);
    }

    /**
     * 更改数据
     *
     * @param items 新闻列表数据
     */
    public void setData(Items items) {
        mItems = items;
        // An empty list only changes visibility; the adapter keeps its old items, hidden behind
        // the empty layout.
        if (mItems.size() == 0) {
            mRvNewsView.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
        } else {
            mRvNewsView.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
            // The whole list is swapped at once with no per-item change information, so the
            // adapter is told to redraw everything.
            mMultiTypeAdapter.setItems(items);
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNewsClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
