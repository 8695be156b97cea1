/*
 * Wraps the orders created by an exchange or rush-buy submission, each reduced to its order
 * number.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** Answer to an exchange or rush-buy order: the orders created. */
public class SubmitOrderResponse extends BaseResponse {
    /**
     * May be null or empty; check its size before reading get(0).
     */
    private List<SimpleOrder> result;

    public List<SimpleOrder> getResult() {
        return result;
    }

    public void setResult(List<SimpleOrder> result) {
        this.result = result;
    }

    public static class SimpleOrder {
        private String orderNumber;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }
    }
}
