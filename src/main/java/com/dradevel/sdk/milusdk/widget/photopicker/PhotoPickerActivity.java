/*
 * Builds a grid of the jpg, jpeg and png files directly in the public Pictures folder, sorted by
 * path, and lets the user toggle them into a selection that starts as a copy of default_result and
 * is capped by max_select_count, 9 when absent. Each tap updates the selection, redraws the grid's
 * checkboxes and the 完成(n/max) label; 完成 returns the selection with RESULT_OK, while the back view
 * finishes without setting a result.
 */
package com.dradevel.sdk.milusdk.widget.photopicker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the pictures of the device's Pictures folder; the user checks up to the maximum (the given
 * ones are checked already) and 完成 returns them as select_result.
 */
public class PhotoPickerActivity extends BaseActivity implements View.OnClickListener {
    private final ArrayList<String> photos = new ArrayList<>();
    private ArrayList<String> selected;
    private int maxCount;
    private TextView bt_done, back_img;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_photo_picker"));
    }

    @Override
    public void initView() {
        maxCount = getIntent().getIntExtra("max_select_count", 9);
        selected = getIntent().getStringArrayListExtra("default_result");
        // Copied so toggles never change the caller's list; a missing extra starts an empty
        // selection.
        selected = selected == null ? new ArrayList<String>() : new ArrayList<>(selected);
        // listFiles is null when the folder is missing or unreadable, which leaves the grid empty;
        // subfolders are not searched.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                // Case-insensitive match on the name's ending: IMG_1.JPG is kept, a.gif and
                // a.jpg.txt are not.
                if (file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)")) {
                    photos.add(file.getAbsolutePath());
                }
            }
        }
        bt_done = (TextView) findViewById(ResourceUtil.getId(this, "bt_done"));
        back_img = (TextView) findViewById(ResourceUtil.getId(this, "back_img"));
        bt_done.setOnClickListener(this);
        back_img.setOnClickListener(this);
        final GridView gv_photos = (GridView) findViewById(ResourceUtil.getId(this, "gv_photos"));
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Rows are recycled, so the checkbox is set from selected on every bind rather
                // than left over from the previous photo.
                if (view == null) {
                    view = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "item_photo"), null);
                }
                ImageLoaderUtils.display(mContext, (ImageView) view.findViewById(ResourceUtil.getId(mContext, "iv_photo")),
                        photos.get(position), ResourceUtil.getDrawableId(mContext, "game_icon_default"));
                ((CheckBox) view.findViewById(ResourceUtil.getId(mContext, "cb_select"))).setChecked(selected.contains(photos.get(position)));
                return view;
            }
        };
        gv_photos.setAdapter(adapter);
        gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String photo = photos.get(position);
                // Tapping a selected photo always deselects it, even at the cap; a new one is
                // added only while fewer than maxCount are chosen, so with max 1 and one chosen,
                // tapping another only shows the toast.
                if (selected.contains(photo)) {
                    selected.remove(photo);
                } else if (selected.size() >= maxCount) {
                    Toast.makeText(mContext, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                } else {
                    selected.add(photo);
                }
                adapter.notifyDataSetChanged();
                showCount();
            }
        });
        showCount();
    }

    private void showCount() {
        bt_done.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }

    @Override
    public void onClick(View v) {
        // Any other click, which can only be the back view, finishes without setResult, so the
        // caller gets RESULT_CANCELED.
        if (v.getId() == bt_done.getId()) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", selected));
        }
        finish();
    }
}
