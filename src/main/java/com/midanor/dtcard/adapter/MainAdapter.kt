/*
 * Shows a fixed list of fragments in a view pager, with optional titles. instantiateItem makes
 * sure each page is the list's own fragment instance. getItemPosition makes every page rebuild
 * after notifyDataSetChanged.
 */
package com.midanor.dtcard.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.PagerAdapter
import android.view.ViewGroup

class MainAdapter(fm: FragmentManager, data: List<Fragment>) : FragmentPagerAdapter(fm) {
    private var mFm: FragmentManager? = fm
    private var mBaseFragments: List<Fragment>? = data
    private var mPageTitleList:List<String>? = null

    constructor(
            fm: FragmentManager, baseFragments: List<Fragment>, pageTitleList: List<String>): this(fm, baseFragments) {
        mPageTitleList = pageTitleList
    }

    /**
     * With no title list this falls back to the default title. With a list, the list must be at
     * least as long as getCount.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        if (mPageTitleList != null){
            return mPageTitleList!![position]
        }
        return super.getPageTitle(position)
    }

    override fun getItem(position: Int): Fragment {
        return mBaseFragments!![position]
    }

    override fun getCount(): Int = mBaseFragments!!.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var fragment = super.instantiateItem(container, position) as Fragment
        var fragmentTag = fragment.tag
        // The superclass may return a fragment it found in the FragmentManager by tag, such as one
        // restored from saved state. If that is not the list's instance, swap in the list's
        // fragment under the same tag.
        if (fragment !== getItem(position)){
            //不是之前的了
            val fragmentTransaction = mFm!!.beginTransaction()
            fragmentTransaction.remove(fragment)
            fragment = getItem(position)
            fragmentTransaction.add(container.id, fragment, fragmentTag)
            fragmentTransaction.attach(fragment)
            fragmentTransaction.commitAllowingStateLoss()
        }
        return fragment
    }

    /**
     * POSITION_NONE makes the pager drop every page on notifyDataSetChanged and instantiate them
     * again.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
