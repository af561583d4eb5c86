/*
 * Screen that shows credential groups as tabs over a pager. It runs in add mode or in show-added
 * mode, taken from an intent extra. Each onResume fetches the card list through the controller, or
 * closes the screen when no user is logged in. On success, the shared fragment and title lists are
 * rebuilt in place, the adapter is notified, and after layout each tab's text view is restyled
 * through reflection.
 */
package com.midanor.dtcard.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.midanor.annotation.Router
import com.midanor.dtbase.base.BaseActivity
import com.midanor.dtbase.utils.Tools
import com.midanor.dtcard.R
import com.midanor.dtcard.adapter.MainAdapter
import com.midanor.dtcard.controller.CardListController
import com.midanor.dtcard.fragment.CredentialsFragment
import com.midanor.dtcard.observer.FetchCredentialsObserver
import com.midanor.dtdataengine.bean.CredentialsInfo
import com.midanor.dtview.view.NoScrollViewPager

import kotlin.jvm.JvmStatic

@Router("CredentialsActivity")
class CredentialsActivity : BaseActivity(),FetchCredentialsObserver {

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager:NoScrollViewPager
    /**
     * When the intent has no type extra, the screen falls back to add mode.
     */
    private var type = CREDENTIALS_ADD

    private lateinit var btAdd: Button
    private lateinit var llAddCredentials: LinearLayout

    /**
     * The controller takes this activity as its observer, so results come back through onSuccess
     * and onEmpty.
     */
    private val controller = CardListController(this)
    /**
     * The same list objects are given to mainAdapter, so onSuccess changes them in place instead
     * of replacing them.
     */
    val list: MutableList<Fragment> = ArrayList()
    val nameList:ArrayList<String> = ArrayList()
    override fun initLayout(): Int {
        return R.layout.dtcard_activity_credentials
    }

    override fun initView(savedInstanceState: Bundle?) {

        // The type must be read before the title and the add-row visibility are chosen from it.
        getIntentData()

        (findViewById<View>(R.id.tv_title) as TextView).text = if (type == CREDENTIALS_ADD) "添加证件" else "已关联的证件"



        (findViewById<View>(R.id.fl_left) as FrameLayout).setOnClickListener {
            finish()
        }
        tabLayout = findViewById<View>(R.id.tab_layout_credentials) as TabLayout
        viewPager = findViewById<View>(R.id.vp_credentials) as NoScrollViewPager
        btAdd = findViewById<View>(R.id.bt_add_credentials) as Button
        llAddCredentials = findViewById<View>(R.id.ll_add_credentials) as LinearLayout
        // The add row appears only in show-added mode. Tapping it opens a new instance of this
        // screen in add mode.
        llAddCredentials.visibility = if (type == CREDENTIALS_SHOW_ADDED) View.VISIBLE else View.GONE
        llAddCredentials.setOnClickListener {
                startActivity(CredentialsActivity.newIntent(this,CREDENTIALS_ADD))
        }
        tabLayout.visibility = View.VISIBLE
        viewPager.visibility = View.VISIBLE
        viewPager.adapter = mainAdapter
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun findView() {

    }


    override fun initListener() {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            override fun onTabSelected(p0: TabLayout.Tab?) {

                // Every tab selection resets the button to the same add text, whichever tab is
                // chosen.
                btAdd.text = "添加证件"

            }

        })

    }

    override fun onResume() {
        super.onResume()
        if (Tools.isLogin()) {
            controller.fetchCardListInfo()

        } else {
            finish()
        }

    }
    /**
     * Unlike onResume, this does nothing when the user is logged out instead of finishing.
     */
    fun refresh(){
        if (Tools.isLogin()) {
            controller.fetchCardListInfo()
        }
    }
    override fun onSuccess(cardList: List<CredentialsInfo.CardBagVOListBean>) {
        list.clear()
        nameList.clear()
        cardList.forEach {
            // Each fragment receives the screen type, its group's index in cardList and the group
            // name, which also becomes the tab title.
            list.add(CredentialsFragment.newInstance(type,cardList.indexOf(it),it.groupName))
            nameList.add(it.groupName)
        }

        // With more than five groups the tabs scroll. For example, six groups give MODE_SCROLLABLE
        // and five give MODE_FIXED.
        if (list.size>5){
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        }else{
            tabLayout.tabMode = TabLayout.MODE_FIXED
        }
        mainAdapter.notifyDataSetChanged()
        // The post call delays restyling until the tab views have been laid out.
        tabLayout.post {
            reflex(tabLayout)
        }



    }


    /**
     * Only a toast is shown here, so tabs from an earlier successful fetch stay on screen.
     */
    override fun onEmpty() {
        Tools.showToast("暂无证件")

    }

    private fun getIntentData(){
        type = intent.getIntExtra(ACTIVITY_TYPE,CREDENTIALS_ADD)
    }

    companion object {
        const val ACTIVITY_TYPE = "type"
        const val FRAGMENT_NAME = "fragmentName"
        const val FRAGMENT_INDEX = "fragmentIndex"
        const val CREDENTIALS_ADD = 0x000000001
        const val CREDENTIALS_SHOW_ADDED = 0x000000002

        @JvmStatic
        fun newIntent(activity: Activity, type: Int): Intent {
            val intent = Intent(activity, CredentialsActivity::class.java)
            intent.putExtra(ACTIVITY_TYPE, type)
            return intent
        }
    }

    /**
     * This initializer runs after list and nameList are initialized, because property initializers
     * run in declaration order.
     */
    val mainAdapter = MainAdapter(supportFragmentManager, list, nameList)

    /**
     * The tab strip is taken as the TabLayout's first child. Each tab view's private mTextView
     * field is read by reflection, and the label is set to one line with end ellipsis, no padding
     * and 16sp text. If the field is missing or cannot be accessed, the stack trace is printed and
     * that tab is skipped.
     */
    private fun reflex(tabLayout: TabLayout) {
        //反射机制设置tabLayout
        val tabStrip = tabLayout?.getChildAt(0) as LinearLayout
        val childCount = tabStrip.getChildCount()

        for (i in 0 until childCount) {
            val tabView = tabStrip.getChildAt(i)
            val measuredWidth = tabView.getMeasuredWidth()
            try {
                val textField = tabView.javaClass.getDeclaredField("mTextView")
                textField.setAccessible(true)
                val textView = textField.get(tabView) as TextView
                textView!!.setPadding(0,0,0,0)
                textView!!.setMaxLines(1)
                textView!!.setSingleLine(true)
                textView!!.setEllipsize(TextUtils.TruncateAt.END)
                textView!!.setTextSize(16f)
                tabView.invalidate()
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

        }

    }
}
