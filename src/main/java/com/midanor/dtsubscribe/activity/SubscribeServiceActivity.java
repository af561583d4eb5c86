/*
 * Lets the user choose and order subscribed services. A category list shows services with
 * subscribe buttons, and a four-column grid holds the chosen ones, capped at eight. Tapping edit
 * shows the grid and the subscribe buttons and hides the header, which previews up to six icons.
 * Done sends the new order through SubscribeController, and Cancel restores a copy taken when
 * editing began. The list from setSubscribeData is shared by this activity, the grid adapter and
 * the view binder, so changes made here reach all three.
 */
package com.midanor.dtsubscribe.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtsubscribe.R;
import com.midanor.dtsubscribe.adapter.SubscribeAdapter;
import com.midanor.dtsubscribe.controller.SubscribeController;
import com.midanor.dtsubscribe.util.PositionUtil;
import com.midanor.dtview.bean.FooterInfo;
import com.midanor.dtview.bean.SubscribeInfo;
import com.midanor.dtview.component.AllAppH2PlusViewBinder;
import com.midanor.dtview.component.FooterViewBinder;
import com.midanor.dtview.holder.AllAppH2PlusViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Router("SubscribeServiceActivity")
public class SubscribeServiceActivity extends BaseActivity implements View.OnClickListener, View.OnDragListener, SubscribeAdapter.OnDragListener, SubscribeAdapter.OnCancelSubscribeListener
        , AllAppH2PlusViewHolder.OnSubscribeClickListener {
    /**
     * The cap is checked both on subscribe clicks and as the drop-target limit in onDrag.
     */
    public static final int MAX_SUBSCRIBE_NUMBER = 8;
    private TextView mTvLeft;
    private ImageView mIvLeft;
    private TextView mTvRight;
    private TextView mTvTitle;
    private RecyclerView mRvCategory;
    private AllAppH2PlusViewBinder mAllAppH2PlusViewBinder;
    private MultiTypeAdapter mMultiTypeAdapter;
    private TextView mTvEdit;
    private RequestManager mRequestManager;
    private LinearLayout mLlSubscribe;
    private RecyclerView mRvSubscribe;
    private List<SubscribeInfo> mSubscribeInfoList;
    /**
     * A copy taken on entering edit mode so Cancel can restore it. It stays null until edit is
     * first tapped.
     */
    private List<SubscribeInfo> mSubscribeInfoBackup;

    private SubscribeAdapter mSubscribeAdapter;
    /**
     * Target and source grid slots during a drag. A value of -1 means there is no valid target.
     */
    private int mNewPosition = -1;
    private int mCurrentPosition = -1;
    /**
     * Header previews for the first six subscriptions. Subscriptions past the sixth get no
     * preview.
     */
    private ImageView[] mImageViews = new ImageView[6];
    private SubscribeController mSubscribeController;
    private CardView mCvSubscribebe;

    @Override
    protected int initLayout() {
        return R.layout.dtsubscribe_activity_subscribe_service;
    }

    @Override
    protected void findView() {
        mTvLeft = findViewById(R.id.tv_left);
        mIvLeft = findViewById(R.id.iv_left);
        mTvRight = findViewById(R.id.tv_right);
        mTvTitle = findViewById(R.id.tv_title);
        mTvEdit = findViewById(R.id.tv_edit);
        mImageViews[0] = findViewById(R.id.iv_0);
        mImageViews[1] = findViewById(R.id.iv_1);
        mImageViews[2] = findViewById(R.id.iv_2);
        mImageViews[3] = findViewById(R.id.iv_3);
        mImageViews[4] = findViewById(R.id.iv_4);
        mImageViews[5] = findViewById(R.id.iv_5);
        mCvSubscribebe = findViewById(R.id.cv_subscribeHeader);
        mRvCategory = findViewById(R.id.rv_category);
        mRvSubscribe = findViewById(R.id.rv_subscribe);
        mLlSubscribe = findViewById(R.id.ll_subscribe);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("全部分类");
        mTvLeft.setText("取消");
        mTvRight.setText("完成");
        mRequestManager = Glide.with(this);
        mSubscribeAdapter = new SubscribeAdapter(this);
        mRvSubscribe.setLayoutManager(new GridLayoutManager(this, 4));
        mRvSubscribe.setAdapter(mSubscribeAdapter);
        initRecyclerView();
        mSubscribeController = new SubscribeController(this);
        // The fetch is started only after both adapters exist, so a reply has somewhere to go.
        mSubscribeController.fetchSubscribeService();
    }

    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        mAllAppH2PlusViewBinder = new AllAppH2PlusViewBinder();
        mAllAppH2PlusViewBinder.setShowMore(false);
        mAllAppH2PlusViewBinder.setShowDecoration(true);
        mMultiTypeAdapter.register(ServiceAppInfo.ServiceAppInfoBean.class, mAllAppH2PlusViewBinder);
        mMultiTypeAdapter.register(FooterInfo.class, new FooterViewBinder());
        mRvCategory.setLayoutManager(new LinearLayoutManager(this));
        mRvCategory.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every child position, including -1 for a view without one, is below the item
                // count. So each row, footer included, gets a 10 dp bottom gap.
                if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount()) {
                    outRect.bottom = Tools.dp2px(10);
                }
            }
        });
        mRvCategory.setAdapter(mMultiTypeAdapter);
    }

    @Override
    protected void initListener() {
        mTvRight.setOnClickListener(this);
        mTvLeft.setOnClickListener(this);
        mTvEdit.setOnClickListener(this);
        // The grid itself receives the drag events, while the adapter reports the item a drag
        // starts from through onDragPosition.
        mRvSubscribe.setOnDragListener(this);
        mSubscribeAdapter.setOnDragListener(this);
        mSubscribeAdapter.setOnCancelSubscribeListener(this);
        mAllAppH2PlusViewBinder.setOnSubscribeClickListener(this);
    }

    @Override
    public void onSubscribeClick(View view) {
        // The clicked view carries its SubscribeInfo as a tag. The method requires
        // setSubscribeData to have run first, since it reads the list's size.
        SubscribeInfo subscribeInfo = (SubscribeInfo) view.getTag();
        if (mSubscribeInfoList.size() < MAX_SUBSCRIBE_NUMBER) {
            mSubscribeInfoList.add(subscribeInfo);
            mSubscribeAdapter.notifyDataSetChanged();
            mMultiTypeAdapter.notifyDataSetChanged();
        } else {
            Tools.showToast("最多只能订阅8个应用.");
        }
    }

    @Override
    public void onCancelSubscribeClick(View view) {
        // The tag holds the grid index to remove, so every later item shifts down one slot.
        int position = (int) view.getTag();
        mSubscribeInfoList.remove(position);
        mSubscribeAdapter.notifyDataSetChanged();
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // "Done" leaves edit mode, refreshes the header previews and sends the current order.
        // "Cancel" restores the list kept on entering edit mode and leaves edit mode.
        if (id == R.id.tv_right) {
            updateView(true);
            initImageView(mSubscribeInfoList);
            mSubscribeController.advanceSortSubscribeService(mSubscribeInfoList);
        } else if (id == R.id.tv_left) {
            // Cancel without an earlier edit has no backup, so it only leaves edit mode.
            if (mSubscribeInfoBackup != null && mSubscribeInfoList != null) {
                mSubscribeInfoList.clear();
                mSubscribeInfoList.addAll(mSubscribeInfoBackup);
                mSubscribeAdapter.notifyDataSetChanged();
            }
            updateView(true);
        } else if (id == R.id.tv_edit) {
            // A shallow copy: the item objects stay shared, and only membership and order are
            // saved.
            mSubscribeInfoBackup = mSubscribeInfoList == null ? null : new ArrayList<>(mSubscribeInfoList);
            updateView(false);
        }
    }

    @Override
    public void onDragPosition(int position) {
        mCurrentPosition = position;
    }

    /**
     * flag true is the normal view: the grid collapses to zero height, subscribe buttons turn off,
     * the preview header shows and Done and Cancel give way to the back icon. flag false is edit
     * mode, with each of these reversed.
     */
    private void updateView(boolean flag) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, flag ? 0 : FrameLayout.LayoutParams.WRAP_CONTENT);
        mLlSubscribe.setLayoutParams(lp);
        mAllAppH2PlusViewBinder.setShowSubscribe(!flag);
        mMultiTypeAdapter.notifyDataSetChanged();
        mCvSubscribebe.setVisibility(flag ? View.VISIBLE : View.GONE);
        mTvRight.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
        mTvLeft.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
        mIvLeft.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Stores the caller's list itself and hands that same reference to the adapter and the binder.
     */
    public void setSubscribeData(List<SubscribeInfo> subscribeInfoList) {
        mSubscribeInfoList = subscribeInfoList;
        mSubscribeAdapter.setData(mSubscribeInfoList);
        mSubscribeAdapter.notifyDataSetChanged();
        mAllAppH2PlusViewBinder.setSubscribeInfoList(mSubscribeInfoList);
    }

    /**
     * Loads the first six icons through Glide and hides the rest. With 3 items, slots 0 to 2 load
     * and slots 3 to 5 go invisible but keep their space.
     */
    public void initImageView(List<SubscribeInfo> subscribeInfoList) {
        for (int i = 0; i < mImageViews.length; i++) {
            if (subscribeInfoList.size() > i) {
                mRequestManager.load(subscribeInfoList.get(i).getImgUrl()).into(mImageViews[i]);
                mImageViews[i].setVisibility(View.VISIBLE);
            } else {
                mImageViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setServiceData(Items items) {
        FooterInfo info = new FooterInfo();
        info.setTvFooterContent("敬请期待更多城市服务");
        // The footer is appended to the caller's Items, so the list passed in gains the entry too.
        items.add(info);
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        View view = (View) event.getLocalState();
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                // PositionUtil maps the touch point to a slot index, and any slot at or past 8 is
                // rejected.
                mNewPosition = PositionUtil.getPosition(event.getX(), event.getY());
                if (mNewPosition >= MAX_SUBSCRIBE_NUMBER) mNewPosition = -1;
                // A slot past the last item is rejected unless the grid is full. With 5 items,
                // slot 6 becomes -1 while slot 4 is kept.
                if (mNewPosition >= mSubscribeInfoList.size() && mSubscribeInfoList.size() != MAX_SUBSCRIBE_NUMBER)
                    mNewPosition = -1;
                if (mNewPosition != -1) {
                    // The adapter animation and the list move are done together so the view and
                    // the data keep the same order. The dragged position then follows the item.
                    mRvSubscribe.getAdapter().notifyItemMoved(mCurrentPosition, mNewPosition);
                    mSubscribeInfoList.add(mNewPosition, mSubscribeInfoList.remove(mCurrentPosition));
                    mCurrentPosition = mNewPosition;
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // Makes the dragged view, taken from the local state, visible again, then falls
                // through to default.
                view.setVisibility(View.VISIBLE);
            default:
                break;
        }
        // Returning true for every event keeps the grid receiving the whole drag.
        return true;
    }
}
