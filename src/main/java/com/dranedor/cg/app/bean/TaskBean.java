/*
 * Wraps the payment order created for a newly published reward task: the amount to pay and the
 * order number that identifies it.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** Answer to publishing a reward task: the order to pay for it. */
public class TaskBean extends BaseResponse {
    /**
     * Check that this list is non-null and non-empty before reading get(0).
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private double price;
        private String orderNumber;

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }
    }
}
