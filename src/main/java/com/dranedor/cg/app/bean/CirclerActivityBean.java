/*
 * Holds one page of circle events: result lists the events, and page carries BaseResponse's paging
 * data. Only ResultBean is Serializable, so a single event can be put into an Intent but the whole
 * reply cannot. Every event field except id is a string, including the organiser id, coordinates,
 * times and head counts. Any comparison or arithmetic on them therefore needs parsing first.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** 社圈活动列表（分页）。 */
public class CirclerActivityBean extends BaseResponse {
    private List<ResultBean> result;
    /**
     * Reads the paging details as the shared BaseResponse.PageBean type.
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

    /** One event; passed to PublishActivity for editing, hence Serializable. */
    public static class ResultBean implements Serializable {
        private int id; // 活动id
        /**
         * userId is a string here while Association uses int ids, so matching it with a numeric
         * user id needs a conversion.
         */
        private String userId; // 发起人id
        private String title;
        private String content;
        /**
         * Several images share one string; splitting on commas gives the list, e.g. "a.jpg,b.jpg"
         * yields two addresses.
         */
        private String imgPathUrl; // 图片地址，多张以逗号分隔
        private String startTime; // yyyy-MM-dd HH:mm
        private String endTime;
        private String site; // 活动地点
        /**
         * lat and lng are strings and must be parsed to numbers before use as coordinates.
         */
        private String lat;
        private String lng;
        /**
         * Both counts are strings. A check for free places, such as 12 of 30 taken, needs both
         * parsed to ints first.
         */
        private String applyPeopleNumber; // 已报名人数
        private String overallPeopleNumber; // 总人数

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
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

        public String getImgPathUrl() {
            return imgPathUrl;
        }

        public void setImgPathUrl(String imgPathUrl) {
            this.imgPathUrl = imgPathUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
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

        public String getApplyPeopleNumber() {
            return applyPeopleNumber;
        }

        public void setApplyPeopleNumber(String applyPeopleNumber) {
            this.applyPeopleNumber = applyPeopleNumber;
        }

        public String getOverallPeopleNumber() {
            return overallPeopleNumber;
        }

        public void setOverallPeopleNumber(String overallPeopleNumber) {
            this.overallPeopleNumber = overallPeopleNumber;
        }
    }
}
