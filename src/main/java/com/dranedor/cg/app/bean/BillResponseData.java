/*
 * Holds a bill detail reply: result is a list of ResultItem, each an entry with its direction,
 * kind, amount, reason and time, plus counterpart fields for a user, payer, shop, product and
 * order. The bean stores whatever the reply sends and leaves every other field at its default.
 * Readers must therefore allow for null in any of the string fields. There is no logic beyond
 * getters and setters.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 账单详情。 */
public class BillResponseData extends BaseResponse {
    private List<ResultItem> result;

    public List<ResultItem> getResult() {
        return result;
    }

    public void setResult(List<ResultItem> result) {
        this.result = result;
    }

    public static class ResultItem {
        /**
         * The two codes are independent: a transfer (objType 2) can be either income or expense
         * depending on type.
         */
        private int type; // 0 收入，1 支出
        private int objType; // 2 转账，6 红包，7 群红包 ...
        /**
         * The amount is kept as the server's text, not as a number.
         */
        private String price;
        private String reason;
        private String userNickName;
        private String userHeadPortraitPath;
        private String payerName;
        private String shopName;
        private String commodityName;
        /**
         * orderNumber and commodityName stay null when the reply leaves them out.
         */
        private String orderNumber;
        private String createTime;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getObjType() {
            return objType;
        }

        public void setObjType(int objType) {
            this.objType = objType;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public String getUserHeadPortraitPath() {
            return userHeadPortraitPath;
        }

        public void setUserHeadPortraitPath(String userHeadPortraitPath) {
            this.userHeadPortraitPath = userHeadPortraitPath;
        }

        public String getPayerName() {
            return payerName;
        }

        public void setPayerName(String payerName) {
            this.payerName = payerName;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
