package com.quicksdk.entity;

/**
 * Stand-in for the host SDK's order that the game asks a channel to pay.
 */
public class OrderInfo {
    private String cpOrderID;
    private String amount;
    private String goodsName;
    private String goodsDesc;

    public OrderInfo(String cpOrderID, String amount, String goodsName, String goodsDesc) {
        this.cpOrderID = cpOrderID;
        this.amount = amount;
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public String getAmount() {
        return amount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }
}
