/*
 * Shows one department as a vertical list of mixed rows, each a DataBeanX whose type picks one of
 * four binders: department details, news banner, news list or bottom section. initView reads the
 * department and page ids from the routed URL, registers the binders and shows a single empty row.
 * It then asks the controller to load the department. setData later replaces the rows with the
 * loaded ones, keeping only rows that carry data.
 */
package com.midanor.sygovernment.activity;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.DepartmentDetails;
import com.midanor.dtrouter.Routers;
import com.midanor.dtview.component.DepartmentDetailsViewBinder;
import com.midanor.dtview.component.DepartmentNewsBannerViewBinder;
import com.midanor.dtview.component.DetailsBottomViewBinder;
import com.midanor.dtview.component.NewsViewBinder;
import com.midanor.sygovernment.R;
import com.midanor.sygovernment.controller.DepartmentDetailsController;

import java.util.List;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Router("DepartmentDetailsActivity")
public class DepartmentDetailsActivity extends BaseActivity implements NewsViewBinder.OnRefreshListener, DepartmentNewsBannerViewBinder.OnNewsAccessClickListener {

    private ImageView mIvLeft;
    private TextView mTvTitle;
    private RecyclerView mRvDepartmentDetails;
    /**
     * Holds the rows shown by the adapter; 3 is only the starting capacity, and setData empties
     * and refills this same list.
     */
    private Items mItems = new Items(3);
    private MultiTypeAdapter mMultiTypeAdapter;
    private String departmentId;
    private String pageId;

    private DepartmentDetailsController mDepartmentDetailsController;

    @Override
    protected void findView() {
        mIvLeft = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mRvDepartmentDetails = findViewById(R.id.rv_department_details);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        mTvTitle.setText("部门详情");

        getId();

        mDepartmentDetailsController = new DepartmentDetailsController(this);

        //把DepartmentDetails里的数据放入Items中
        mMultiTypeAdapter = new MultiTypeAdapter();
        DepartmentDetailsViewBinder departmentDetailsViewBinder = new DepartmentDetailsViewBinder();

        DepartmentNewsBannerViewBinder departmentNewsBannerViewBinder = new DepartmentNewsBannerViewBinder();
        departmentNewsBannerViewBinder.setMarginTop(Tools.dp2px(10));
        departmentNewsBannerViewBinder.setImgResId(R.drawable.ic_department_news);
        departmentNewsBannerViewBinder.setOnNewsAccessClickListener(this);

        NewsViewBinder newsViewBinder = new NewsViewBinder();
        newsViewBinder.setOnRefreshListener(this);

        DetailsBottomViewBinder detailsBottomViewBinder = new DetailsBottomViewBinder();

        // Every row is a DataBeanX, so the linker picks a binder per row from getType: 1 is the
        // bottom section, 2 news, 3 department details and 4 the news banner; any other type, such
        // as 7, falls back to the department details binder.
        mMultiTypeAdapter.register(DepartmentDetails.DataBeanX.class)
                .to(departmentDetailsViewBinder,departmentNewsBannerViewBinder, newsViewBinder, detailsBottomViewBinder)
                .withClassLinker(new ClassLinker<DepartmentDetails.DataBeanX>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<DepartmentDetails.DataBeanX, ?>> index(@NonNull DepartmentDetails.DataBeanX dataBeanX) {
                        switch (dataBeanX.getType()) {
                            case 1:
                                return DetailsBottomViewBinder.class;
                            case 2:
                                return NewsViewBinder.class;
                            case 3:
                                return DepartmentDetailsViewBinder.class;
                            case 4:
                                return DepartmentNewsBannerViewBinder.class;
                        }
                        return DepartmentDetailsViewBinder.class;
                    }
                });

        // An empty row is added before any data arrives, so the list starts with one row; it goes
        // through the linker like any other row and is cleared by the first setData call.
        DepartmentDetails.DataBeanX dataBeanX = new DepartmentDetails.DataBeanX();
        mItems.add(dataBeanX);
        mMultiTypeAdapter.setItems(mItems);
        mRvDepartmentDetails.setLayoutManager(new LinearLayoutManager(this));
        mRvDepartmentDetails.setAdapter(mMultiTypeAdapter);
        mRvDepartmentDetails.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the row at the last adapter position gets 26 dp of bottom space; the size
                // is read on each layout, so after setData replaces the rows the new last row gets
                // the gap.
                if (parent.getChildAdapterPosition(view) == mItems.size() - 1) {
                    outRect.bottom = Tools.dp2px(26);
                }
            }
        });
        // The controller takes pageId first and departmentId second; both come from getId above
        // and stay null when the query parameters are absent.
        mDepartmentDetailsController.getDepartmentDetails(pageId, departmentId);
    }

    private void getId() {
        // Without an intent both ids stay null.
        if (getIntent() == null) {
            return;
        }

        // Both ids come from the raw route URL carried in the intent; for a URL ending in
        // ?id=12&pageId=5, departmentId becomes "12" and pageId "5".
        Uri uri = Uri.parse(getIntent().getStringExtra(Routers.KEY_RAW_URL));
        if (uri != null) {
            departmentId = uri.getQueryParameter("id");
            pageId = uri.getQueryParameter("pageId");
        }
    }

    @Override
    protected void initListener() {
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onNewsAccessClick(View v) {

    }

    public void setData(List<DepartmentDetails.DataBeanX> data) {
        // Rows are rebuilt from scratch: any entry that is null or whose inner data list is null
        // or empty is skipped, so a response where every entry is empty leaves the screen with no
        // rows.
        mItems.clear();
        for (DepartmentDetails.DataBeanX data1 : data) {
            if (data1 != null && data1.getData() != null && !data1.getData().isEmpty()) {
                mItems.add(data1);
            }
        }
        // A full refresh is used because rows are not tracked by position between loads.
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(int id) {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_department_details;
    }
}
