/*
 * Holds one page of a shop's goods as a list of ResultBean, with paging data in page. The outer
 * class and ResultBean both implement Serializable, so either the whole page or a single item can
 * be written out. When the outer class is serialized, fields from BaseResponse are included only
 * if BaseResponse is Serializable itself, and page's type must be Serializable for the write to
 * succeed.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** A page of a shop's goods; ResultBean travels in Bundles and Intents. */
public class QueryShopGoodSimpleMessage extends BaseResponse implements Serializable {
    /**
     * Held and returned without copying; a fresh instance has null here, so check before
     * iterating.
     */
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

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or
     * removing a member changes it, and bytes written before the change can no longer be read
     * back.
     */
    public static class ResultBean implements Serializable {
        private int id;
        private String name;
        private String imgUrl;
        /**
         * A primitive double, while oldPrice next to it is a String; an unset price reads as 0.0,
         * and comparing it with oldPrice needs oldPrice parsed first.
         */
        private double price;
        private String oldPrice;
        private int sellingNum;
        private int stockNum;
        private String speName;
        private String countryName;
        private int isNewOne;
        private String reason;
        /**
         * commodityId, commodityName and commodityImgUrl sit beside id, name and imgUrl; the bean
         * never copies one set into the other, so code reading an item has to pick the set that is
         * filled.
         */
        private int commodityId;
        private String commodityName;
        private String commodityImgUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(String oldPrice) {
            this.oldPrice = oldPrice;
        }

        public int getSellingNum() {
            return sellingNum;
        }

        public void setSellingNum(int sellingNum) {
            this.sellingNum = sellingNum;
        }

        public int getStockNum() {
            return stockNum;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        public String getSpeName() {
            return speName;
        }

        public void setSpeName(String speName) {
            this.speName = speName;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public int getIsNewOne() {
            return isNewOne;
        }

        public void setIsNewOne(int isNewOne) {
            this.isNewOne = isNewOne;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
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
    }
}
