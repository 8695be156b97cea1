/*
 * Holds the goods configured for a phone-claiming activity under a BaseResponse. Each ResultBean
 * is one item with its name, image path, price as text, shop name and a count. ResultBean does not
 * implement Serializable, so it cannot go through Java serialization unless that is added.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 领取手机活动的商品配置。 */
public class QueryReceivePhoneConfig extends BaseResponse {
    /**
     * Stays null until setResult is called.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String name; // 商品名
        private String path; // 商品图片
        /**
         * The price is text. Parse it before any arithmetic, and guard against null or empty
         * values.
         */
        private String price;
        private String shopName;
        private int num; // 数量

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
