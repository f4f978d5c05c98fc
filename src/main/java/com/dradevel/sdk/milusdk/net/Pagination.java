package com.dradevel.sdk.milusdk.net;

import com.google.gson.annotations.SerializedName;

/**
 * A page of a list: the one a screen asks for next and its size, and, in a reply, the page that
 * came with the list's total.
 */
public class Pagination {
    /**
     * Gson reads and writes these under currentPage and perPage, not page and size.
     */
    @SerializedName("currentPage")
    public int page;
    @SerializedName("perPage")
    public int size;
    /**
     * No setter; only a parsed reply fills totalCount, and it is 0 otherwise.
     */
    private int totalCount;

    public Pagination(int page, int size) {
        this.page = page;
        this.size = size;
    }

    public int getCurrentPage() {
        return page;
    }

    public int getPerPage() {
        return size;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
