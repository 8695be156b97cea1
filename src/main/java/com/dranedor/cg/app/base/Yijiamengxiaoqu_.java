/*
 * Holds the answer listing the estates a user has joined: BaseResponse status plus a list of
 * ResultBean. The list is null until something sets it, so a caller checks it before iterating.
 */
package com.dranedor.cg.app.base;

import java.util.List;

/** 用户已加盟的小区列表（queryUserAddPoisByUserId）。 */
public class Yijiamengxiaoqu_ extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /** One joined estate; lat/lng come as text and are parsed by the caller. */
    public static class ResultBean {
        private String name; // 小区名
        private String address; // 地址
        /**
         * Because lat and lng arrive as text, a caller parsing them, as with
         * Double.parseDouble("31.2"), has to handle null, empty or malformed values itself.
         */
        private String lat;
        private String lng;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
