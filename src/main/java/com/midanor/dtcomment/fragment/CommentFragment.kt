/*
 * Screen for adding a rating and a comment to a service. A star bar sets the score and a tip
 * label, a four-column grid shows service tags fetched through CommentController, and a text box
 * enables the submit button once it has text. setAppId must run after initView, because it uses
 * the controller to request tags. getTagsSuccess replaces the tag list when a non-empty list is
 * passed in. Submitting goes through the companion helpers, which check the score, build an
 * AddComment and hand it to the controller.
 */
package com.midanor.dtcomment.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.midanor.dtbase.base.BaseFragment
import com.midanor.dtbase.utils.SharedPreferencesUtil
import com.midanor.dtbase.utils.Tools
import com.midanor.dtcomment.R
import com.midanor.dtcomment.base.BaseViewHolderWrapper
import com.midanor.dtcomment.base.DtRatingBar
import com.midanor.dtcomment.binder.CommentTagsViewBinder
import com.midanor.dtcomment.controller.CommentController
import com.midanor.dtcomment.net.AddComment
import com.midanor.dtcomment.net.ServiceTags
import com.midanor.dtcomment.net.ServiceTagsInfo

import java.text.MessageFormat

import me.drakeet.multitype.MultiTypeAdapter

/**
 * 添加评价界面
 *
 */
class CommentFragment : BaseFragment(),DtRatingBar.OnRatingChangeListener{

    /**
     * Binds the lateinit views. initView and initListener dereference them, so this has to run
     * before either one.
     */
    override fun findView(rootView: View) {
        mDtRatingBar = rootView.findViewById<DtRatingBar>(R.id.dtcomment_rating_bar_add_comment)
        mRatingTips = rootView.findViewById<TextView>(R.id.dtcomment_tv_add_comment_tips)
        mRvServiceTags= rootView.findViewById<RecyclerView>(R.id.dtcomment_rv_service_tags)
        mEditText = rootView.findViewById<EditText>(R.id.dtcomment_et_add_comment)
        mTvInputSize = rootView.findViewById<TextView>(R.id.dtcomment_tv_input_length)
        mTvAddComment = rootView.findViewById<TextView>(R.id.dtcomment_tv_add_comment)
    }

    private lateinit var mDtRatingBar: DtRatingBar
    private lateinit var mRatingTips: TextView

    private lateinit var mRvServiceTags: RecyclerView
    /**
     * Backing list shared by the adapter, which uses it as its items, and by submission, which
     * reads each item's isSelect flag.
     */
    private var mServiceTagsInfos = ArrayList<ServiceTagsInfo>()
    private var mBinder = CommentTagsViewBinder()
    private lateinit var mMultiTypeAdapter: MultiTypeAdapter

    private lateinit var mEditText: EditText
    private lateinit var mTvInputSize: TextView

    private lateinit var mTvAddComment: TextView

    private lateinit var mCommentController: CommentController

    /**
     * Latest rating from onChange. It stays 0 until the user rates, and addCommentClick rejects
     * that value.
     */
    private var mScore = 0f
    /**
     * Empty until setAppId runs. getAddComment leaves appId unset when this is blank.
     */
    private var mAppId = ""


    override fun initLayout(): Int {
        return R.layout.dtcomment_fragment_comment
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDtRatingBar.isEnabled = true
        mBinder = CommentTagsViewBinder()
        mBinder.setType(2)
        mMultiTypeAdapter = MultiTypeAdapter()
        mMultiTypeAdapter.register(ServiceTagsInfo::class.java,mBinder)
        mMultiTypeAdapter.items = mServiceTagsInfos
        // Four tags per row.
        mRvServiceTags.layoutManager = GridLayoutManager(mActivity, 4)
        mRvServiceTags.adapter = mMultiTypeAdapter

        mCommentController = CommentController(this)
    }

    override fun updateView() {
    }

    override fun initListener() {
        mDtRatingBar.setOnRatingChangeListener(this)
        mBinder.setViewHolderClickListener(object:BaseViewHolderWrapper.OnViewHolderClickListener<ServiceTagsInfo>{
            override fun onViewHolderClick(view: View?, data: ServiceTagsInfo, position: Int) {
                // The binder passes back the clicked item. It is written back at its position and
                // the whole list is redrawn so the selection change shows.
                mServiceTagsInfos[position] = data
                mMultiTypeAdapter.notifyDataSetChanged()
            }
        })
        mEditText.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable) {
                val textSize = mEditText.text.length
                // Shows the current length against 50, so 12 characters give "12/50". Submission
                // is enabled only while some text is present.
                mTvInputSize.text = MessageFormat.format("{0}/50", textSize)
                mTvAddComment.isEnabled = textSize != 0
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        mTvAddComment.setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                addCommentClick(mScore,mAppId,mEditText.text.toString(),mServiceTagsInfos,mCommentController)
            }
        })

    }

    fun getTagsSuccess(data:List<ServiceTagsInfo>?){
        // Null or empty results leave the previous tags in place.
        if(data != null && !data.isEmpty() ){
            mServiceTagsInfos.clear()
            mServiceTagsInfos.addAll(data)
            mMultiTypeAdapter.notifyDataSetChanged()
        }
    }

    fun setAppId(appId:String){
        mAppId = appId

        // Requests tags only for a non-blank id. mCommentController must already exist, so this
        // works only after initView. The id string is parsed with toLong.
        if(!mAppId.isBlank())mCommentController.getServiceTags(ServiceTags(mAppId.toLong(),1))
    }

    companion object {
        fun addCommentClick(score:Float,appId:String,info:String,serviceTagsList:ArrayList<ServiceTagsInfo>,controller:CommentController) {
            // A score of 0 means the bar was never touched, so a toast is shown and nothing is
            // sent.
            if(score<= 0){
                Tools.showToast("您尚未评分，请先评分")
                return
            }
            val addComment = getAddComment(score,appId,info,serviceTagsList)
            serviceTagsClick(addComment.appId,getIdList(serviceTagsList))
            controller.addComment(addComment)
        }

        fun serviceTagsClick(serviceId: Long,tagIdList:List<String>?) {
            if(tagIdList != null && !tagIdList.isEmpty()){
                val analyticProperties:MutableMap<String, Any> = HashMap(1)
                analyticProperties["serviceId"] = serviceId
                analyticProperties["tag"] = tagIdList
            }
        }

        fun getAddComment(score:Float,appId:String,info:String,serviceTagsList:ArrayList<ServiceTagsInfo>):AddComment {
            val addComment = AddComment()

            if(!appId.isBlank())addComment.appId = appId.toLong()
            addComment.token = SharedPreferencesUtil.getToken()
            addComment.info = info
            addComment.tagIdStr = getId(serviceTagsList)
            // Scales the 0–5 rating to 0–100 in steps of 20, rounding any fraction up. For
            // example, 3.5 gives 35 with remainder 5, so 4 stars and 80, and 4.0 also gives 80.
            // Only the first decimal counts, because toInt truncates.
            val multi = (score*10).toInt()
            val result = (if(multi%10 > 0) multi/10+1 else multi/10)*20
            addComment.score = result

            return addComment
        }

        /**
         * Joins the ids of selected tags with commas, so selected ids 3 and 7 give "3,7". It
         * returns null, not an empty string, when nothing is selected.
         */
        fun getId(serviceTagsList:ArrayList<ServiceTagsInfo>):String?{
            var result:String? = null
            for(tag in serviceTagsList){
                if(tag.isSelect){
                    val id = tag.id.toString()
                    result =  if(result == null){
                        id
                    }else{
                        result+","+id
                    }
                }
            }
            return result
        }

        /**
         * Same selection as getId, but returned as a list that is empty when nothing is selected.
         */
        fun getIdList(serviceTagsList:ArrayList<ServiceTagsInfo>):ArrayList<String>{
            val result = ArrayList<String>()
            for(tag in serviceTagsList){
                if(tag.isSelect){
                    val id = tag.id.toString()
                    result.add(id)
                }
            }

            return result
        }


        /**
         * Picks one of five labels by upper bound (≤1, ≤2, ≤3, ≤4, above 4), and a non-positive
         * score gives empty text. Half steps fall into the next label, so 2.5 gets the ≤3 label.
         */
        fun getTip(score:Float): String{
            return if(score <= 0){
                ""
            }else if(score <= 1){
                "垃圾"
            }else if(score <= 2){
                "不好用"
            }else if(score <= 3){
                "一般"
            }else if(score <= 4){
                "还好"
            }else{
                "非常好"
            }
        }
    }

    /**
     * Called by DtRatingBar on each change. It stores the rating for submission and reveals the
     * tip label.
     */
    override fun onChange(rating: Float, stars: Int) {
        Log.d("onChange","rating = $rating")
        mRatingTips.visibility = View.VISIBLE
        mScore = rating
        mRatingTips.text = getTip(mScore)
    }

}
