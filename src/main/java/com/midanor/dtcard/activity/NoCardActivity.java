/*
 * Screen titled by the card kind found in the intent's "cardSign" extra, with a back button that
 * closes it. initView reads the extras and sets the title through mTvTitle, so it relies on
 * findView having already assigned the views. The list setup and list-data methods have empty
 * bodies, and initPersonInfoData only pushes items when an adapter has been set.
 */
package com.midanor.dtcard.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtcard.R;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class NoCardActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRvNoCard;
    /**
     * Card sign read from the launching intent; it selects the title text.
     */
    private String mCardSign;
    private MultiTypeAdapter mMultiTypeAdapter;
    private Items mItems = new Items();
    @Override
    protected int initLayout() {
        return R.layout.dtcard_activity_no_card;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mRvNoCard = findViewById(R.id.rv_no_card);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        getIntentData();
    }

    private void getIntentData() {
        // Without extras the title keeps whatever the layout defines, and no card data is loaded.
        if (getIntent() == null || getIntent().getExtras() == null) return;
        Bundle bundle = getIntent().getExtras();
        mCardSign = bundle.getString("cardSign");
        initTitle(mCardSign);
        initRecyclerViewData(mCardSign);
    }

    private void initRecyclerView() {
    }


    private void initTitle(String sign) {
        // sign must not be null: an intent whose extras lack "cardSign" passes null, and switching
        // on a null String throws NullPointerException.
        switch (sign) {
            case "net":
                mTvTitle.setText("电子身份证关联");
                break;
            case "proSocialCard":
                mTvTitle.setText("电子社保卡关联");
                break;
            case "business":
                mTvTitle.setText("营业执照关联");
                break;
            // Any unrecognised sign gets the same identity-card title as "net".
            default:
                mTvTitle.setText("电子身份证关联");
                break;
        }
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initRecyclerViewData(String sign) {
    }

    private void initPersonInfoData(Items items) {
        // Without an adapter the items are ignored rather than stored for later.
        if (mMultiTypeAdapter != null) {
            mMultiTypeAdapter.setItems(items);
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }
}
