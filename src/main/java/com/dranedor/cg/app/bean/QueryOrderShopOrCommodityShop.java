package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** 卖家按订单号查询的订单。 */
public class QueryOrderShopOrCommodityShop extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /** One order; the page splits its goods into per-status copies that are passed on as Serializable. */
    public static class ResultBean implements Serializable {
        private int id;
        private String orderNumber;
        private String createTime;
        private String orderPrice;
        private int payStatus; // 0 待付款，1 已付款
        private int payType;
        private String payNumber;
        private String payTime;
        private long distancePayTime; // 距支付截止的剩余时间
        private float totalPrice;
        private float totalFreight;
        private float totalImportDuty;
        private int userId; // 买家id
        private User.ResultBean user; // 买家
        private String receivingAddressConsignee;
        private String receivingAddressTelNumber;
        private String receivingAddressDistrict;
        private String receivingDetailedAddress;
        private List<ShopOrCommodityBean> shopOrCommodity; // 订单中的商品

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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(String orderPrice) {
            this.orderPrice = orderPrice;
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

        public long getDistancePayTime() {
            return distancePayTime;
        }

        public void setDistancePayTime(long distancePayTime) {
            this.distancePayTime = distancePayTime;
        }

        public float getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(float totalPrice) {
            this.totalPrice = totalPrice;
        }

        public float getTotalFreight() {
            return totalFreight;
        }

        public void setTotalFreight(float totalFreight) {
            this.totalFreight = totalFreight;
        }

        public float getTotalImportDuty() {
            return totalImportDuty;
        }

        public void setTotalImportDuty(float totalImportDuty) {
            this.totalImportDuty = totalImportDuty;
        }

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

        public List<ShopOrCommodityBean> getShopOrCommodity() {
            return shopOrCommodity;
        }

        public void setShopOrCommodity(List<ShopOrCommodityBean> shopOrCommodity) {
            this.shopOrCommodity = shopOrCommodity;
        }

        public static class ShopOrCommodityBean implements Serializable {
            private int userId; // 买家id
            private int status; // 0 待发货，1 待收货，2/5 交易成功，3 待评价，4/6/7/8 退款售后
            private int num;
            private String speName;
            private String expressCode;
            private String expressNumber;
            private CommodityBean commodity;
            private boolean ui_choused; // 是否勾选（界面状态）
            private boolean ui_clickthisSingle; // 是否为点开详情的那一件（界面状态）

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getSpeName() {
                return speName;
            }

            public void setSpeName(String speName) {
                this.speName = speName;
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

            public CommodityBean getCommodity() {
                return commodity;
            }

            public void setCommodity(CommodityBean commodity) {
                this.commodity = commodity;
            }

            public boolean isUi_choused() {
                return ui_choused;
            }

            public void setUi_choused(boolean ui_choused) {
                this.ui_choused = ui_choused;
            }

            public boolean isUi_clickthisSingle() {
                return ui_clickthisSingle;
            }

            public void setUi_clickthisSingle(boolean ui_clickthisSingle) {
                this.ui_clickthisSingle = ui_clickthisSingle;
            }

            public static class CommodityBean implements Serializable {
                private String name;
                private String imgUrl;
                private String price;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }
            }
        }
    }
}
