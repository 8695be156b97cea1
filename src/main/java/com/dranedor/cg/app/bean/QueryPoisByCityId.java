/*
 * Holds one page of residential estates in a city, with BaseResponse.PageBean for paging. Each
 * ResultBean is one estate: its name, address, coordinates as strings, the isAdd flag and a
 * selected flag that the screen toggles. Only ResultBean implements Serializable. Because selected
 * is not transient, a selection made before serializing an entry is still there after it is read
 * back.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** 城市内的小区列表（分页）。 */
public class QueryPoisByCityId extends BaseResponse {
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

    /** One estate; returned to the caller as a Serializable extra. */
    public static class ResultBean implements Serializable {
        private int id;
        private String name;
        private String address;
        /**
         * Coordinates arrive as strings. Double.parseDouble throws NumberFormatException on empty
         * or malformed text and NullPointerException on null, so guard before converting.
         */
        private String lat;
        private String lng;
        /**
         * An unset int reads 0, which here already means "joined, not selectable", so only trust
         * this after filling it from a response.
         */
        private int isAdd; // 0 已加入（不可选）
        private boolean selected; // 是否选中（界面状态）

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

        public int getIsAdd() {
            return isAdd;
        }

        public void setIsAdd(int isAdd) {
            this.isAdd = isAdd;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
