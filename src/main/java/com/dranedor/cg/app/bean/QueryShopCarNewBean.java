/*
 * Holds one paged cart response as a three-level tree: result lists shops, each shop lists its
 * cart entries in shoppingCart, and each entry carries a snapshot of its goods in commodity. page
 * sits beside result with the paging data, so result holds only what this one response carried.
 * The shop level mixes received fields with screen-side state (the choosed flag and the ui_
 * fields). Every nested type implements Serializable, so a shop can be written out together with
 * its entries and their goods.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** 购物车（分页），按店铺分组；确认订单页也用它承载要购买的商品。 */
public class QueryShopCarNewBean extends BaseResponse {
    /**
     * The getter and setter hand over this list itself rather than a copy, so adding or removing
     * shops through getResult changes this bean for every holder of it; on a fresh instance it is
     * null.
     */
    private List<ResultBean> result;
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

    /** One shop with its cart entries. The ui_ fields are filled in by the order screens. */
    public static class ResultBean implements Serializable {
        /**
         * This is the shop id, while userId below is a separate id; each entry repeats a shopId of
         * its own, and nothing in the bean checks that it equals this one.
         */
        private int id; // 店铺id
        private String name;
        private String img;
        private int userId; // 店主id
        private int buyerNum;
        private int commodityNum;
        private String manCommodity;
        private int menModel;
        /**
         * This flag is independent of each entry's own choosed flag and the setters do not
         * propagate, so code that ticks a whole shop must also walk shoppingCart and set every
         * entry, and the reverse.
         */
        private boolean choosed; // 是否勾选
        /**
         * Null on a fresh instance. Writing a shop out with Java serialization also writes this
         * list and every entry with its commodity, so the list object and those types must stay
         * Serializable, or the write throws NotSerializableException.
         */
        private List<ShoppingCartBean> shoppingCart;
        /**
         * The bean never computes any ui_ field, so each one keeps whatever was last stored
         * through its setter, and the floats start at 0 on a fresh instance.
         */
        private String ui_liuYan; // 买家留言
        /**
         * As a float it keeps about seven significant digits, and decimal amounts such as 0.1 are
         * not exact in binary, so a subtotal built from many prices can be off in the last cent;
         * round when formatting.
         */
        private float ui_totoalPrice; // 小计
        private float ui_yunFei; // 运费
        private float ui_jinKouShui; // 进口税

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getBuyerNum() {
            return buyerNum;
        }

        public void setBuyerNum(int buyerNum) {
            this.buyerNum = buyerNum;
        }

        public int getCommodityNum() {
            return commodityNum;
        }

        public void setCommodityNum(int commodityNum) {
            this.commodityNum = commodityNum;
        }

        public String getManCommodity() {
            return manCommodity;
        }

        public void setManCommodity(String manCommodity) {
            this.manCommodity = manCommodity;
        }

        public int getMenModel() {
            return menModel;
        }

        public void setMenModel(int menModel) {
            this.menModel = menModel;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }

        public List<ShoppingCartBean> getShoppingCart() {
            return shoppingCart;
        }

        public void setShoppingCart(List<ShoppingCartBean> shoppingCart) {
            this.shoppingCart = shoppingCart;
        }

        public String getUi_liuYan() {
            return ui_liuYan;
        }

        public void setUi_liuYan(String ui_liuYan) {
            this.ui_liuYan = ui_liuYan;
        }

        public float getUi_totoalPrice() {
            return ui_totoalPrice;
        }

        public void setUi_totoalPrice(float ui_totoalPrice) {
            this.ui_totoalPrice = ui_totoalPrice;
        }

        public float getUi_yunFei() {
            return ui_yunFei;
        }

        public void setUi_yunFei(float ui_yunFei) {
            this.ui_yunFei = ui_yunFei;
        }

        public float getUi_jinKouShui() {
            return ui_jinKouShui;
        }

        public void setUi_jinKouShui(float ui_jinKouShui) {
            this.ui_jinKouShui = ui_jinKouShui;
        }

        public static class ShoppingCartBean implements Serializable {
            /**
             * A fresh entry also holds 0, so an entry whose id was never set cannot be told apart
             * from a buy-now entry.
             */
            private int id; // 购物车条目id（立即购买时为 0）
            private int commodityId;
            private int shopId;
            private int userId;
            private int num;
            /**
             * To get the single ids, split on the comma: "3,7" split on "," gives "3" and "7", and
             * a value without a comma gives one element.
             */
            private String speId; // 规格id，逗号分隔
            private String speName;
            private String createTime;
            /**
             * Because the value is per piece, the amount for the whole entry is this times num:
             * 2.5 per piece with num 3 gives 7.5. It is a double while the goods' prices here are
             * float, so mixed arithmetic is done in double.
             */
            private double deductionIntegral; // 每件可抵扣积分
            private boolean choosed;
            /**
             * Snapshot of the goods carried with this entry; its id and shopId duplicate
             * commodityId and shopId above, and nothing here keeps the pairs in step.
             */
            private GoodDetailBean commodity;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getCommodityId() {
                return commodityId;
            }

            public void setCommodityId(int commodityId) {
                this.commodityId = commodityId;
            }

            public int getShopId() {
                return shopId;
            }

            public void setShopId(int shopId) {
                this.shopId = shopId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getSpeId() {
                return speId;
            }

            public void setSpeId(String speId) {
                this.speId = speId;
            }

            public String getSpeName() {
                return speName;
            }

            public void setSpeName(String speName) {
                this.speName = speName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public double getDeductionIntegral() {
                return deductionIntegral;
            }

            public void setDeductionIntegral(double deductionIntegral) {
                this.deductionIntegral = deductionIntegral;
            }

            public boolean isChoosed() {
                return choosed;
            }

            public void setChoosed(boolean choosed) {
                this.choosed = choosed;
            }

            public GoodDetailBean getCommodity() {
                return commodity;
            }

            public void setCommodity(GoodDetailBean commodity) {
                this.commodity = commodity;
            }

            /**
             * Holds price, freight and importDuty as float, whereas the detail bean in
             * QueryShopGoodDetailById holds price as a boxed Double, so values moved between the
             * two need conversion.
             */
            public static class GoodDetailBean implements Serializable {
                private int id;
                private int shopId;
                private String name;
                private String imgUrl;
                private float price;
                private float freight;
                /**
                 * A fresh instance holds 0 here, which by the convention above already reads as
                 * seller-paid freight, so an unset value cannot be told apart from a real 0.
                 */
                private int freightType; // 0 卖家承担运费
                private float importDuty;
                private int countryId;
                private String countryName;
                private String speName;
                private int sellingNum;
                /**
                 * Nothing in these beans compares an entry's num with stockNum; any such limit is
                 * up to the caller.
                 */
                private int stockNum;
                private int status;
                private int applyState;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getShopId() {
                    return shopId;
                }

                public void setShopId(int shopId) {
                    this.shopId = shopId;
                }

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

                public float getPrice() {
                    return price;
                }

                public void setPrice(float price) {
                    this.price = price;
                }

                public float getFreight() {
                    return freight;
                }

                public void setFreight(float freight) {
                    this.freight = freight;
                }

                public int getFreightType() {
                    return freightType;
                }

                public void setFreightType(int freightType) {
                    this.freightType = freightType;
                }

                public float getImportDuty() {
                    return importDuty;
                }

                public void setImportDuty(float importDuty) {
                    this.importDuty = importDuty;
                }

                public int getCountryId() {
                    return countryId;
                }

                public void setCountryId(int countryId) {
                    this.countryId = countryId;
                }

                public String getCountryName() {
                    return countryName;
                }

                public void setCountryName(String countryName) {
                    this.countryName = countryName;
                }

                public String getSpeName() {
                    return speName;
                }

                public void setSpeName(String speName) {
                    this.speName = speName;
                }

                public int getSellingNum() {
                    return sellingNum;
                }

                public void setSellingNum(int sellingNum) {
                    this.sellingNum = sellingNum;
                }

                public int getStockNum() {
                    return stockNum;
                }

                public void setStockNum(int stockNum) {
                    this.stockNum = stockNum;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getApplyState() {
                    return applyState;
                }

                public void setApplyState(int applyState) {
                    this.applyState = applyState;
                }
            }
        }
    }
}
