package com.dradevel.sdk.milusdk.interfaces;

/**
 * Hands on a request's parsed reply.
 */
public interface ObjectCallBack {
    /**
     * object is typed Object, so the receiver casts it to the reply type it expects.
     */
    void getCallBack(Object object);
}
