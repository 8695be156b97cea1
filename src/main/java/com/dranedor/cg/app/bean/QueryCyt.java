/*
 * Carries what a user needs to join the service: the term and price, whether an order already
 * exists, and that order. ResultBean and its OrderBean are both Serializable, so one ResultBean
 * with its order can be written out whole; if OrderBean were not, writing a filled ResultBean
 * would fail. Price and order fields are strings, so screens parse them for any arithmetic.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** 诚意通开通信息。 */
public class QueryCyt extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /** Passed to JoinCytActivity as a Serializable extra. */
    public static class ResultBean implements Serializable {
        /**
         * Only 0 has a stated meaning; as an int it also reads 0 when missing, so an absent flag
         * looks like an existing order.
         */
        private int isHave; // 0 已有订单
        private String year; // 年限
        private String price; // 开通价格
        /**
         * Null whenever the answer leaves it out, so check it before use even when isHave is 0.
         */
        private OrderBean order; // 已有的订单

        public int getIsHave() {
            return isHave;
        }

        public void setIsHave(int isHave) {
            this.isHave = isHave;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public static class OrderBean implements Serializable {
            private int id; // 订单id
            private String orderNumber;
            private String price;
            private String createTime;
            /**
             * A primitive int, so a missing state reads as 0, the unpaid value.
             */
            private int payState; // 0 未支付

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getPayState() {
                return payState;
            }

            public void setPayState(int payState) {
                this.payState = payState;
            }
        }
    }
}
