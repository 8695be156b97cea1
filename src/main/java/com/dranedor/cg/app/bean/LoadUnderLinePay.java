/*
 * Carries the shop name, the shop's ratios and caps for points given and points usable, the user's
 * point balance and the price per point, all in one ResultBean per entry of result.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 线下支付前查询的店铺让利与用户积分信息。 */
public class LoadUnderLinePay extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String shopName;
        /**
         * Every number here is a boxed Double, so a field left unset is null, and unboxing it into
         * a double throws NullPointerException; check for null first.
         */
        private Double shopUnderLine; // 赠送积分比例
        private Double shopUnderLineUp; // 赠送积分上限
        private Double shopUnderLineUse; // 可用积分比例
        private Double shopUnderLineUseUp; // 可用积分上限
        /**
         * The balance times the unit price gives the points' money value, for example 200 points
         * at 0.01 each are worth 2.0.
         */
        private Double userIntegral; // 用户积分
        private Double integralPrice; // 积分单价

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public Double getShopUnderLine() {
            return shopUnderLine;
        }

        public void setShopUnderLine(Double shopUnderLine) {
            this.shopUnderLine = shopUnderLine;
        }

        public Double getShopUnderLineUp() {
            return shopUnderLineUp;
        }

        public void setShopUnderLineUp(Double shopUnderLineUp) {
            this.shopUnderLineUp = shopUnderLineUp;
        }

        public Double getShopUnderLineUse() {
            return shopUnderLineUse;
        }

        public void setShopUnderLineUse(Double shopUnderLineUse) {
            this.shopUnderLineUse = shopUnderLineUse;
        }

        public Double getShopUnderLineUseUp() {
            return shopUnderLineUseUp;
        }

        public void setShopUnderLineUseUp(Double shopUnderLineUseUp) {
            this.shopUnderLineUseUp = shopUnderLineUseUp;
        }

        public Double getUserIntegral() {
            return userIntegral;
        }

        public void setUserIntegral(Double userIntegral) {
            this.userIntegral = userIntegral;
        }

        public Double getIntegralPrice() {
            return integralPrice;
        }

        public void setIntegralPrice(Double integralPrice) {
            this.integralPrice = integralPrice;
        }
    }
}
