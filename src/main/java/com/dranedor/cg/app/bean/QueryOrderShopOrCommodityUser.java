/*
 * Holds one page of a buyer's orders in four nested levels. Each order (ResultBean) groups its
 * lines by shop (ShopOrCommodityBean), each shop group lists its items (CommodityBean), and each
 * item carries a goods snapshot (GoodsBean). The outer class adds the order list and a
 * BaseResponse.PageBean to what BaseResponse already carries. All four nested classes implement
 * Serializable, and they must stay that way: Java serialization walks every reachable field and
 * throws NotSerializableException on the first non-serializable one. The classes hold data only,
 * through plain getters and setters with no checks.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** 买家订单列表（分页），订单按店铺分组。 */
public class QueryOrderShopOrCommodityUser extends BaseResponse {
    /**
     * Orders on this page. It stays null until setResult is called, so check it before iterating.
     */
    private List<ResultBean> result;
    /**
     * Paging details for this page, typed by the class nested in BaseResponse.
     */
    private BaseResponse.PageBean page;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public BaseResponse.PageBean getPage() {
        return page;
    }

    public void setPage(BaseResponse.PageBean page) {
        this.page = page;
    }

    /** One order; passed to the order screens as a Serializable. */
    public static class ResultBean implements Serializable {
        private int id;
        private int userId;
        private String orderNumber;
        /**
         * The order total is kept as text, unlike the float amounts in the shop groups, so parse
         * it before doing arithmetic or comparing it with them.
         */
        private String orderPrice;
        /**
         * An int left unset reads 0, which here already means "awaiting payment", so a bare new
         * ResultBean looks unpaid rather than unknown.
         */
        private int payStatus; // 0 待付款，1 已付款
        private List<ShopOrCommodityBean> shopOrCommodity; // 按店铺分组的商品

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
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

        public List<ShopOrCommodityBean> getShopOrCommodity() {
            return shopOrCommodity;
        }

        public void setShopOrCommodity(List<ShopOrCommodityBean> shopOrCommodity) {
            this.shopOrCommodity = shopOrCommodity;
        }

        /**
         * One shop's share of an order: the shop's own money totals plus the items bought from it.
         */
        public static class ShopOrCommodityBean implements Serializable {
            private String name; // 店铺名
            /**
             * Stored as float, which holds most decimal fractions only approximately (0.1f is
             * about 0.100000001), so round to two places when formatting. Summing many of these
             * can drift by fractions of a cent.
             */
            private float price;
            private double deductionIntegral; // 使用的积分
            /**
             * totalFreight and totalImportDuty here are shop-level values with the same names as
             * the per-item fields in CommodityBean. Nothing in these classes sums the items into
             * the shop totals or keeps the two in step.
             */
            private float totalFreight;
            private float totalImportDuty;
            /**
             * Stays null until set. Note the name clash: this getCommodity returns a list of
             * items, while CommodityBean.getCommodity returns a single GoodsBean.
             */
            private List<CommodityBean> commodity;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public float getPrice() {
                return price;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public double getDeductionIntegral() {
                return deductionIntegral;
            }

            public void setDeductionIntegral(double deductionIntegral) {
                this.deductionIntegral = deductionIntegral;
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

            public List<CommodityBean> getCommodity() {
                return commodity;
            }

            public void setCommodity(List<CommodityBean> commodity) {
                this.commodity = commodity;
            }

            /** One ordered item. */
            public static class CommodityBean implements Serializable {
                /**
                 * This is the order-line id, which is distinct from the outer ResultBean id. Don't
                 * use one where the other is expected.
                 */
                private int id; // 订单商品id
                private int orderId;
                /**
                 * A fresh CommodityBean reads status 0, which is one of the listed states, so a
                 * bean not filled from a response will show that state.
                 */
                private int status; // 0 待发货，1 待收货，2 交易成功，3 待评价，4-8 退款售后
                private int num;
                private String speName;
                private String expressCode;
                private String expressNumber;
                /**
                 * The item's price, freight and duty are floats, so the same rounding caveat as
                 * the shop-level price applies.
                 */
                private float totalPrice;
                private float totalFreight;
                private float totalImportDuty;
                private GoodsBean commodity; // 商品快照
                /**
                 * These three UI fields are not transient. When the object is serialized they
                 * travel with it, so the receiving side sees the sender's checked and detail flags
                 * and remaining time.
                 */
                private boolean choused; // 是否勾选（界面状态）
                private boolean ui_typetwo_detail; // 是否为点开详情的那一件（界面状态）
                /**
                 * Kept as a long because milliseconds overflow an int past 2,147,483,647 ms, about
                 * 24.8 days.
                 */
                private long distanceRefundTimeMS; // 退款处理剩余毫秒（界面状态）

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getOrderId() {
                    return orderId;
                }

                public void setOrderId(int orderId) {
                    this.orderId = orderId;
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

                public GoodsBean getCommodity() {
                    return commodity;
                }

                public void setCommodity(GoodsBean commodity) {
                    this.commodity = commodity;
                }

                /**
                 * A boolean getter named with "is" as the JavaBeans convention expects, so tools
                 * that read properties will see the name "choused".
                 */
                public boolean isChoused() {
                    return choused;
                }

                public void setChoused(boolean choused) {
                    this.choused = choused;
                }

                public boolean isUi_typetwo_detail() {
                    return ui_typetwo_detail;
                }

                public void setUi_typetwo_detail(boolean ui_typetwo_detail) {
                    this.ui_typetwo_detail = ui_typetwo_detail;
                }

                public long getDistanceRefundTimeMS() {
                    return distanceRefundTimeMS;
                }

                public void setDistanceRefundTimeMS(long distanceRefundTimeMS) {
                    this.distanceRefundTimeMS = distanceRefundTimeMS;
                }

                /**
                 * A snapshot of the goods as ordered. Here price is text, while the item's totals
                 * above are floats.
                 */
                public static class GoodsBean implements Serializable {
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
}
