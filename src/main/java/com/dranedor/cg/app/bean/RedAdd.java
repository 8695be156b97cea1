/*
 * Wraps the result of creating a red packet as a list of ResultBean. Each entry holds the new
 * packet's int id, the order number used for payment and a message string.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** Answer to creating a red packet: its id and the order to pay for it. */
public class RedAdd extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private int id;
        /**
         * orderNumber is a string, so leading zeros and long values survive unchanged. id defaults
         * to 0 if not set.
         */
        private String orderNumber;
        private String message;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
