// Stand-in for QuickSDK (sign-in and billing service, com.quicksdk); not rebuilt. The order to pay.
package com.quicksdk.entity;

public class OrderInfo {
    private String cpOrderID;
    private String goodsID;
    private String goodsName;
    private String goodsDesc;
    private int count;
    private double amount;
    private double price;
    private String extrasParams;

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String value) {
        cpOrderID = value;
    }

    public void setGoodsID(String value) {
        goodsID = value;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String value) {
        goodsName = value;
    }

    public void setGoodsDesc(String value) {
        goodsDesc = value;
    }

    public void setCount(int value) {
        count = value;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double value) {
        amount = value;
    }

    public void setPrice(double value) {
        price = value;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public void setExtrasParams(String value) {
        extrasParams = value;
    }
}
