/*
 * Shows a grid of chosen picture paths, each with a delete badge, optionally followed by an add
 * tile. The caller owns the path list through setSelectPaths and hears about delete taps through
 * the IntCallBack from setDelete, which receives the tapped position. The adapter never removes
 * paths itself. getCount depends on maxPics, so setMaxPics should be called before the grid first
 * lays out.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dradevel.sdk.milusdk.interfaces.IntCallBack;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.ArrayList;

public class PictureAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private int selectedPosition = -1;// 选中的位置
    /**
     * Held by reference, so the caller's later edits to this list appear at the next
     * notifyDataSetChanged.
     */
    private ArrayList<String> selectPaths = new ArrayList<>();
    private boolean isShowAdd = true;
    private boolean isDelete = false;
    /**
     * Stays 0 until setMaxPics is called. With 0 and an empty list, getCount returns 0, so not
     * even the add tile shows.
     */
    int maxPics;
    IntCallBack commonCallBack;

    public PictureAdapter(Context context, boolean selected) {
        mContext = context;
        this.isShowAdd = selected;
        inflater = LayoutInflater.from(mContext);
    }


    public void setDelete(IntCallBack commonCallBack) {
        this.commonCallBack = commonCallBack;
    }

    public void setDeleteView(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    public void setSelectPaths(ArrayList<String> selectPaths) {
        this.selectPaths = selectPaths;
        notifyDataSetChanged();
    }

    public void setMaxPics(int maxPics) {
        this.maxPics = maxPics;
    }

    @Override
    public int getCount() {
        // The add tile takes one extra cell until the list reaches maxPics. For example, maxPics 9
        // with 3 paths gives 4 cells, and with 9 paths gives 9 cells with no add tile.
        if (isShowAdd) {
            if (selectPaths.size() == maxPics) {
                return maxPics;
            } else {
                return selectPaths.size() + 1;
            }
        } else {
            return selectPaths.size();
        }
    }

    public void setShowAdd(boolean showAdd) {
        isShowAdd = showAdd;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated on every call and convertView is ignored, so no badge or listener
        // carries over between positions.
        convertView = inflater.inflate(ResourceUtil.getLayoutId(mContext, "item_published_grida"), parent, false);
        holder = new ViewHolder();
        holder.image = (ImageView) convertView.findViewById(ResourceUtil.getId(mContext, "item_grida_image"));
        holder.delete_image = (ImageView) convertView.findViewById(ResourceUtil.getId(mContext, "delete_image"));
        // The cell at index selectPaths.size() is the add tile when it is enabled. Every lower
        // index is a picture.
        if (position == selectPaths.size() && isShowAdd) {
            holder.delete_image.setVisibility(View.GONE);
            holder.image.setImageResource(ResourceUtil.getMipapId(mContext, "photo_add_icon"));
            if (position == maxPics) {
                holder.image.setVisibility(View.GONE);
            }
        } else {
            holder.delete_image.setVisibility(View.VISIBLE);
            // Loads the path at this position, falling back to the "game_icon_default" drawable.
            ImageLoaderUtils.display(mContext, holder.image, selectPaths.get(position), ResourceUtil.getDrawableId(mContext, "game_icon_default"));
            holder.delete_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setDelete must have been called before a badge is tapped. The position
                    // passed is the one captured when this cell was bound.
                    commonCallBack.getCallBack(position);
                }
            });
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
        public ImageView delete_image;
    }
}
