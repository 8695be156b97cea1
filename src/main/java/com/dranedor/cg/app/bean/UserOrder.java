/*
 * Holds a page of order records plus paging data, and each order has its own list of bought lines.
 * Values only go in through setters and come out through getters. No method here computes or
 * checks anything, so every total, time and status is exactly what was set. The outer class,
 * ResultBean and CommodityBean are all Serializable, so a serialized order carries its lines and
 * each line's select flag with it.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** A page of orders (buyer's or seller's); an order travels in Bundles to the detail screens. */
public class UserOrder extends BaseResponse implements Serializable {
    /**
     * Stays null until setResult is called, so a caller reading an empty page must check for null
     * as well as for a size of zero.
     */
    private List<ResultBean> result;
    /**
     * Held apart from result, so page data is kept even when result is null or empty.
     */
    private BaseResponse.PageBean page;

    /**
     * Returns the stored list itself, not a copy, so adding, removing or reordering through it
     * changes this object for everyone holding it.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Keeps the given list reference, so later changes the caller makes to that list show up here.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public BaseResponse.PageBean getPage() {
        return page;
    }

    public void setPage(BaseResponse.PageBean page) {
        this.page = page;
    }

    /**
     * One order. Every field type inside it must be serializable too. That holds for the
     * primitives, the Strings and CommodityBean, and it holds for the list only if the List object
     * set here is itself a serializable implementation. No serialVersionUID is declared, so one is
     * computed from the class's members. Adding or removing a field changes that value, and an
     * order written by the old class then cannot be read back by the new one.
     */
    public static class ResultBean implements Serializable {
        private int id;
        private String orderNumber;
        /**
         * An unset value reads as 0 and therefore as a money order.
         */
        private int orderType; // 0 money, 1/2 points, 3 special
        /**
         * Defaults to 0, so a record whose status was never set reads as unpaid.
         */
        private int payStatus; // 0 unpaid, 1 paid, 2 closed
        /**
         * Defaults to 0, which is neither of the two listed values, so code branching on it needs
         * a case for that.
         */
        private int payType; // 1 Alipay, 2 WeChat
        private String payNumber;
        private String payTime;
        private String createTime;
        private String receiptTime;
        /**
         * Held as text, so it does not count down by itself. A screen showing a live countdown
         * must parse it and tick on its own; for example, "00:14:59" is 14 × 60 + 59 = 899
         * seconds.
         */
        private String distancePayTime; // "HH:mm:ss" left to pay
        private String distanceRefundTime;
        /**
         * Prices are doubles, so plain string concatenation prints 12.5 rather than 12.50, and a
         * fixed two-decimal display needs explicit formatting.
         */
        private double orderPrice;
        private double totalPrice;
        /**
         * Kept as given; nothing here checks it against the num values in commodity.
         */
        private int totalNum;
        private double totalFreight;
        private double totalImportDuty;
        /**
         * A whole number here, while the shop list keeps a field of the same name as a double.
         */
        private int deductionIntegral;
        private String expressCode;
        private String expressNumber;
        private String shopName;
        /**
         * Defaults to 0 when unset, which cannot be told apart from a real id of 0; the same holds
         * for userId.
         */
        private int shopUserId;
        private String shopPhone;
        private int userId;
        private String userNickName;
        private String userHeadPortraitPathUrl;
        /**
         * The four receiving address parts are kept separately, and joining district and detailed
         * address for display is left to the caller.
         */
        private String receivingAddressConsignee;
        private String receivingAddressTelNumber;
        private String receivingAddressDistrict;
        private String receivingDetailedAddress;
        /**
         * Lines of this order; this field is null until set, under the same rules as the outer
         * result list.
         */
        private List<CommodityBean> commodity;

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

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getPayNumber() {
            return payNumber;
        }

        public void setPayNumber(String payNumber) {
            this.payNumber = payNumber;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getReceiptTime() {
            return receiptTime;
        }

        public void setReceiptTime(String receiptTime) {
            this.receiptTime = receiptTime;
        }

        public String getDistancePayTime() {
            return distancePayTime;
        }

        public void setDistancePayTime(String distancePayTime) {
            this.distancePayTime = distancePayTime;
        }

        public String getDistanceRefundTime() {
            return distanceRefundTime;
        }

        public void setDistanceRefundTime(String distanceRefundTime) {
            this.distanceRefundTime = distanceRefundTime;
        }

        public double getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(double orderPrice) {
            this.orderPrice = orderPrice;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public double getTotalFreight() {
            return totalFreight;
        }

        public void setTotalFreight(double totalFreight) {
            this.totalFreight = totalFreight;
        }

        public double getTotalImportDuty() {
            return totalImportDuty;
        }

        public void setTotalImportDuty(double totalImportDuty) {
            this.totalImportDuty = totalImportDuty;
        }

        public int getDeductionIntegral() {
            return deductionIntegral;
        }

        public void setDeductionIntegral(int deductionIntegral) {
            this.deductionIntegral = deductionIntegral;
        }

        public String getExpressCode() {
            return expressCode;
        }

        public void setExpressCode(String expressCode) {
            this.expressCode = expressCode;
        }

        public String getExpressNumber() {
            return expressNumber;
        }

        public void setExpressNumber(String expressNumber) {
            this.expressNumber = expressNumber;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public int getShopUserId() {
            return shopUserId;
        }

        public void setShopUserId(int shopUserId) {
            this.shopUserId = shopUserId;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        public void setShopPhone(String shopPhone) {
            this.shopPhone = shopPhone;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public String getUserHeadPortraitPathUrl() {
            return userHeadPortraitPathUrl;
        }

        public void setUserHeadPortraitPathUrl(String userHeadPortraitPathUrl) {
            this.userHeadPortraitPathUrl = userHeadPortraitPathUrl;
        }

        public String getReceivingAddressConsignee() {
            return receivingAddressConsignee;
        }

        public void setReceivingAddressConsignee(String receivingAddressConsignee) {
            this.receivingAddressConsignee = receivingAddressConsignee;
        }

        public String getReceivingAddressTelNumber() {
            return receivingAddressTelNumber;
        }

        public void setReceivingAddressTelNumber(String receivingAddressTelNumber) {
            this.receivingAddressTelNumber = receivingAddressTelNumber;
        }

        public String getReceivingAddressDistrict() {
            return receivingAddressDistrict;
        }

        public void setReceivingAddressDistrict(String receivingAddressDistrict) {
            this.receivingAddressDistrict = receivingAddressDistrict;
        }

        public String getReceivingDetailedAddress() {
            return receivingDetailedAddress;
        }

        public void setReceivingDetailedAddress(String receivingDetailedAddress) {
            this.receivingDetailedAddress = receivingDetailedAddress;
        }

        /**
         * Returns the live list, so toggling select on an item taken from it changes the item held
         * by this order.
         */
        public List<CommodityBean> getCommodity() {
            return commodity;
        }

        public void setCommodity(List<CommodityBean> commodity) {
            this.commodity = commodity;
        }

        /**
         * One bought line of an order; it is Serializable like its parent, so a serialized order
         * keeps its lines.
         */
        public static class CommodityBean implements Serializable {
            private int id;
            private String commodityName;
            private String commodityImgUrl;
            private String speName;
            /**
             * num, unitPrice and totalPrice are stored independently. Nothing here computes
             * totalPrice as num × unitPrice, so for 2 × 9.9 the value read is whatever was set,
             * not 19.8 derived here.
             */
            private int num;
            private double unitPrice;
            private double totalPrice;
            private double totalFreight;
            private double totalImportDuty;
            private String leaveMsg;
            /**
             * Defaults to 0, so a line whose status was never set is not reviewable.
             */
            private int status; // 1 can be reviewed
            /**
             * The flag is not transient, so it is serialized with the line and travels into any
             * Bundle the order is put in. It starts false on every new instance.
             */
            private boolean select; // local UI state: picked for a refund

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCommodityName() {
                return commodityName;
            }

            public void setCommodityName(String commodityName) {
                this.commodityName = commodityName;
            }

            public String getCommodityImgUrl() {
                return commodityImgUrl;
            }

            public void setCommodityImgUrl(String commodityImgUrl) {
                this.commodityImgUrl = commodityImgUrl;
            }

            public String getSpeName() {
                return speName;
            }

            public void setSpeName(String speName) {
                this.speName = speName;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public double getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(double unitPrice) {
                this.unitPrice = unitPrice;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(double totalPrice) {
                this.totalPrice = totalPrice;
            }

            public double getTotalFreight() {
                return totalFreight;
            }

            public void setTotalFreight(double totalFreight) {
                this.totalFreight = totalFreight;
            }

            public double getTotalImportDuty() {
                return totalImportDuty;
            }

            public void setTotalImportDuty(double totalImportDuty) {
                this.totalImportDuty = totalImportDuty;
            }

            public String getLeaveMsg() {
                return leaveMsg;
            }

            public void setLeaveMsg(String leaveMsg) {
                this.leaveMsg = leaveMsg;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Returns false unless setSelect(true) was called on this instance or on the copy it
             * was deserialized from.
             */
            public boolean isSelect() {
                return select;
            }

            /**
             * Changes only this object's flag; the status field is left alone.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
