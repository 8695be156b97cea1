/*
 * Holds one page of rush-buy goods, plus BaseResponse.PageBean for paging. The list element is
 * named Goods rather than ResultBean. Each Goods links the rush-buy entry's own id to a commodity
 * id and a shop id, and carries the name, image URL, points price, units sold and time-slot
 * status. Goods does not implement Serializable.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 抢购商品列表（分页）。 */
public class QueryReleaseRushBuy extends BaseResponse {
    /**
     * Stays null until setResult is called.
     */
    private List<Goods> result;
    private BaseResponse.PageBean page;

    public List<Goods> getResult() {
        return result;
    }

    public void setResult(List<Goods> result) {
        this.result = result;
    }

    public BaseResponse.PageBean getPage() {
        return page;
    }

    public void setPage(BaseResponse.PageBean page) {
        this.page = page;
    }

    public static class Goods {
        private int id; // 抢购id
        /**
         * commodityId and shopId refer to the goods and the shop, while id is the rush-buy entry
         * itself. Pass the right one wherever a commodity id is expected.
         */
        private int commodityId;
        private int shopId;
        private String commodityName;
        private String commodityImgUrl;
        /**
         * A float holds whole numbers exactly only up to 2^24 (16,777,216). Beyond that it skips
         * integers, so very large point values lose precision.
         */
        private float consIntegral; // 所需积分
        /**
         * Units sold so far, as an int that a fresh object reads as 0.
         */
        private int purchasedCons; // 已售数量
        private int timeStatus; // 0 / 1 / 2 抢购时段状态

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

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public String getCommodityImgUrl() {
            return commodityImgUrl;
        }

        public void setCommodityImgUrl(String commodityImgUrl) {
            this.commodityImgUrl = commodityImgUrl;
        }

        public float getConsIntegral() {
            return consIntegral;
        }

        public void setConsIntegral(float consIntegral) {
            this.consIntegral = consIntegral;
        }

        public int getPurchasedCons() {
            return purchasedCons;
        }

        public void setPurchasedCons(int purchasedCons) {
            this.purchasedCons = purchasedCons;
        }

        public int getTimeStatus() {
            return timeStatus;
        }

        public void setTimeStatus(int timeStatus) {
            this.timeStatus = timeStatus;
        }
    }
}
