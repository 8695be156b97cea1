/*
 * Serializable result that groups three parts of a seckill query: commodity details, shop
 * commodity data and seckill info. Each part is set and read on its own, and none has a default,
 * so any part that is never set stays null.
 */
package com.dranedor.cg.app.bean;

import java.io.Serializable;

public class QueryCommoditySeckill implements Serializable{
    private ShopCommodityBean commodityInfo;
    private ShopCommodity shopCommodity;
    private SeckillInfo seckillInfo;

    public ShopCommodityBean getCommodityInfo() {
        return commodityInfo;
    }

    public void setCommodityInfo(ShopCommodityBean commodityInfo) {
        this.commodityInfo = commodityInfo;
    }

    public void setSeckillInfo(SeckillInfo seckillInfo) {
        this.seckillInfo = seckillInfo;
    }

    public SeckillInfo getSeckillInfo() {
        return seckillInfo;
    }

    public void setShopCommodity(ShopCommodity shopCommodity) {
        this.shopCommodity = shopCommodity;
    }

    public ShopCommodity getShopCommodity() {
        return shopCommodity;
    }
}
