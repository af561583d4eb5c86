/*
 * Provides a pull-to-refresh list screen. initView creates the adapter and a vertical layout, then
 * calls registerBinder. initListener wires refresh and scroll-to-end to the abstract onBaseRefresh
 * and onBaseLoadMore. Subclasses fetch data and pass each page back through onComplete, which
 * merges the items and advances the page counter. mLoading is set when a load-more starts and
 * cleared only in onComplete, so a subclass must call onComplete even when a fetch fails, or
 * load-more stops firing.
 */
package com.midanor.dtcomment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtcomment.R;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A pull-to-refresh MultiType list that loads the next page when scrolled to its end. Subclasses register
 * their binders and fetch; the fetch ends in onComplete(page, items).
 */
public abstract class BaseRecyclerViewFragment extends BaseFragment {
    protected MultiTypeAdapter mMultiTypeAdapter;
    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mRefreshLayout;
    protected ImageView ivEmpty;
    /** The page that the next load-more asks for. */
    protected int page = 1;
    private boolean mLoadMoreEnable = true;
    /**
     * True from the start of onBaseLoadMore until the next onComplete, so repeated scroll events
     * do not start several loads.
     */
    private boolean mLoading;

    @Override
    public int initLayout() {
        return R.layout.dtcomment_fragment_base_recycler;
    }

    @Override
    public void findView(View view) {
        mRecyclerView = view.findViewById(R.id.rv_base);
        mRefreshLayout = view.findViewById(R.id.srl_base);
        ivEmpty = view.findViewById(R.id.iv_empty);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mMultiTypeAdapter = new MultiTypeAdapter(new ArrayList<>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        // Runs after setAdapter so subclasses register their binders on an adapter that already
        // exists.
        registerBinder();
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh sets page back to 1 before fetching.
                page = 1;
                onBaseRefresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires only on a downward scroll once the list cannot scroll any further down,
                // that is, when its end is reached.
                if (dy > 0 && mLoadMoreEnable && !mLoading && !recyclerView.canScrollVertically(1)) {
                    mLoading = true;
                    onBaseLoadMore();
                }
            }
        });
    }

    public void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    /** Page 1 replaces the list, a later page is appended; an empty first page shows the empty image. */
    public void onComplete(int page, List<?> items) {
        // Cleared first, so any result, including an empty one, allows the next load-more.
        mLoading = false;
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mMultiTypeAdapter == null) {
            return;
        }
        List<Object> all = new ArrayList<>();
        // Any page other than 1 appends to the current items: 20 items shown plus a page 2 of 10
        // gives 30.
        if (page != 1) {
            all.addAll(mMultiTypeAdapter.getItems());
        }
        if (items != null) {
            all.addAll(items);
        }
        // The counter moves only when items arrive. A page 2 of 10 items sets page to 3, while an
        // empty page leaves it unchanged so the next scroll asks for the same page again.
        if (items != null && !items.isEmpty()) {
            this.page = page + 1;
        }
        // A new list is set and the whole adapter is redrawn, not a changed range.
        mMultiTypeAdapter.setItems(all);
        mMultiTypeAdapter.notifyDataSetChanged();
        if (ivEmpty != null) {
            // Uses the merged list, so an empty later page keeps the image hidden while earlier
            // items remain.
            ivEmpty.setVisibility(all.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public abstract void registerBinder();

    public abstract void onBaseRefresh();

    public abstract void onBaseLoadMore();
}
