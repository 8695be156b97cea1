/*
 * Holds one page of the user's published promotions, with a single ResultBean shape carrying the
 * fields of every promotion kind side by side. No method derives anything: values are stored as
 * given, and fields an answer leaves out keep Java defaults of 0 or null. Paging comes through
 * BaseResponse.PageBean in page.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/**
 * A page of the user's published promotions (rush buys, exchanges, slide-screen ads, VIP goods,
 * group buys...).
 */
public class SubPromotionBean extends BaseResponse {
    /**
     * Stays null until set; readers should null-check it before iterating.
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

    public static class ResultBean {
        /**
         * id is public with no getter or setter, unlike every other field here, so callers read
         * and write row.id directly.
         */
        public int id;
        private String commodityName;
        private String commodityImgUrl;
        /**
         * Being an int, a status missing from the answer also reads 0, the same value as under
         * review.
         */
        private int status; // 0 under review
        /**
         * price, consIntegral and groupPrice are Strings while oldPrice is a float, so arithmetic
         * on them needs parsing first, and Float.parseFloat throws on null or non-numeric text.
         */
        private String price;
        private float oldPrice;
        private String consIntegral;
        private int cons; // quantity offered
        /**
         * rushBuyCons and purchasedCons are plain counters next to cons; nothing here checks them
         * against cons or against each other.
         */
        private int rushBuyCons;
        private int purchasedCons;
        private int consPeople; // slide-screen ad viewers
        private String groupPrice;
        /**
         * groupNum and num are further independent counters; like the other ints, they read 0 when
         * absent.
         */
        private int groupNum;
        private int num;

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public float getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(float oldPrice) {
            this.oldPrice = oldPrice;
        }

        public String getConsIntegral() {
            return consIntegral;
        }

        public void setConsIntegral(String consIntegral) {
            this.consIntegral = consIntegral;
        }

        public int getCons() {
            return cons;
        }

        public void setCons(int cons) {
            this.cons = cons;
        }

        public int getRushBuyCons() {
            return rushBuyCons;
        }

        public void setRushBuyCons(int rushBuyCons) {
            this.rushBuyCons = rushBuyCons;
        }

        public int getPurchasedCons() {
            return purchasedCons;
        }

        public void setPurchasedCons(int purchasedCons) {
            this.purchasedCons = purchasedCons;
        }

        public int getConsPeople() {
            return consPeople;
        }

        public void setConsPeople(int consPeople) {
            this.consPeople = consPeople;
        }

        public String getGroupPrice() {
            return groupPrice;
        }

        public void setGroupPrice(String groupPrice) {
            this.groupPrice = groupPrice;
        }

        public int getGroupNum() {
            return groupNum;
        }

        public void setGroupNum(int groupNum) {
            this.groupNum = groupNum;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
