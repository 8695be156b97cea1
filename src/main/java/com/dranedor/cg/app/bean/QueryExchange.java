/*
 * Carries one page of goods that can be bought with points. Each ResultBean gives its own id, the
 * goods id, name and image, the points and price needed, how many were sold and a grade. The page
 * field, of the shared BaseResponse.PageBean type, sits beside result so a caller can tell where
 * this page falls in the full list.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 积分兑换 / 创业商品列表（分页）。 */
public class QueryExchange extends BaseResponse {
    private List<ResultBean> result;
    private BaseResponse.PageBean page;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public BaseResponse.PageBean getPage() {
        return page;
    }

    public void setPage(BaseResponse.PageBean page) {
        this.page = page;
    }

    public static class ResultBean {
        /**
         * Not the goods key: id and commodityId are separate fields and may differ, so pass the
         * one the next call asks for.
         */
        private int id; // 兑换（抢购）id
        private int commodityId;
        private String commodityName;
        private String commodityImgUrl;
        /**
         * A float, so a cost like 0.1 is stored as about 0.100000001; round it before showing it.
         */
        private float consIntegral; // 所需积分
        /**
         * Unlike consIntegral, the price is text and must be parsed before any arithmetic.
         */
        private String price;
        private int purchasedCons; // 已售数量
        private int profitGrade; // 收益等级 1/2/3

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getPurchasedCons() {
            return purchasedCons;
        }

        public void setPurchasedCons(int purchasedCons) {
            this.purchasedCons = purchasedCons;
        }

        public int getProfitGrade() {
            return profitGrade;
        }

        public void setProfitGrade(int profitGrade) {
            this.profitGrade = profitGrade;
        }
    }
}
