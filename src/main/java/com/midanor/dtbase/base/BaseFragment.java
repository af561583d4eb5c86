package com.midanor.dtbase.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base page. Subclasses supply the layout and the view hooks, which run in a fixed order when the
 * view is created. updateView runs the first time the page is visible with its view, and again
 * when it becomes visible while mForceLoad is set.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    public boolean mForceLoad;
    private boolean mIsViewCreated;
    private boolean mIsLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(initLayout(), container, false);
        findView(view);
        initView(savedInstanceState);
        initListener();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsViewCreated = true;
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    private void loadIfVisible() {
        if (mIsViewCreated && getUserVisibleHint() && (!mIsLoaded || mForceLoad)) {
            mIsLoaded = true;
            mForceLoad = false;
            updateView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsViewCreated = false;
        mIsLoaded = false;
    }

    @LayoutRes
    public abstract int initLayout();

    public abstract void findView(View view);

    public abstract void initView(@Nullable Bundle savedInstanceState);

    public abstract void initListener();

    public abstract void updateView();
}
