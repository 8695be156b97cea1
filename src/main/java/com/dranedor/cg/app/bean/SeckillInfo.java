package com.dranedor.cg.app.bean;

import java.io.Serializable;

/**
 * The seckill part of a seckill detail (QueryCommoditySeckill): the seckill price the order is
 * placed at.
 */
public class SeckillInfo implements Serializable {
    private int id; // 秒杀id
    private int commodityId; // 商品id
    private float price; // 秒杀价

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
