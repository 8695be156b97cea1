/*
 * Holds a product's price and stock settings as one Serializable object: sale price and optional
 * original price, selling unit, stock count, import duty and country of origin. Unit and country
 * each come as an id plus a display name, set separately.
 */
package com.dranedor.cg.app.bean;

import java.io.Serializable;

/** 商品的价格与库存设置，在发布页与价格库存页之间通过 Bundle 传递。 */
public class PriceKuCunBean implements Serializable {
    /**
     * A float, so 19.99 is stored as about 19.9899997; round to two places before display or
     * comparison.
     */
    private float price;
    /**
     * Kept as text, unlike price, so a screen must parse it before comparing the two.
     */
    private String oldPrice; // 原价，可为空
    private int unitId;
    private String unitName;
    private int stockNum; // 库存
    private float importDuty; // 进口税
    private int countryId;
    private String countryName;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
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
}
