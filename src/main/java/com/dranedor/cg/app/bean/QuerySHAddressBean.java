/*
 * Holds one page of delivery addresses, with BaseResponse.PageBean for paging. Each ResultBean is
 * one address: the consignee and phone, a city id with its region text, the street detail,
 * coordinates as doubles and the isDefault flag. ResultBean implements Serializable and has only
 * primitive and String fields, so an address can be written out and read back intact.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** 收货地址列表（分页）。 */
public class QuerySHAddressBean extends BaseResponse {
    /**
     * Stays null until setResult is called.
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

    /** One address; passed to the edit screen as a Serializable. */
    public static class ResultBean implements Serializable {
        private int id;
        private String consignee; // 收货人
        /**
         * Kept as text so that leading zeros and any plus sign survive.
         */
        private String telNum;
        private int cityId;
        /**
         * The region text is stored apart from cityId, and nothing here keeps the two matched. Set
         * both when the city changes.
         */
        private String cityComName; // 省市区
        private String detailedAddress;
        /**
         * An unset double reads 0.0, which is also a valid latitude and longitude, so 0.0 alone
         * cannot mark a missing location.
         */
        private double lat;
        private double lng;
        /**
         * An unset int reads 0, which here already means "default address", so a freshly built
         * address looks like the default until this is set explicitly.
         */
        private int isDefault; // 0 默认地址

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getTelNum() {
            return telNum;
        }

        public void setTelNum(String telNum) {
            this.telNum = telNum;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCityComName() {
            return cityComName;
        }

        public void setCityComName(String cityComName) {
            this.cityComName = cityComName;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }

        public void setDetailedAddress(String detailedAddress) {
            this.detailedAddress = detailedAddress;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }
    }
}
