/*
 * Holds a list of promotion goods, each with both prices as strings, a float consIntegral, a shop
 * that carries only a name, and a countdown. Unlike the other goods beans, none of these types
 * implements Serializable, so passing them where Serializable is required fails as they stand.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** Promotion goods (exchange or flash sale) with their shop and countdown. */
public class QueryShopGoodSimpleMessageCuXiao extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private int id;
        private int objId;
        private String name;
        private String imgUrl;
        /**
         * Both prices are strings here, unlike the numeric prices in the other goods beans, so
         * arithmetic needs Double.parseDouble, which throws NumberFormatException on non-numeric
         * text.
         */
        private String price;
        private String oldPrice;
        private String introduce;
        private float consIntegral;
        private int buyType;
        private ShopBean shop;
        /**
         * Null on a fresh instance; check it before reading time.
         */
        private CountDownUtilsBean countDownUtils;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getObjId() {
            return objId;
        }

        public void setObjId(int objId) {
            this.objId = objId;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(String oldPrice) {
            this.oldPrice = oldPrice;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public float getConsIntegral() {
            return consIntegral;
        }

        public void setConsIntegral(float consIntegral) {
            this.consIntegral = consIntegral;
        }

        public int getBuyType() {
            return buyType;
        }

        public void setBuyType(int buyType) {
            this.buyType = buyType;
        }

        public ShopBean getShop() {
            return shop;
        }

        public void setShop(ShopBean shop) {
            this.shop = shop;
        }

        public CountDownUtilsBean getCountDownUtils() {
            return countDownUtils;
        }

        public void setCountDownUtils(CountDownUtilsBean countDownUtils) {
            this.countDownUtils = countDownUtils;
        }

        public static class CountDownUtilsBean {
            /**
             * Worked example: 90 means 1 minute 30 seconds are left, 0 is the moment the sale
             * starts, and -5 means it began 5 seconds ago. Millisecond APIs need the value times
             * 1000, so 90 becomes 90000.
             */
            private long time; // seconds until the sale starts; negative once started
            /**
             * Kept as text beside time; the bean derives neither value from the other, so the two
             * can disagree if only one is updated.
             */
            private String date;

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }
        }

        /**
         * Carries only the shop name, unlike the fuller ShopBean in QueryShopGoodDetailById.
         */
        public static class ShopBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
