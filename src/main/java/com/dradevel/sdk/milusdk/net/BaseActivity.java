package com.dradevel.sdk.milusdk.net;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the SDK's screens: createContentView sets the layout, then initView binds it, with
 * mPresenter already made from the type argument.
 */
public abstract class BaseActivity<P extends BasePresenter> extends Activity {
    public Context mContext;
    public P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The presenter is made before createContentView and initView, so both may use it. For a
        // raw subclass it is null.
        mPresenter = BasePresenter.create(this, this);
        createContentView(savedInstanceState);
        initView();
    }

    protected abstract void createContentView(Bundle savedInstanceState);

    public abstract void initView();

    /**
     * color is an ARGB int, not a resource id.
     */
    public void SetStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }
}
