/*
 * Wraps the server's reply to an order request: result is a list of ResultBean items, each holding
 * an order number and the amount due as strings, with nothing beyond getters and setters.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** 开通诚意通下单结果。 */
public class AddCyt extends BaseResponse {
    /**
     * Left null when the reply carries no result.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /** The order to pay; passed whole as an Intent extra, hence Serializable. */
    public static class ResultBean implements Serializable {
        private String orderNumber; // 订单号
        private String price; // 应付金额

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
