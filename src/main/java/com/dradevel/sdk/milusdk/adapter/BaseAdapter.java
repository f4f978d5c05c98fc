package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Base of the SDK's list adapters: keeps the context and an inflater; subclasses hold their rows.
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {
    protected Context mContext;
    protected LayoutInflater layoutInflater;

    public BaseAdapter(Context context) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Both do nothing here. Adapters that hold rows override them.
     */
    public void removeItem(int position) {
    }

    public void clearData() {
    }
}
