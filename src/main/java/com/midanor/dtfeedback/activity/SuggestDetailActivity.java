/*
 * Shows the details of one feedback entry taken from the launching intent: its date, its text, an
 * optional reply block and a row of thumbnails. initView fills the text views and parses the
 * entry's semicolon-separated image string into the image list. It then registers this activity as
 * a global layout listener. On the next layout pass, onGlobalLayout builds one square ImageView
 * per path into mLlImgs and unregisters itself. Tapping a thumbnail opens PreviewActivity with the
 * whole list and the tapped index, and tapping tv_left closes the screen.
 */
package com.midanor.dtfeedback.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.DateUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.FeedbackInfo;
import com.midanor.dtfeedback.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestDetailActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener,View.OnClickListener{

    /**
     * Non-empty image paths parsed in initView and read by onGlobalLayout; the same list object is
     * passed whole to the preview screen.
     */
    private List<String> image=new ArrayList<>();
    private TextView mTvLeft;
    private ImageView mIvLeft;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ImageView mIvRight;
    private TextView mTvDes;
    private TextView mTvDate;
    private LinearLayout mLlCallback;
    private TextView mTvResponse;
    private TextView mTvResponseContent;
    private LinearLayout mLlImgs;
    /**
     * Set in initView from the "FeedbackInfo" parcelable extra and used without a null check, so
     * the launching intent must carry it.
     */
    private FeedbackInfo.DataBean.FeedbackDoListBean feedbackInfo;

    @Override
    public int initLayout() {
        return R.layout.dtfeedback_activity_suggest_detail;
    }

    @Override
    protected void findView() {
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mTvDes = (TextView) findViewById(R.id.tv_des);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mLlCallback = (LinearLayout) findViewById(R.id.ll_callback);
        mTvResponse = (TextView) findViewById(R.id.tv_response);
        mTvResponseContent = (TextView) findViewById(R.id.tv_responseContent);
        mLlImgs = (LinearLayout) findViewById(R.id.ll_imgs);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("意见详情");

        feedbackInfo = getIntent().getParcelableExtra("FeedbackInfo");
        String date = DateUtil.dateToString(feedbackInfo.getCreateTime());
        mTvDate.setText(date);

        mTvDes.setText(feedbackInfo.getContent());

        String response = feedbackInfo.getResponse();

        // The reply block is hidden when the response is null or empty, and shown with the reply
        // text otherwise.
        if (TextUtils.isEmpty(response)) {
            mLlCallback.setVisibility(View.GONE);
        } else {
            mLlCallback.setVisibility(View.VISIBLE);
            mTvResponseContent.setText(response);
        }

        // For example, "a.jpg;;b.jpg" splits into three pieces with an empty middle one, which the
        // isEmpty check skips, so image gets two paths; String.split drops trailing empties, so
        // "a.jpg;" yields just one.
        int imageLength = feedbackInfo.getImage().split(";").length;
        for(int i=0;i<imageLength;i++){
            Log.e("image",feedbackInfo.getImage().split(";")[i]);
            if (!TextUtils.isEmpty(feedbackInfo.getImage().split(";")[i])) {
                image.add(feedbackInfo.getImage().split(";")[i]);
            }
        }
        // Thumbnails are built on the next layout pass rather than here; onGlobalLayout removes
        // this listener when it finishes, so it runs once.
        mLlImgs.getViewTreeObserver().addOnGlobalLayoutListener(this);

    }

    @Override
    protected void initListener() {
        mTvLeft.setOnClickListener(this);
    }


    @Override
    public void onGlobalLayout() {
        if(image!=null&&image.size()>0){
            // Every thumbnail is a 72dp square. The first has a 20dp left and 5dp right margin,
            // and the rest have 5dp on each side, so neighbours sit 10dp apart.
            int margin = Tools.dp2px(5);
            int width = Tools.dp2px(72);
            LinearLayout.LayoutParams firstLayoutParams = new LinearLayout.LayoutParams(width, width);
            firstLayoutParams.setMargins(Tools.dp2px(20), 0, margin, 0);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            layoutParams.setMargins(margin, 0, margin, 0);

            for (int i = 0; i < image.size(); i++) {
                String path = image.get(i);
                final ImageView img = new ImageView(this);
                if (i == 0){
                    img.setLayoutParams(firstLayoutParams);
                }
                else {
                    img.setLayoutParams(layoutParams);
                }
                // Glide decodes the image at the thumbnail's pixel size and center-crops it to
                // fill the square.
                Glide.with(this).load(path)
                        .override(width, width)
                        .centerCrop()
                        .into(img);
                mLlImgs.addView(img);
                // The tag stores the list index so the click handler can read it back as the
                // preview start position, for example 0 for the first thumbnail.
                img.setTag(i);

                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int num = (int)v.getTag();
                        Bundle bundle = new Bundle();
                        // The cast holds because image is created as an ArrayList in its
                        // declaration.
                        bundle.putStringArrayList("images", (ArrayList<String>) image);
                        bundle.putInt("position",num);
                        turnToActivity(PreviewActivity.class,bundle);

                    }
                });



            }
        }
        // Unregistering here stops later layout passes from adding a second set of thumbnails.
        mLlImgs.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only tv_left is given this listener, in initListener.
        if (v.getId() == R.id.tv_left) {
            finish();
        }
    }
}
