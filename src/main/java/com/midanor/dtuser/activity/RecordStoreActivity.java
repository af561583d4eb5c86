/*
 * Shows the signed-in user's saved news items in a list and lets them open or remove one. initView
 * builds the list and adapter and creates the controller; initListener then attaches the adapter's
 * remove callback and the back button. Each onResume asks the controller to fetch the collection
 * again, or closes the screen if the user is not logged in. Fetched items come back through
 * initData, which swaps between the list and an empty-state image, and a confirmed removal is
 * passed to the controller with the row's tag.
 */
package com.midanor.dtuser.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.NewsCollectionInfo;
import com.midanor.dtuser.R;
import com.midanor.dtuser.adapter.StoreRecordAdapter;
import com.midanor.dtuser.controller.NewsCollectController;

import java.util.List;

@Router("RecordStoreActivity")
public class RecordStoreActivity extends BaseActivity implements StoreRecordAdapter.OnCollectionClick {

    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Hidden whenever ivEmpty is shown, and the reverse, as initData switches the two.
     */
    private ListView lvRecord;
    private ImageView ivEmpty;
    private String mAppId;
    private String mTitle;
    private StoreRecordAdapter mAdviceRecordAdapter;
    private NewsCollectController mNewsCollectController;
    /**
     * Holds the same list given to the adapter, so a clicked row's position indexes the matching
     * item here.
     */
    private List<NewsCollectionInfo.DataBeanXX.DataBeanX> mData;

    @Override
    public int initLayout() {
        return R.layout.dtuser_activity_record_store;
    }

    @Override
    protected void findView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.iv_left);
        lvRecord = (ListView) findViewById(R.id.lv_record);
        ivEmpty = (ImageView) findViewById(R.id.iv_empty);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The title is fixed text set here, not the "title" extra read by getIntentData.
        tvTitle.setText("我的收藏");
        getIntentData();
        initListView();
        mNewsCollectController = new NewsCollectController(this);
    }

    @Override
    protected void initListener() {
        // The adapter is created in initListView, so this needs initView to have run first;
        // otherwise it throws a NullPointerException.
        mAdviceRecordAdapter.setOnCollectionClick(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListView() {
        mAdviceRecordAdapter = new StoreRecordAdapter(this);
        lvRecord.setAdapter(mAdviceRecordAdapter);
        lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions line up with mData because initData hands this same list to the
                // adapter.
                OpenUrlUtil.openNewsInCollection(RecordStoreActivity.this, mData.get(position));
            }
        });
    }

    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        // Both extras are null when the intent does not carry them.
        mAppId = getIntent().getStringExtra("appId");
        mTitle = getIntent().getStringExtra("title");
    }

    /**
     * On a null or empty list it only swaps visibility and returns before touching mData or the
     * adapter. A non-empty list replaces mData and is pushed to the adapter, then redrawn.
     */
    public void initData(List<NewsCollectionInfo.DataBeanXX.DataBeanX> data) {
        if (data == null || data.size() == 0) {
            ivEmpty.setVisibility(View.VISIBLE);
            lvRecord.setVisibility(View.GONE);
            return;
        }
        ivEmpty.setVisibility(View.GONE);
        lvRecord.setVisibility(View.VISIBLE);

        mData = data;
        mAdviceRecordAdapter.setData(mData);
        mAdviceRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCollectionCLick(final View view) {
        // Made non-cancelable, so a tap outside or the back key cannot close it; only the two
        // buttons can.
        new AlertDialog.Builder(RecordStoreActivity.this).setTitle("提示")//设置对话框标题

                .setMessage("确定取消该条收藏吗？")//设置显示的内容

                .setNegativeButton("取消", null)

                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int which) {

                        // The tag is unboxed as an int, so it must hold an Integer, or this throws
                        // a ClassCastException (or a NullPointerException if no tag is set).
                        mNewsCollectController.deleteCollection((int)(view.getTag()));
                    }

                }).setCancelable(false).create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list is fetched again after leaving and
        // coming back.
        if (Tools.isLogin()) {
            // Skips the fetch while the controller is still null.
            if (mNewsCollectController != null) {
                mNewsCollectController.fetchCollection();
            }
        } else {
            finish();
        }
    }
}
