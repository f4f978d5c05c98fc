package com.dradevel.sdk.milusdk.net;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the presenters; the screen that declares one as its type argument gets it created and
 * handed its view and context before initView.
 */
public abstract class BasePresenter<V> {
    public Context mContext;
    public V mView;

    /**
     * Creates the presenter named by the owner's type argument, or null when the owner is raw.
     */
    @SuppressWarnings("unchecked")
    static <P extends BasePresenter> P create(Object owner, Context context) {
        // getGenericSuperclass sees only the direct superclass. A screen two levels below the base
        // finds no type argument and gets null.
        Type type = owner.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            // newInstance needs a public no-argument constructor. Any failure comes out as
            // IllegalStateException wrapping the cause.
            P presenter = ((Class<P>) ((ParameterizedType) type).getActualTypeArguments()[0]).newInstance();
            presenter.mContext = context;
            presenter.mView = owner;
            return presenter;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
