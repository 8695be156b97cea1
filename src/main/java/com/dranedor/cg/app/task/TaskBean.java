/*
 * Holds one page of task records together with the paging data from BaseResponse.PageBean, while
 * ResultBean is a plain bean for a single task. Every field has a getter and setter with no
 * checks, so any value, null included, is stored as given. Both classes implement Serializable so
 * that a ResultBean can travel as an Intent extra, as the edit and publish screens read it under
 * "resultBean".
 */
package com.dranedor.cg.app.task;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A page of helper tasks; a ResultBean is also filled locally by the publish screens and passed on
 * to pay.
 */
public class TaskBean extends BaseResponse implements Serializable {
    /**
     * Stays null until set, so callers must check it before iterating.
     */
    private List<ResultBean> result;
    /**
     * Paging info for this page, of the same type the base response uses.
     */
    private BaseResponse.PageBean page;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Stores the list reference itself, so later changes to that list show through getResult.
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
     * One task; the publish screens fill it field by field before passing it on, so fields not yet
     * set keep Java defaults, 0 for numbers and null for text.
     */
    public static class ResultBean implements Serializable {
        /**
         * Stays 0 in a ResultBean that has not been given an id.
         */
        private int id;
        private int userId; // hirer
        private int acceptUserId; // 0 while nobody took the task
        private int status;
        private String title;
        private String content;
        private int industryId;
        private int identityId;
        /**
         * Text, unlike the numeric regionId, so a code with leading zeros keeps them.
         */
        private String cityId; // city code
        private int regionId; // district (ad) code
        private String address;
        private String roomAddress;
        /**
         * Degrees; 0 by default, which is also a real coordinate, so an unset location cannot be
         * told apart from one at 0,0.
         */
        private double latitude;
        private double longitude;
        private int num;
        /**
         * A double, so amounts built from sums can carry binary rounding error, e.g. 12.799999
         * instead of 12.8, until rounded.
         */
        private double price;
        /**
         * Kept as text; no date format is enforced here.
         */
        private String validityStartDate;
        private String validityEndDate;
        private int imgType; // 0 images, otherwise video
        private String img; // uploaded object names, joined by ','
        private String imgPathUrl;
        private String coverPathUrl;
        private String userNickName;
        private String userHeadPortraitPath;
        private String telNum;
        private String createTime;
        /**
         * Text, so a long order number keeps every digit.
         */
        private String orderNumber;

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

        public int getAcceptUserId() {
            return acceptUserId;
        }

        public void setAcceptUserId(int acceptUserId) {
            this.acceptUserId = acceptUserId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIndustryId() {
            return industryId;
        }

        public void setIndustryId(int industryId) {
            this.industryId = industryId;
        }

        public int getIdentityId() {
            return identityId;
        }

        public void setIdentityId(int identityId) {
            this.identityId = identityId;
        }

        public String getCityId() {
            return cityId;
        }

        /**
         * No check against regionId; the two can be set to disagree.
         */
        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public int getRegionId() {
            return regionId;
        }

        public void setRegionId(int regionId) {
            this.regionId = regionId;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRoomAddress() {
            return roomAddress;
        }

        public void setRoomAddress(String roomAddress) {
            this.roomAddress = roomAddress;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public int getNum() {
            return num;
        }

        /**
         * Accepts any int, zero and negatives included.
         */
        public void setNum(int num) {
            this.num = num;
        }

        public double getPrice() {
            return price;
        }

        /**
         * No rounding or range check; negative or many-decimal values are kept as given.
         */
        public void setPrice(double price) {
            this.price = price;
        }

        public String getValidityStartDate() {
            return validityStartDate;
        }

        public void setValidityStartDate(String validityStartDate) {
            this.validityStartDate = validityStartDate;
        }

        public String getValidityEndDate() {
            return validityEndDate;
        }

        public void setValidityEndDate(String validityEndDate) {
            this.validityEndDate = validityEndDate;
        }

        public int getImgType() {
            return imgType;
        }

        /**
         * Any nonzero value, not only 1, counts as video under the field's rule.
         */
        public void setImgType(int imgType) {
            this.imgType = imgType;
        }

        public String getImg() {
            return img;
        }

        /**
         * Takes the joined string as it is; no splitting or trimming happens here.
         */
        public void setImg(String img) {
            this.img = img;
        }

        public String getImgPathUrl() {
            return imgPathUrl;
        }

        public void setImgPathUrl(String imgPathUrl) {
            this.imgPathUrl = imgPathUrl;
        }

        public String getCoverPathUrl() {
            return coverPathUrl;
        }

        public void setCoverPathUrl(String coverPathUrl) {
            this.coverPathUrl = coverPathUrl;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public String getUserHeadPortraitPath() {
            return userHeadPortraitPath;
        }

        public void setUserHeadPortraitPath(String userHeadPortraitPath) {
            this.userHeadPortraitPath = userHeadPortraitPath;
        }

        public String getTelNum() {
            return telNum;
        }

        public void setTelNum(String telNum) {
            this.telNum = telNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }
    }
}
