/*
 * Full-screen pager that previews a list of image URLs received in the "images" extra, starting at
 * the "position" extra. A "current/total" label follows the selected page. The save button
 * downloads the current page's URL with OkGo and toasts on success. The inner PreviewAdapter
 * builds one PhotoView per page, loaded by Glide, and uses that view itself as the page key.
 */
package com.midanor.dtfeedback.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtfeedback.R;
import com.midanor.dtfeedback.view.PreviewViewPager;
import com.github.chrisbanes.photoview.PhotoView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class PreviewActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private PreviewViewPager viewPager;
    private TextView tvPosition;
    private TextView tvSave;
    private TextView tvCancel;
    private ArrayList<String> images;

    @Override
    public int initLayout() {
        return R.layout.dtfeedback_activity_preview;
    }

    @Override
    protected void findView() {
        viewPager = (PreviewViewPager) findViewById(R.id.viewPager);
        tvPosition = (TextView) findViewById(R.id.tv_position);
        tvSave = (TextView) findViewById(R.id.tv_save);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // Position is zero-based; with position 0 and three images the label reads "1/3".
        int position = extras.getInt("position");
        images = extras.getStringArrayList("images");
        PreviewAdapter adapter = new PreviewAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        // The int addition happens before string concatenation, so position 2 gives "3/…" rather
        // than "21/…".
        tvPosition.setText(position+1 + "/" + images.size());
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(this);
        tvSave.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_save) {
            downloadImage();
        } else if (id == R.id.tv_cancel) {
            finish();
        }
    }

    private void downloadImage() {
        // Takes the URL of the page shown at the moment of the click. Only success shows a
        // message; a failed download gives no feedback.
        int position = viewPager.getCurrentItem();
        String url = images.get(position);
        // The request is tagged with this activity.
        OkGo.get(url)
                .tag(this)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        Toast.makeText(getApplicationContext(), "已保存到本地", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Same 1-based label as in initView, e.g. moving to index 1 of 4 shows "2/4".
        tvPosition.setText(position+1 + "/" + images.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Page count is the URL list size; the list is read from the extras in initView before
            // the adapter is attached.
            return images.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the PhotoView returned by instantiateItem, so it is removed directly
            // from the pager.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            // Inflated without a root; only the PhotoView inside is used.
            View view = View.inflate(PreviewActivity.this, R.layout.dtfeedback_item_preview, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.iv);
            // detach the PhotoView from its inflated parent so it can be added to the pager
            ViewGroup parent = (ViewGroup) photoView.getParent();
            if(parent != null){
                parent.removeAllViews();
            }
            Glide.with(PreviewActivity.this).load(images.get(position)).into(photoView);
            container.addView(photoView);
            // The PhotoView is returned as the page key, which lets isViewFromObject match pages
            // by identity.
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
