package com.dranedor.cg.app.bean;

import java.io.Serializable;

/**
 * The shop-goods link of a seckill detail (QueryCommoditySeckill): which shop sells which goods.
 * No screen reads it yet.
 */
public class ShopCommodity implements Serializable {
    private int id;
    private int shopId; // 店铺id
    private int commodityId; // 商品id

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }
}
