/*
 * Gives fragment-hosting screens the same start-up order as BaseActivity.
 */
package com.dradevel.sdk.milusdk.net;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * BaseActivity's template on the support FragmentActivity, for screens that host fragments.
 */
public abstract class BasesActivity<P extends BasePresenter> extends FragmentActivity {
    public Context mContext;
    public P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The presenter is made before createContentView and initView, so both may use it. It
        // stays null when the subclass gives no type argument.
        mPresenter = BasePresenter.create(this, this);
        createContentView(savedInstanceState);
        initView();
    }

    protected abstract void createContentView(Bundle savedInstanceState);

    public abstract void initView();
}
