/*
 * Carries the result of a cart submission: for each order, its number, two price totals and the
 * commodities it covers. The totals are doubles while each line's price is a float. The bean only
 * stores what it is given and never sums the lines itself.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** Answer to submitting a cart order: the order to pay, with its commodities. */
public class SubmitOrderResponses extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String orderNumber;
        /**
         * totalPrice and orderPrice are kept apart, and nothing here ties them to each other or to
         * the sum of the line prices.
         */
        private double totalPrice;
        private double orderPrice;
        private List<CommodityBean> commodity;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public double getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(double orderPrice) {
            this.orderPrice = orderPrice;
        }

        public List<CommodityBean> getCommodity() {
            return commodity;
        }

        public void setCommodity(List<CommodityBean> commodity) {
            this.commodity = commodity;
        }

        /**
         * Unlike SubmitOrderBean.CommodityBean, commodityId and num here are ints while speId
         * stays a String. There is no points or mpId field, so this bean cannot carry those
         * values.
         */
        public static class CommodityBean {
            private int commodityId;
            private int num;
            private String speId;
            /**
             * This is a float, so comparing it with the double totals widens it; for example, 0.1f
             * becomes 0.10000000149011612 once widened to double.
             */
            private float price;

            public int getCommodityId() {
                return commodityId;
            }

            public void setCommodityId(int commodityId) {
                this.commodityId = commodityId;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getSpeId() {
                return speId;
            }

            public void setSpeId(String speId) {
                this.speId = speId;
            }

            public float getPrice() {
                return price;
            }

            public void setPrice(float price) {
                this.price = price;
            }
        }
    }
}
