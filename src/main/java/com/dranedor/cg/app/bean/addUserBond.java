/*
 * Wraps the bond order answer as a list of ResultBean, each holding a price and an order number as
 * strings.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 缴纳保证金下单：第一项返回订单金额和订单号，交给支付页。 */
public class addUserBond extends BaseResponse {
    /**
     * Null until set; read item 0 only after checking that the list is non-empty.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * The price is text, so it must be parsed before any arithmetic.
         */
        private String price; // 保证金金额
        private String orderNumber; // 订单编号

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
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
