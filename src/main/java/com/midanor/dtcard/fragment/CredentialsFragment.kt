/*
 * Shows one group of credentials from the card-bag list in a recycler view, with the group chosen
 * by the fragmentIndex passed through newInstance. onCreate reads the arguments and builds a
 * CardListController with this fragment as its observer. onResume and pull-to-refresh call
 * fetchCardListInfo, and the controller calls back onSuccess or onEmpty. onSuccess wraps each map
 * of the selected group in a CredentialsBean and passes the list to onComplete, while onEmpty
 * shows the empty text and image and hides the list. registerBinder sends each bean to the
 * add-card binder or the show binder according to its isLast value.
 */
package com.midanor.dtcard.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.midanor.dtbase.utils.Tools
import com.midanor.dtcard.CardManager
import com.midanor.dtcard.R
import com.midanor.dtcard.activity.CredentialsActivity
import com.midanor.dtcard.binder.AddCredentialsViewBinder
import com.midanor.dtcard.binder.CredentialsBean
import com.midanor.dtcard.binder.ShowCredentialsViewBinder
import com.midanor.dtcard.controller.CardListController
import com.midanor.dtcard.observer.CardBannerClickObserver
import com.midanor.dtcard.observer.FetchCredentialsObserver
import com.midanor.dtcomment.base.BaseRecyclerViewFragment
import com.midanor.dtdataengine.bean.CredentialsInfo
import com.midanor.dtview.decoration.GeneralDecoration

import me.drakeet.multitype.ClassLinker

class CredentialsFragment : BaseRecyclerViewFragment(), CardBannerClickObserver,FetchCredentialsObserver {
    private lateinit var controller: CardListController
    private lateinit var tvEmpty: TextView

    //从哪个页面启动 1:首页  2:card卡包
    private var activityType = 1

    //第几个card view
    private var fragmentIndex = 0

    private var fragmentName = ""


    override fun findView(rootView: View?) {
        super.findView(rootView)
        tvEmpty = rootView!!.findViewById(R.id.tv_empty)
        tvEmpty.text = "暂无" + fragmentName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // Bundle.getInt returns 0 for a missing key, and registerBinder treats 0 like any
            // other value that is not 1.
            activityType = arguments.getInt("type")
            fragmentIndex = arguments.getInt("fragmentIndex")
            fragmentName = arguments.getString("fragmentName")
        }
        // The lateinit controller must be set here because onResume and onBaseRefresh call
        // fetchCardListInfo on it.
        controller = CardListController(this, activityType)
    }

    override fun initLayout(): Int {
        return R.layout.dtcard_fragment_credentials
    }

    override fun updateView() {



    }

    override fun onSuccess(cardList: List<CredentialsInfo.CardBagVOListBean>) {
        tvEmpty.visibility = View.GONE
        ivEmpty.visibility = View.GONE
        // An index past the end, such as index 2 with a two-group response, is shown as empty
        // instead of throwing.
        if(fragmentIndex>=cardList.size){
            onEmpty()
            return
        }
        if(cardList.get(fragmentIndex).cardComList == null){
            onEmpty()
            return
        }
        val list = arrayListOf<CredentialsBean>()
        for (element in cardList.get(fragmentIndex).cardComList) {
            val credentialsBean = CredentialsBean()
            credentialsBean.map = element
            // type carries the launch page into each bean, so the binders can see it.
            credentialsBean.type = activityType
            list.add(credentialsBean)
        }

        // A group whose cardComList exists but holds no maps also ends in onEmpty.
        if (list.size == 0) {
            onEmpty()
        } else {
            mRecyclerView.visibility = View.VISIBLE
            // This always reports page 1, which matches the single first page that the controller
            // requests.
            onComplete(1, list)
        }
    }

    override fun onEmpty() {
        tvEmpty.visibility = View.VISIBLE
        ivEmpty.visibility = View.VISIBLE
        mRecyclerView.visibility = View.GONE
    }

    override fun onBaseLoadMore() {

    }

    /**
     * A refresh first asks a hosting CredentialsActivity to refresh, then reloads this group's
     * data.
     */
    override fun onBaseRefresh() {
        val activity = activity
        if(activity is CredentialsActivity){
            activity.refresh()
        }
        controller.fetchCardListInfo()
    }

    override fun onAddCardClick() {
    }



    override fun onCardMoreClick() {
    }

    override fun onCardClick(cardComList: Map<String, String>) {
        CardManager.openCard(mActivity, cardComList)
    }

    override fun registerBinder() {
        var padding =0
        // Launches that are not from the home page get 20dp side padding and no decoration, and
        // home launches get the decoration and zero padding.
        if(activityType != 1) {
            padding = Tools.dp2px(20f)
        } else {
            mRecyclerView.addItemDecoration(GeneralDecoration.Builder().build())
        }
        mRecyclerView.setPadding(padding, 0, padding, 0)
        val showCredentialsViewBinder = ShowCredentialsViewBinder(this)
        val addCredentialsViewBinder = AddCredentialsViewBinder(this)
        // The linker compares the isLast value as a string, so only the exact value "11" selects
        // the add binder.
        mMultiTypeAdapter.register(CredentialsBean::class.java).to(showCredentialsViewBinder,addCredentialsViewBinder).withClassLinker(ClassLinker<CredentialsBean> { bean ->
            // the trailing "add" entry is marked with isLast
            if (bean.map["isLast"] == "11") AddCredentialsViewBinder::class.java else ShowCredentialsViewBinder::class.java
        })
    }

    override fun onResume() {
        super.onResume()
        // Data reloads on every resume while the user is logged in, and the host activity is
        // closed otherwise.
        if(Tools.isLogin()) {
            controller.fetchCardListInfo()
        } else {
            mActivity.finish()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(activityType: Int,fragmentIndex : Int,fragmentName : String) =
                CredentialsFragment().apply {
                    // The keys here must match the ones onCreate reads back.
                    arguments = Bundle().apply {
                        putInt("type", activityType)
                        putInt("fragmentIndex",fragmentIndex)
                        putString("fragmentName",fragmentName)
                    }
                }
    }
}
