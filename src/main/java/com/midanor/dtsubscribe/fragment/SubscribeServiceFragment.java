/*
 * Shows the service page: a pull-to-refresh list of service categories and, for logged-in users, a
 * grid of the user's subscribed services with a preview row of icons. An edit mode lets the user
 * add services from the category list, remove unlocked ones and reorder them by dragging, up to
 * eight in all. The grid adapter, the category binder and the drag handler all work on the one
 * list held in mSubscribeInfoList, which setSubscribeData installs. Save hands that list to
 * SubscribeController, and cancel reloads it from the controller's database. initView must run
 * before initListener, because initListener registers on the adapter and binder that initView
 * creates.
 */
package com.midanor.dtsubscribe.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtrouter.Routers;
import com.midanor.dtsubscribe.R;
import com.midanor.dtsubscribe.adapter.SubscribeAdapter;
import com.midanor.dtsubscribe.controller.SubscribeController;
import com.midanor.dtsubscribe.util.PositionUtil;
import com.midanor.dtview.bean.SubscribeInfo;
import com.midanor.dtview.component.AllAppH2PlusViewBinder2;
import com.midanor.dtview.holder.AllAppH2PlusViewHolder2;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 订阅（服务）页面
 */
@SuppressWarnings("unchecked")
public class SubscribeServiceFragment extends BaseFragment implements View.OnClickListener, View.OnDragListener,
        SubscribeAdapter.OnDragListener, SubscribeAdapter.OnCancelSubscribeListener, AllAppH2PlusViewHolder2.OnSubscribeClickListener {

    /**
     * Cap on subscriptions: onSubscribeClick refuses to add a ninth, and onDrag rejects any target
     * slot at index 8 or above.
     */
    public static final int MAX_SUBSCRIBE_NUMBER = 8;  //添加订阅时最大数量
    private AllAppH2PlusViewBinder2 mAllAppH2PlusViewBinder;  //所有服务业务，处理是否订阅
    private CardView mCvSubscribe;
    private CardView mEditService;  //编辑，取消按钮
    private ImageView mIvLeft;  //搜索框左边图标
    private LinearLayout mLlSearch;  //顶部点击跳转搜索
    private LinearLayout mLlSubscribe;  //所有订阅列表
    private LinearLayout mSearchHeader;
    private MultiTypeAdapter mMultiTypeAdapter;  //服务页面分类列表适配器
    private RecyclerView mRvCategory;
    private RecyclerView mRvSubscribe;
    private RelativeLayout mHeader;
    private RequestManager mRequestManager;
    private SubscribeAdapter mSubscribeAdapter;  //订阅服务列表适配器
    private SubscribeController mSubscribeController;
    private List<SubscribeInfo> mSubscribeInfoList;  //我的订阅列表
    private PtrClassicFrameLayout mPtrServiceView;
    private TextView mTvEdit;
    private TextView mTvLeft;
    private TextView mTvRight;
    private TextView mTvSearch;
    private TextView mTvTitle;
    /**
     * Slot index the latest drag location maps to, or -1 when that location is rejected; it is
     * recomputed on every ACTION_DRAG_LOCATION event.
     */
    private int mNewPosition = -1;
    /**
     * Set by onDragPosition when a drag begins and updated after each move; -1 until then.
     */
    private int mCurrentPosition = -1;  //移动图标过程中当前位置
    /**
     * Six preview icons in the subscription card; initImageView fills them from the front of the
     * list after a save.
     */
    private ImageView[] mImageViews = new ImageView[6];

    @Override
    public int initLayout() {
        return R.layout.dtsubscribe_fragment_subscribe_service;
    }

    @Override
    public void findView(View view) {
        mLlSearch = (LinearLayout) view.findViewById(R.id.ll_search);
        mTvSearch = (TextView) view.findViewById(R.id.tv_search);
        mSearchHeader = (LinearLayout) view.findViewById(R.id.search_header);

        mEditService = (CardView) view.findViewById(R.id.edit_service);
        mTvLeft = (TextView) view.findViewById(R.id.tv_left);
        mIvLeft = (ImageView) view.findViewById(R.id.iv_left);
        mTvRight = (TextView) view.findViewById(R.id.tv_right);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mHeader = (RelativeLayout) view.findViewById(R.id.header);
        mTvEdit = (TextView) view.findViewById(R.id.tv_edit);
        mImageViews[0] = (ImageView) view.findViewById(R.id.iv_0);
        mImageViews[1] = (ImageView) view.findViewById(R.id.iv_1);
        mImageViews[2] = (ImageView) view.findViewById(R.id.iv_2);
        mImageViews[3] = (ImageView) view.findViewById(R.id.iv_3);
        mImageViews[4] = (ImageView) view.findViewById(R.id.iv_4);
        mImageViews[5] = (ImageView) view.findViewById(R.id.iv_5);

        mCvSubscribe = (CardView) view.findViewById(R.id.cv_subscribeHeader);
        mRvCategory = (RecyclerView) view.findViewById(R.id.rv_service_view);
        mRvSubscribe = (RecyclerView) view.findViewById(R.id.rv_subscribe);
        mLlSubscribe = (LinearLayout) view.findViewById(R.id.ll_subscribe);
        mPtrServiceView = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_service_view);
    }

    /**
     * Besides setting the header texts, creates the adapters and the controller and starts the
     * first request for category data. The edit header starts hidden, and the subscription grid
     * uses four columns.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("服务");
        mTvLeft.setText("取消");
        mTvLeft.setTextColor(ContextCompat.getColor(mActivity, R.color.grey_3e3e3e));
        mIvLeft.setVisibility(View.GONE);
        mTvRight.setText("保存");
        mTvRight.setTextColor(getResources().getColor(R.color.blue_34a0ff));
        mHeader.setVisibility(View.GONE);  //默认隐藏头部，点击编辑按钮才显示
        mRequestManager = Glide.with(this);
        mSubscribeAdapter = new SubscribeAdapter(mActivity);
        mRvSubscribe.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mRvSubscribe.setAdapter(mSubscribeAdapter);
        mSubscribeController = new SubscribeController(this);
        mSubscribeController.fetchServiceData();
        //关于PtrFrame
        initPtr();
        //关于RecyclerView
        initRecyclerView();
    }

    /**
     * Each listener target is created in initView, including mAllAppH2PlusViewBinder inside
     * initRecyclerView, so calling this earlier would hit a null field.
     */
    @Override
    public void initListener() {
        mLlSearch.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mTvLeft.setOnClickListener(this);
        mTvEdit.setOnClickListener(this);
        mRvSubscribe.setOnDragListener(this);
        mSubscribeAdapter.setOnDragListener(this);
        mSubscribeAdapter.setOnCancelSubscribeListener(this);
        mAllAppH2PlusViewBinder.setOnSubscribeClickListener(this);
    }

    /**
     * Refreshes the subscriptions, shows the stored hot word as the search hint with a fixed
     * fallback text, and leaves edit mode if it is active.
     */
    @Override
    public void updateView() {
        String hotWord;
        fetchData();
        hotWord = SharedPreferencesUtil.getString("hotWord", "");
        if (mTvSearch != null) {
            if (!TextUtils.isEmpty(hotWord)) {
                mTvSearch.setText(hotWord);
            } else {
                mTvSearch.setText("请在此输入您搜索的内容");
            }
        }

        // Only updateView(false) makes the cancel text visible, so this simulated click cancels an
        // edit in progress and reloads the list from the database.
        if (mTvLeft != null && mTvLeft.getVisibility() == View.VISIBLE) {
            mTvLeft.performClick();
        }
    }

    /**
     * Public way to request the category data again; it does nothing before initView has created
     * the controller.
     */
    public void getServiceData() {
        if (mSubscribeController != null) {
            mSubscribeController.fetchServiceData();
        }
    }


    /**
     * 获取数据
     */
    private void fetchData() {
        // Returns early if the fragment is not attached or initView has not yet run.
        if (mActivity == null) {
            return;
        }
        if (mSubscribeController == null) {
            return;
        }
        //判断是否登录，未登录不显示订阅
        boolean isLogin = Tools.isLogin();
        if (isLogin) { //已登录状态获取订阅信息
            mCvSubscribe.setVisibility(View.VISIBLE);
            mSubscribeController.fetchSubscribeService();
        } else {//未登录不显示我的订阅
            // When logged out, the card is hidden and no subscription request is made.
            mCvSubscribe.setVisibility(View.GONE);
        }
    }

    /**
     * 关于PtrFrame
     */
    private void initPtr() {
        mPtrServiceView.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtrServiceView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchData();  //这里应该是刷新获取订阅数据
                mSubscribeController.fetchServiceData();  //获取服务界面首页数据
                // The refresh indicator closes after a fixed 2000 ms, whether or not the two
                // fetches have finished. The mode is set back to REFRESH because edit mode
                // switches it to NONE.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrServiceView.refreshComplete();
                        mPtrServiceView.setMode(PtrFrameLayout.Mode.REFRESH);
                    }
                }, 2000);
            }
        });
    }

    /**
     * 关于RecyclerView
     */
    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        mAllAppH2PlusViewBinder = new AllAppH2PlusViewBinder2();
        mAllAppH2PlusViewBinder.setShowDecoration(false);
        mMultiTypeAdapter.register(ServiceAppInfo.ServiceAppInfoBean.class, mAllAppH2PlusViewBinder);
        mRvCategory.setLayoutManager(new LinearLayoutManager(mActivity));
        // Adds a 41 dp bottom gap to the last item only; with 5 items, only position 4 gets the
        // gap.
        mRvCategory.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = Tools.dp2px(41);
                }
            }
        });
        mRvCategory.setAdapter(mMultiTypeAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_left) {
            // Cancel replaces mSubscribeInfoList with what getDataFromDatabase returns, dropping
            // any adds, removals and moves made while editing. The binder and the grid are both
            // given that same list.
            mSubscribeInfoList = mSubscribeController.getDataFromDatabase();
            mAllAppH2PlusViewBinder.setSubscribeInfoList(mSubscribeInfoList);
            mSubscribeAdapter.setData(mSubscribeInfoList);
            updateView(true);
        } else if (id == R.id.tv_right) {
            // Save leaves edit mode first, then redraws the six preview icons from the edited list
            // and hands the list to the controller to store its order.
            updateView(true);
            initImageView(mSubscribeInfoList);
            mSubscribeController.advanceSortSubscribeService(mSubscribeInfoList);
        } else if (id == R.id.tv_edit) {
            updateView(false);
        } else if (id == R.id.ll_search) { //跳转到搜索
            Routers.open(mActivity, "router://SearchActivity");
        }
    }


    /**
     * Only ACTION_DRAG_LOCATION changes anything. Returning true for every event, including
     * ACTION_DRAG_STARTED, keeps the grid receiving events for the whole drag.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        // The local state is the dragged item view, which is made visible again when the drag
        // ends.
        View view = (View) event.getLocalState();
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                // Maps the touch coordinates within the grid to a slot index.
                mNewPosition = PositionUtil.getPosition(event.getX(), event.getY());
                if (mNewPosition >= MAX_SUBSCRIBE_NUMBER) {
                    mNewPosition = -1;
                }
                // Rejects empty cells past the end of the list: with 5 items, slot 6 becomes -1
                // while slot 4 is accepted. When all 8 slots are filled, only the cap check above
                // applies.
                if ((mNewPosition >= mSubscribeInfoList.size()) && mSubscribeInfoList.size() != MAX_SUBSCRIBE_NUMBER) {
                    mNewPosition = -1;
                }
                // Example: dragging from slot 1 to slot 3 calls notifyItemMoved(1, 3), removes
                // index 1 and inserts it at index 3, then sets mCurrentPosition to 3.
                if (mNewPosition != -1) {
                    // The adapter is notified of the move before the item is moved in the list.
                    // mCurrentPosition then follows the dragged item so the next location event
                    // moves it from its new slot.
                    mRvSubscribe.getAdapter().notifyItemMoved(mCurrentPosition, mNewPosition);
                    mSubscribeInfoList.add(mNewPosition, mSubscribeInfoList.remove(mCurrentPosition));
                    mCurrentPosition = mNewPosition;
                }
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                view.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onSubscribeClick(View view) {
        // The clicked view's tag carries the SubscribeInfo, which is appended at the end. Both
        // adapters are refreshed because the binder holds this same list.
        SubscribeInfo subscribeInfo = (SubscribeInfo) view.getTag();
        if (mSubscribeInfoList.size() < MAX_SUBSCRIBE_NUMBER) {
            mSubscribeInfoList.add(subscribeInfo);
            mSubscribeAdapter.notifyDataSetChanged();
            mMultiTypeAdapter.notifyDataSetChanged();
        } else {
            Tools.showToast("最多可订阅8个应用");
        }
    }

    @Override
    public void onCancelSubscribeClick(View view) {
        // The tag is the item's index in mSubscribeInfoList. Items whose getSocked() is 1 are
        // locked and cannot be removed.
        int position = (int) view.getTag();
        if (1 == mSubscribeInfoList.get(position).getSocked()) {
            Tools.showToast("锁应用不可移除!");
            return;
        }
        mSubscribeInfoList.remove(position);
        mSubscribeAdapter.notifyDataSetChanged();
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDragPosition(int position) {
        mCurrentPosition = position;
    }

    /**
     * 切换编辑状态，处理服务业务列表的订阅显示
     *
     * @param flag -是否退出编辑状态
     */
    public void updateView(boolean flag) {
        mEditService.setVisibility(flag ? View.GONE : View.VISIBLE);
        mAllAppH2PlusViewBinder.setShowSubscribe(!flag);
        mMultiTypeAdapter.notifyDataSetChanged();
        mSubscribeAdapter.notifyDataSetChanged();
        mPtrServiceView.setMode(flag ? PtrFrameLayout.Mode.REFRESH : PtrFrameLayout.Mode.NONE);
        mHeader.setVisibility(flag ? View.GONE : View.VISIBLE);
        mSearchHeader.setVisibility(flag ? View.VISIBLE : View.GONE);
        mCvSubscribe.setVisibility(flag ? View.VISIBLE : View.GONE);
        mTvRight.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
        mTvLeft.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 设置订阅列表
     */
    public void setSubscribeData(List<SubscribeInfo> subscribeInfoList) {
        // Keeps the passed list itself rather than a copy, so the fragment, the grid adapter and
        // the binder share one list, and later edits reach all three once they are notified.
        mSubscribeInfoList = subscribeInfoList;
        mSubscribeAdapter.setData(mSubscribeInfoList);
        mSubscribeAdapter.notifyDataSetChanged();
        mAllAppH2PlusViewBinder.setSubscribeInfoList(mSubscribeInfoList);
    }

    /**
     * 初始化ImageView，设置图片
     *
     * @param subscribeInfo 订阅列表
     */
    public void initImageView(List<SubscribeInfo> subscribeInfo) {
        // Example: with 3 subscriptions, icons 0–2 are shown and loaded, and icons 3–5 are set
        // invisible. With 6 or more, icon 5 is only made visible and no image is loaded into it;
        // the loop ends there.
        for (int i = 0; i < mImageViews.length; i++) {
            if (subscribeInfo.size() > i) {  //有图标则显示
                mImageViews[i].setVisibility(View.VISIBLE);
                if (i == 5) {  //标记图标够了，添加完成
                    return;
                }
                mRequestManager.load(subscribeInfo.get(i).getImgUrl()).into(mImageViews[i]);
            } else {
                mImageViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置分类服务信息列表
     */
    public void setServiceData(Items items) {
        // Replaces the whole category list and redraws it.
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

}
