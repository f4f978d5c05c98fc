package com.dradevel.sdk.milusdk.net;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the SDK's fragments: instantiateView makes the view, then initView binds it, with
 * mPresenter already made from the type argument.
 */
public abstract class BasesFragment<P extends BasePresenter> extends Fragment {
    public Context mContext;
    public P mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // mContext is the host activity at this call and is reset on each onCreateView.
        mPresenter = BasePresenter.create(this, mContext);
        View view = instantiateView(inflater, container, savedInstanceState);
        // initView runs before onCreateView returns, when getView is still null. Bind through
        // fields set in instantiateView.
        initView();
        return view;
    }

    protected abstract View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();
}
