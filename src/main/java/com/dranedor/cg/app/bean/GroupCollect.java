/*
 * Describes a group payment request: who started it, what it is for, the total amount, and one
 * DistBean per member giving that member's share, payment state and order number. Every amount is
 * a String, so summing the shares or comparing them with the total needs parsing first.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 群收款详情。 */
public class GroupCollect extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private int id; // 收款id
        private String details; // 收款说明
        private String price; // 总金额
        /**
         * Reuses User.ResultBean for the initiator, as DistBean does for each payer.
         */
        private User.ResultBean user; // 发起人
        private List<DistBean> dist; // 每人应付

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public User.ResultBean getUser() {
            return user;
        }

        public void setUser(User.ResultBean user) {
            this.user = user;
        }

        public List<DistBean> getDist() {
            return dist;
        }

        public void setDist(List<DistBean> dist) {
            this.dist = dist;
        }

        public static class DistBean {
            /**
             * userId is a plain int that reads as 0 when unset, while user is null when unset, so
             * code must check the two in different ways.
             */
            private int userId;
            private User.ResultBean user;
            private String price; // 应付金额
            /**
             * An unset int reads as 0, so a missing value looks the same as unpaid.
             */
            private int payState; // 0 未付，1 已付
            /**
             * Kept as a String, so long order numbers or ones containing letters pass through
             * unchanged.
             */
            private String orderNumber;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public User.ResultBean getUser() {
                return user;
            }

            public void setUser(User.ResultBean user) {
                this.user = user;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getPayState() {
                return payState;
            }

            public void setPayState(int payState) {
                this.payState = payState;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }
        }
    }
}
