/*
 * Feeds a view pager with fragments from a fixed list and takes the tab titles from a parallel
 * list of strings. The page count comes from the title list, so every title index must also be a
 * valid fragment index.
 */
package com.midanor.dtcomment.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * Tab 页 Adapter
 */
class TabLayoutFragmentAdapter : FragmentPagerAdapter {
    private lateinit var mFragmentList: List<Fragment>
    private lateinit var mData: List<String>

    /**
     * With only the manager, both lists stay uninitialized, and getCount, getItem or getPageTitle
     * then throws UninitializedPropertyAccessException.
     */
    constructor(fm: FragmentManager) : super(fm)

    constructor(fm: FragmentManager, fragments: List<Fragment>, data: List<String>) : this(fm) {
        mFragmentList = fragments
        mData = data
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mData[position]
    }
}
