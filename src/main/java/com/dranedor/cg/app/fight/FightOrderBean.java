/*
 * Carries the server's reply to a group-buy order submission as a list of ResultBean. Each entry
 * holds the order number, the number used for payment and the total price.
 */
package com.dranedor.cg.app.fight;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** Answer to submitting a group-buy order: the order to pay. */
public class FightOrderBean extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String orderNumber;
        private String payNum;
        /**
         * The total is a double, unlike the float prices in the other group-buy beans, and it
         * reads as 0 when the answer lacks it.
         */
        private double totalPrice;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getPayNum() {
            return payNum;
        }

        public void setPayNum(String payNum) {
            this.payNum = payNum;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }
    }
}
