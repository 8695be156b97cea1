/*
 * Holds the detail response for goods: result is a list of ResultBean, each one item with price,
 * freight and tax figures, stock and sales counts, type names, spec ids, two image lists,
 * evaluations and its shop with a user. ResultBean and its nested ImageBean and ShopBean implement
 * Serializable, so one item can be handed on whole. Several int fields are codes whose meaning
 * sits in the comments beside them, and some of them use 0 for the positive state.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** 商品详情。 */
public class QueryShopGoodDetailById extends BaseResponse {
    /**
     * The accessors pass the list itself; a fresh instance holds null, so check for null or empty
     * before taking an element.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /** The goods; passed between screens as a Serializable. */
    public static class ResultBean implements Serializable {
        private int id;
        private int shopId;
        private String name;
        /**
         * Boxed Double, unlike the other number fields, so it can be null; unboxing a null, as in
         * price * 2, throws NullPointerException, so check it first.
         */
        private Double price;
        /**
         * A String while price is a Double, so comparing the two needs Double.parseDouble, which
         * throws NumberFormatException on non-numeric text.
         */
        private String oldPrice;
        /**
         * Holds a cap for the whole item, unlike the per-piece value in the cart entries of
         * QueryShopCarNewBean, so the two are not interchangeable.
         */
        private double deductionIntegral; // 最多可抵扣积分
        private float freight;
        /**
         * A fresh instance holds 0, so until this is set the goods read as seller-paid freight.
         */
        private int freightType; // 0 卖家承担运费
        private float importDuty; // 进口税
        /**
         * Any value other than 0 and 1, negative ones included, falls into the last group: unit 2
         * and unit -1 both read as 件.
         */
        private int unit; // 0 台，1 套，其他 件
        private int stockNum;
        private int sellingNum; // 月销量
        private int status;
        private int applyState;
        private int countryId;
        private String countryName;
        private int commodityTypeId;
        private String commodityTypeName;
        private int shopCommodityTypeId;
        private String shopCommodityTypeName;
        /**
         * Same comma-separated form as the cart entry's speId; the spe list below holds spec
         * objects, and nothing here ties the ids in this string to that list.
         */
        private String speId; // 规格id，逗号分隔
        private String speName;
        private String introduce;
        /**
         * The sense is inverted: 0 means collected, so a fresh instance, which holds 0, reads as
         * collected until the field is set.
         */
        private int isCollection; // 0 已收藏
        /**
         * Same 0-means-yes convention as isCollection, with the same default of 0 on a fresh
         * instance.
         */
        private int isDirectSeeding; // 0 正在直播
        private int dsId; // 直播id
        /**
         * Both image lists use ImageBean, and either may be null on a fresh instance.
         */
        private List<ImageBean> images; // 轮播图
        private List<ImageBean> introduceImgs; // 详情图
        /**
         * spe, evaluate and shop.user hold types from SpecAddBean, GoodReplyBean and User; writing
         * this object with Java serialization reaches all of them, so those types must be
         * Serializable too, or the write throws NotSerializableException whenever the fields are
         * non-null.
         */
        private List<SpecAddBean.ResultBean> spe; // 规格
        private List<GoodReplyBean.ResultBean> evaluate; // 评价
        /**
         * Nested shop data; it repeats the shop id, which nothing checks against shopId above.
         */
        private ShopBean shop;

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

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(String oldPrice) {
            this.oldPrice = oldPrice;
        }

        public double getDeductionIntegral() {
            return deductionIntegral;
        }

        public void setDeductionIntegral(double deductionIntegral) {
            this.deductionIntegral = deductionIntegral;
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

        public int getUnit() {
            return unit;
        }

        public void setUnit(int unit) {
            this.unit = unit;
        }

        public int getStockNum() {
            return stockNum;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        public int getSellingNum() {
            return sellingNum;
        }

        public void setSellingNum(int sellingNum) {
            this.sellingNum = sellingNum;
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

        public int getCommodityTypeId() {
            return commodityTypeId;
        }

        public void setCommodityTypeId(int commodityTypeId) {
            this.commodityTypeId = commodityTypeId;
        }

        public String getCommodityTypeName() {
            return commodityTypeName;
        }

        public void setCommodityTypeName(String commodityTypeName) {
            this.commodityTypeName = commodityTypeName;
        }

        public int getShopCommodityTypeId() {
            return shopCommodityTypeId;
        }

        public void setShopCommodityTypeId(int shopCommodityTypeId) {
            this.shopCommodityTypeId = shopCommodityTypeId;
        }

        public String getShopCommodityTypeName() {
            return shopCommodityTypeName;
        }

        public void setShopCommodityTypeName(String shopCommodityTypeName) {
            this.shopCommodityTypeName = shopCommodityTypeName;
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

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public int getIsDirectSeeding() {
            return isDirectSeeding;
        }

        public void setIsDirectSeeding(int isDirectSeeding) {
            this.isDirectSeeding = isDirectSeeding;
        }

        public int getDsId() {
            return dsId;
        }

        public void setDsId(int dsId) {
            this.dsId = dsId;
        }

        public List<ImageBean> getImages() {
            return images;
        }

        public void setImages(List<ImageBean> images) {
            this.images = images;
        }

        public List<ImageBean> getIntroduceImgs() {
            return introduceImgs;
        }

        public void setIntroduceImgs(List<ImageBean> introduceImgs) {
            this.introduceImgs = introduceImgs;
        }

        public List<SpecAddBean.ResultBean> getSpe() {
            return spe;
        }

        public void setSpe(List<SpecAddBean.ResultBean> spe) {
            this.spe = spe;
        }

        public List<GoodReplyBean.ResultBean> getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(List<GoodReplyBean.ResultBean> evaluate) {
            this.evaluate = evaluate;
        }

        public ShopBean getShop() {
            return shop;
        }

        public void setShop(ShopBean shop) {
            this.shop = shop;
        }

        /**
         * Two strings per image; the bean derives neither pathUrl from path nor the reverse, so
         * each has to be set on its own.
         */
        public static class ImageBean implements Serializable {
            private String path;
            private String pathUrl;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getPathUrl() {
                return pathUrl;
            }

            public void setPathUrl(String pathUrl) {
                this.pathUrl = pathUrl;
            }
        }

        /**
         * Its fields match the shop part of the cart's ResultBean in QueryShopCarNewBean, but it
         * is a separate class, so a change to one does not reach the other.
         */
        public static class ShopBean implements Serializable {
            private int id;
            private String name;
            private String img;
            private int buyerNum;
            private int commodityNum;
            private String manCommodity;
            private int menModel;
            /**
             * Serializing ShopBean writes this field whenever it is non-null, so its type has to
             * be Serializable as well.
             */
            private User.ResultBean user;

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

            public User.ResultBean getUser() {
                return user;
            }

            public void setUser(User.ResultBean user) {
                this.user = user;
            }
        }
    }
}
