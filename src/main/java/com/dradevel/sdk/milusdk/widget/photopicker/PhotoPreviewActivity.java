/*
 * Shows one picture at a time from a copy of photo_paths, starting at current_item, with an
 * n/total label; next cycles through them and delete drops the shown one. finish is overridden so
 * every exit, including the automatic one when the list empties, returns the remaining paths as
 * preview_result with RESULT_OK.
 */
package com.dradevel.sdk.milusdk.widget.photopicker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.ArrayList;

/**
 * Shows the chosen pictures from the given one; 删除 removes the one shown, and leaving returns
 * the rest as preview_result.
 */
public class PhotoPreviewActivity extends BaseActivity implements View.OnClickListener {
    private ArrayList<String> paths;
    private int current;
    private TextView back_img, tv_index, tv_next, tv_delete;
    private ImageView iv_preview;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_photo_preview"));
    }

    @Override
    public void initView() {
        // photo_paths must be present; the copy keeps deletions from touching the sender's list.
        paths = new ArrayList<>(getIntent().getStringArrayListExtra("photo_paths"));
        current = getIntent().getIntExtra("current_item", 0);
        back_img = (TextView) findViewById(ResourceUtil.getId(this, "back_img"));
        tv_index = (TextView) findViewById(ResourceUtil.getId(this, "tv_index"));
        tv_next = (TextView) findViewById(ResourceUtil.getId(this, "tv_next"));
        tv_delete = (TextView) findViewById(ResourceUtil.getId(this, "tv_delete"));
        iv_preview = (ImageView) findViewById(ResourceUtil.getId(this, "iv_preview"));
        back_img.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        show();
    }

    private void show() {
        if (paths.isEmpty()) {
            finish();
            return;
        }
        // Clamps after a delete: with three paths and current 2, deleting leaves two and current
        // becomes 1, the new last.
        current = Math.min(current, paths.size() - 1);
        tv_index.setText((current + 1) + "/" + paths.size());
        ImageLoaderUtils.display(this, iv_preview, paths.get(current), ResourceUtil.getDrawableId(this, "game_icon_default"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == back_img.getId()) {
            finish();
        } else if (v.getId() == tv_next.getId()) {
            // Wraps around: from the last of three, 2 + 1 mod 3 gives 0.
            current = (current + 1) % paths.size();
            show();
        } else if (v.getId() == tv_delete.getId()) {
            // show then clamps the index or, after the last picture goes, finishes with an empty
            // result.
            paths.remove(current);
            show();
        }
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("preview_result", paths));
        super.finish();
    }
}
