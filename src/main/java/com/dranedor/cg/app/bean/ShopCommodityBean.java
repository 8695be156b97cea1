/*
 * Holds one commodity's details together with its shop, image urls and spec groups, as a tree of
 * plain beans filled through setters and read through getters. No method computes anything. Each
 * getter hands back the stored field itself, so the lists and nested beans it returns are the
 * objects the bean keeps, and changes made through them show up in the bean. Unset fields keep
 * Java defaults: numbers read 0, and the strings, lists and shop read null, so callers must check
 * before use.
 */
package com.dranedor.cg.app.bean;

import java.io.Serializable;
import java.util.List;

/** A commodity with its shop, images and spec tree, as sent in a seckill detail. */
public class ShopCommodityBean implements Serializable {
    /**
     * This id belongs to the commodity itself; the nested ShopBean and its UserBean each keep
     * their own id.
     */
    private int id;
    private String name;
    private int status;
    private int applyState;
    private int countryId;
    private String countryName;
    /**
     * SubmitOrderBean.CommodityBean.price is documented as num * (price + freight + import duty),
     * so freight and importDuty feed that sum once per unit ordered.
     */
    private float freight;
    private int freightType;
    private float importDuty;
    private int sellingNum;
    private int stockNum;
    /**
     * speId is kept as a String, while every ShopCommoditySpeBean id is an int, so comparing the
     * two needs a conversion by the caller.
     */
    private String speId;
    /**
     * spe holds the spec groups at the top of the tree; each group carries its values in its own
     * childs list.
     */
    private List<ShopCommoditySpeBean> spe;
    private List<ImagesBean> images;
    /**
     * shop is a single nested object, not a list; while it is null, chains such as
     * getShop().getName() throw NullPointerException.
     */
    private ShopBean shop;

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

    public String getSpeId() {
        return speId;
    }

    public void setSpeId(String speId) {
        this.speId = speId;
    }

    /**
     * Returns the stored list itself, not a copy; it is null if setSpe was never called.
     */
    public List<ShopCommoditySpeBean> getSpe() {
        return spe;
    }

    public void setSpe(List<ShopCommoditySpeBean> spe) {
        this.spe = spe;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public ShopBean getShop() {
        return shop;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    /**
     * Every nested class implements Serializable, as the outer class does, because Java
     * serialization of a ShopCommodityBean must also write its images, its shop and the shop's
     * user.
     */
    public static class ImagesBean implements Serializable {
        private String pathUrl;

        public String getPathUrl() {
            return pathUrl;
        }

        public void setPathUrl(String pathUrl) {
            this.pathUrl = pathUrl;
        }
    }

    public static class ShopBean implements Serializable {
        private int id;
        private String name;
        private String img;
        private String manCommodity;
        private int menModel;
        private int buyerNum;
        private int commodityNum;
        private UserBean user;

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

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * UserBean keeps only the id of the shop's user; no name or avatar travels with it.
         */
        public static class UserBean implements Serializable {
            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
