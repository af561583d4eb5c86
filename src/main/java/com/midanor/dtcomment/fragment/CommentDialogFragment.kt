/*
 * Shows a rating dialog where the user sets a star score, picks service tags from a three-column
 * grid, writes text and submits a comment. onCreateDialog inflates the layout, then runs findView,
 * initView and initListener to bind views, set up the adapter and attach handlers. setAppId stores
 * the app id and requests the tags; a non-empty result refills the list that backs the grid
 * adapter. Rating changes update mScore, which the submit handler checks before it builds the
 * request; logged-in users post it and others are sent to the login route. Closing the dialog also
 * finishes the host activity.
 */
package com.midanor.dtcomment.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.midanor.dtbase.dialog.LoadingDialog
import com.midanor.dtbase.utils.Tools
import com.midanor.dtcomment.R
import com.midanor.dtcomment.base.BaseViewHolderWrapper
import com.midanor.dtcomment.base.DtRatingBar
import com.midanor.dtcomment.binder.CommentTagsViewBinder
import com.midanor.dtcomment.net.AddComment
import com.midanor.dtcomment.net.BaseResp
import com.midanor.dtcomment.net.RemoteCommentDataRepository
import com.midanor.dtcomment.net.ServiceTags
import com.midanor.dtcomment.net.ServiceTagsInfo
import com.midanor.dtcomment.net.ServiceTagsResp
import com.midanor.dtdataengine.info.ErrorMessage
import com.midanor.dtdataengine.inter.IRequestCallback
import com.midanor.dtrouter.Routers

import java.text.MessageFormat
import java.util.ArrayList

import me.drakeet.multitype.MultiTypeAdapter

class CommentDialogFragment : DialogFragment(), DtRatingBar.OnRatingChangeListener {

    private lateinit var mRvServiceTags: RecyclerView
    private lateinit var mTvInputSize: TextView
    private lateinit var mTvAddComment: TextView

    /**
     * The adapter is given this same list instance in initView, so it is changed in place
     * (clear/addAll, set by index) and then notifyDataSetChanged is called, never reassigned.
     */
    private val mServiceTagsInfos = ArrayList<ServiceTagsInfo>()
    private var mBinder = CommentTagsViewBinder()
    private var mMultiTypeAdapter = MultiTypeAdapter()
    private var mAppId = ""
    private lateinit var mLoadingDialog: LoadingDialog
    /**
     * Stays 0 until the rating bar reports a change; submitting is refused while it is 0 or below.
     */
    private var mScore : Float = 0.toFloat()
    private val remoteCommentDataRepository = RemoteCommentDataRepository()

    private lateinit var mRatingTips2: TextView
    private lateinit var mRatingTips3: TextView
    private lateinit var mEditText: EditText
    private lateinit var mDtRatingBar: DtRatingBar

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.CommentDialog)
        val view = LayoutInflater.from(context).inflate(R.layout.dtcomment_dialog_comment, null)
        // Order matters: initView and initListener read lateinit views that only findView assigns,
        // so calling them first would throw UninitializedPropertyAccessException.
        findView(view)
        initView()
        initListener()
        dialog.setContentView(view)
        // Back press and outside taps do not close the dialog; only the close icon or a successful
        // post do, and both go through the dismiss override.
        dialog.setCancelable(false)
        mLoadingDialog = LoadingDialog(activity)
        val window = dialog.window
        val attributes = window!!.attributes
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
        return dialog
    }

    protected fun findView(rootView: View) {
        mDtRatingBar = rootView.findViewById(R.id.dtcomment_rating_bar_add_comment2)
        mRatingTips3 = rootView.findViewById(R.id.dtcomment_tv_add_comment_tips3)
        mRatingTips2 = rootView.findViewById(R.id.dtcomment_tv_add_comment_tips2)
        mRvServiceTags = rootView.findViewById(R.id.dtcomment_rv_service_tags2)
        mEditText = rootView.findViewById(R.id.dtcomment_et_add_comment2)
        mTvInputSize = rootView.findViewById(R.id.dtcomment_tv_input_length2)
        mTvAddComment = rootView.findViewById(R.id.dtcomment_tv_add_comment2)

        val ivClose = rootView.findViewById<ImageView>(R.id.dtcomment_dialog_comment_iv_close)
        // Calls the overridden dismiss, so the host activity finishes as well.
        ivClose.setOnClickListener { dismiss() }
    }


    protected fun initView() {
        mDtRatingBar.setEnabled(true)
        mBinder.setType(1)
        mMultiTypeAdapter.register(ServiceTagsInfo::class.java, mBinder)
        mMultiTypeAdapter.items = mServiceTagsInfos
        // Tags are laid out three per row.
        mRvServiceTags.layoutManager = GridLayoutManager(activity, 3)
        mRvServiceTags.adapter = mMultiTypeAdapter
    }


    protected fun initListener() {
        mDtRatingBar.setOnRatingChangeListener(this)
        mBinder.setViewHolderClickListener(object : BaseViewHolderWrapper.OnViewHolderClickListener<ServiceTagsInfo> {
            override fun onViewHolderClick(v: View, t: ServiceTagsInfo, position: Int) {
                // Stores the item handed back by the binder at its position and redraws every row;
                // getAddComment and getIdList later read this list as it stands.
                mServiceTagsInfos[position] = t
                mMultiTypeAdapter.notifyDataSetChanged()
            }
        })
        mEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // Reads the length from the EditText itself; for example 12 characters gives
                // "12/50" and enables submit, while 0 disables it.
                val length = mEditText.text.length
                mTvInputSize.text = MessageFormat.format("{0}/50", length)
                mTvAddComment.isEnabled = length != 0
            }
        })
        mTvAddComment.setOnClickListener {
            // The score check runs before the login check, so an unrated user sees the toast even
            // when logged out.
            if (mScore <= 0) {
                Tools.showToast("您尚未评分，请先评分")
                return@setOnClickListener
            }
            // Built before the login check; when the user is routed to login this request is
            // dropped and the dialog stays open.
            val addComment = CommentFragment.getAddComment(mScore, mAppId, mEditText.text.toString(), mServiceTagsInfos)
            if (Tools.isLogin()){
                addComment(addComment,CommentFragment.getIdList(mServiceTagsInfos))
            }else{
                Routers.open(context, "router://LoginActivity")
            }
        }

    }

    fun getTagsSuccess(data: List<ServiceTagsInfo>?) {

        // A null or empty result leaves the tags already shown in place.
        if (data?.isNotEmpty() == true) {
            mServiceTagsInfos.clear()
            mServiceTagsInfos.addAll(data)
            mMultiTypeAdapter.notifyDataSetChanged()
        }
    }


    fun setAppId(appId: String) {
        mAppId = appId
        // appId must parse as a Long, otherwise toLong throws NumberFormatException before any
        // request is made.
        getServiceTags(ServiceTags(mAppId.toLong(), 1))
    }

    override fun onChange(rating: Float, stars: Int) {
        Log.d("onChange", "rating = $rating")
        mScore = rating
        // For example a rating of 0 shows tips2 and hides tips3, while 3.5 hides tips2 and shows
        // tips3 with getTip(3.5).
        if (mScore <= 0) {
            mRatingTips2.visibility = View.VISIBLE
            mRatingTips3.visibility = View.INVISIBLE
        } else {
            mRatingTips2.visibility = View.INVISIBLE
            mRatingTips3.visibility = View.VISIBLE
            mRatingTips3.text = CommentFragment.getTip(mScore)
        }
    }

    private fun getServiceTags(serviceTags: ServiceTags) {
        remoteCommentDataRepository.getServiceTags(serviceTags, object : IRequestCallback<ServiceTagsResp> {
            override fun onFetchSuccess(data: ServiceTagsResp) {
                getTagsSuccess(data.data)
            }

            // Failures are ignored, so the grid keeps its current items.
            override fun onFetchFail(errorMessage: ErrorMessage) {

            }
        })
    }

    private fun addComment(comment: AddComment, idList: List<String>) {
        mLoadingDialog.show()

        //热评数据上报
        CommentFragment.serviceTagsClick(comment.appId, idList)

        remoteCommentDataRepository.addComment(comment, object : IRequestCallback<BaseResp<*>> {
            override fun onFetchSuccess(data: BaseResp<*>) {
                mLoadingDialog.dismiss()
                // Closes the loading dialog first, then this dialog, which also finishes the
                // activity.
                dismiss()
                Tools.showToast("评价成功")
            }

            override fun onFetchFail(errorMessage: ErrorMessage) {
                mLoadingDialog.dismiss()
                // On failure the dialog stays open, keeping the score, text and tags so the user
                // can submit again.
                Tools.showToast(errorMessage.errorDetail)
            }
        })
    }

    override fun dismiss() {
        super.dismiss()
        // With no attached activity the call is skipped and only the dialog is dismissed.
        activity?.finish()
    }
}
