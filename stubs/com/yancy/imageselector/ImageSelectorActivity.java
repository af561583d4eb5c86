// Stand-in for the ImageSelector library (com.yancy.imageselector): a plain list of the pictures in
// the device's DCIM and Pictures folders (and the configured folder). Single select: a tap returns
// that file, or with crop on a copy of it in the configured folder (the picture itself is not cut);
// multi-select: taps tick up to the maximum and the title bar ("完成") returns them.
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorActivity extends Activity {
    private final List<String> mPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageConfig config = ImageSelector.sConfig;
        File root = Environment.getExternalStorageDirectory();
        // Pictures are found by walking these folders on the UI thread; the library queries the
        // media store for every image on the device.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        if (config != null && config.getFilePath() != null) {
            collect(new File(root, config.getFilePath()));
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setPadding(32, 32, 32, 32);
        title.setText(mPaths.isEmpty() ? "没有图片" : "选择图片");
        if (config != null) {
            title.setBackgroundColor(config.getTitleBgColor());
            title.setTextColor(config.getTitleTextColor());
        }
        layout.addView(title);
        final ListView list = new ListView(this);
        final boolean multi = config != null && config.isMultiSelect();
        final int max = config == null ? 1 : config.getMaxSize();
        list.setAdapter(new Adapter(config == null ? null : config.getImageLoader()));
        if (multi) {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            title.setText(mPaths.isEmpty() ? "没有图片" : "选择图片（最多" + max + "张） 完成");
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> result = new ArrayList<>();
                    for (int i = 0; i < mPaths.size() && result.size() < max; i++) {
                        if (list.isItemChecked(i)) {
                            result.add(mPaths.get(i));
                        }
                    }
                    finishWith(result);
                }
            });
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (multi) {
                    if (list.getCheckedItemCount() > max) {
                        list.setItemChecked(position, false);
                    }
                    return;
                }
                ArrayList<String> result = new ArrayList<>();
                result.add(config != null && config.isCrop() ? copied(mPaths.get(position), config) : mPaths.get(position));
                finishWith(result);
            }
        });
        layout.addView(list);
        setContentView(layout);
    }

    private void finishWith(ArrayList<String> result) {
        if (!result.isEmpty()) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.EXTRA_RESULT, result));
        }
        finish();
    }

    /** A crop's result is a new file in the configured folder; the chosen picture stays as it is. */
    private static String copied(String path, ImageConfig config) {
        File dir = new File(Environment.getExternalStorageDirectory(), String.valueOf(config.getFilePath()));
        File out = new File(dir, "crop_" + System.currentTimeMillis() + "_" + new File(path).getName());
        try {
            dir.mkdirs();
            Files.copy(new File(path).toPath(), out.toPath());
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }

    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                collect(f);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                if (!mPaths.contains(f.getAbsolutePath())) {
                    mPaths.add(f.getAbsolutePath());
                }
            }
        }
    }

    private class Adapter extends BaseAdapter {
        private final ImageLoader mLoader;

        Adapter(ImageLoader loader) {
            mLoader = loader;
        }

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(ImageSelectorActivity.this);
                row.setPadding(16, 16, 16, 16);
                ImageView thumb = new ImageView(ImageSelectorActivity.this);
                row.addView(thumb, new LinearLayout.LayoutParams(160, 160));
                TextView name = new TextView(ImageSelectorActivity.this);
                name.setPadding(24, 0, 0, 0);
                row.addView(name);
            }
            String path = mPaths.get(position);
            if (mLoader != null) {
                mLoader.displayImage(ImageSelectorActivity.this, path, (ImageView) row.getChildAt(0));
            }
            ((TextView) row.getChildAt(1)).setText(new File(path).getName());
            return row;
        }
    }
}
