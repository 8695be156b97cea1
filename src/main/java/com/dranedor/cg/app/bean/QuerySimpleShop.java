/*
 * Carries one page of shop summaries. result holds the shops and page holds paging data of the
 * shared BaseResponse.PageBean type, so callers read both from the same response. Each ResultBean
 * is a flat record with int counters, a rating, location and a small nested user record. Fields
 * that are never set keep Java defaults: 0, 0.0 or null.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** A page of shops in short form, for the nearby and search lists. */
public class QuerySimpleShop extends BaseResponse {
    private List<ResultBean> result;
    /**
     * page uses the PageBean declared in BaseResponse, the same type the collections and
     * red-packet log pages use, so paging is read the same way across these responses.
     */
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
        private int id;
        private String name;
        private String img;
        private String address;
        private String manCommodity;
        private int menModel;
        private int commodityNum;
        private int buyerNum;
        private int range; // metres
        /**
         * star is a double that defaults to 0.0 when not set, so a zero rating and a missing one
         * look the same here.
         */
        private double star;
        /**
         * minDiscount is kept as text, not a number, so parse it before doing any arithmetic.
         */
        private String minDiscount;
        private float shopUnderLine;
        /**
         * lat and lng are boxed Double, unlike the other numbers, so they can be null when no
         * position is set. Unboxing either into a double without a null check throws
         * NullPointerException.
         */
        private Double lat;
        private Double lng;
        /**
         * user may be null, so check it before reading cityName or cytVipYear.
         */
        private UserBean user;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getManCommodity() {
            return manCommodity;
        }

        public void setManCommodity(String manCommodity) {
            this.manCommodity = manCommodity;
        }

        public int getMenModel() {
            return menModel;
        }

        public void setMenModel(int menModel) {
            this.menModel = menModel;
        }

        public int getCommodityNum() {
            return commodityNum;
        }

        public void setCommodityNum(int commodityNum) {
            this.commodityNum = commodityNum;
        }

        public int getBuyerNum() {
            return buyerNum;
        }

        public void setBuyerNum(int buyerNum) {
            this.buyerNum = buyerNum;
        }

        public int getRange() {
            return range;
        }

        public void setRange(int range) {
            this.range = range;
        }

        public double getStar() {
            return star;
        }

        public void setStar(double star) {
            this.star = star;
        }

        public String getMinDiscount() {
            return minDiscount;
        }

        public void setMinDiscount(String minDiscount) {
            this.minDiscount = minDiscount;
        }

        public float getShopUnderLine() {
            return shopUnderLine;
        }

        public void setShopUnderLine(float shopUnderLine) {
            this.shopUnderLine = shopUnderLine;
        }

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public Double getLng() {
            return lng;
        }

        public void setLng(Double lng) {
            this.lng = lng;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class UserBean {
            private String cityName;
            private int cytVipYear;

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public int getCytVipYear() {
                return cytVipYear;
            }

            public void setCytVipYear(int cytVipYear) {
                this.cytVipYear = cytVipYear;
            }
        }
    }
}
