package com.dradevel.sdk.milusdk.net;

/**
 * The page a list screen asks for next, and how many rows a page holds.
 */
public class Pagination {
    public int page;
    public int size;

    public Pagination(int page, int size) {
        this.page = page;
        this.size = size;
    }
}
