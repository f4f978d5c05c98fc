package com.dradevel.sdk.milusdk.interfaces;

/**
 * Hands on a number, such as the position of a picture.
 */
public interface IntCallBack {
    /**
     * i is whatever number the caller hands on. No range is checked here.
     */
    void getCallBack(int i);
}
