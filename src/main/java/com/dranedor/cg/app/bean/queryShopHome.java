/*
 * Wraps one page of goods for a product list together with its PageBean. Each GoodBean carries an
 * id, name, image url, price, old price, maximum deductible points, country, monthly sales and a
 * profit grade. Nothing here computes or checks these values.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 商城首页 / 分类商品列表（分页）。 */
public class queryShopHome extends BaseResponse {
    private List<GoodBean> result;
    private BaseResponse.PageBean page;

    public List<GoodBean> getResult() {
        return result;
    }

    public void setResult(List<GoodBean> result) {
        this.result = result;
    }

    public BaseResponse.PageBean getPage() {
        return page;
    }

    public void setPage(BaseResponse.PageBean page) {
        this.page = page;
    }

    public static class GoodBean {
        private int id; // 商品id
        private String name;
        private String imgUrl; // 商品图片
        private double price;
        /**
         * oldPrice is a String while price is a double, so showing or comparing them together
         * needs oldPrice parsed first, and oldPrice may also be null.
         */
        private String oldPrice;
        /**
         * A double here, unlike the int deductionIntegral on an order.
         */
        private double deductionIntegral; // 最多可抵扣积分
        private String countryName;
        /**
         * Defaults to 0 when unset, which reads the same as a real zero.
         */
        private int sellingNum; // 月销量
        /**
         * Defaults to 0, which maps to none of A, B or C. Mapping grade g to a letter at index g -
         * 1 gives index 0 (A) for 1, but -1 for an unset 0.
         */
        private int profitGrade; // 1 A，2 B，3 C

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

        public double getDeductionIntegral() {
            return deductionIntegral;
        }

        public void setDeductionIntegral(double deductionIntegral) {
            this.deductionIntegral = deductionIntegral;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public int getSellingNum() {
            return sellingNum;
        }

        public void setSellingNum(int sellingNum) {
            this.sellingNum = sellingNum;
        }

        public int getProfitGrade() {
            return profitGrade;
        }

        public void setProfitGrade(int profitGrade) {
            this.profitGrade = profitGrade;
        }
    }
}
