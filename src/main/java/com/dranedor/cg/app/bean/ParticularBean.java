/*
 * Carries the details of one activity with its own code, msg and result fields instead of the
 * shared base response. Each ResultBean gives the organizer, title and text, image URLs, time
 * span, place and sign-up counts. Every value except code arrives as a string, so a screen that
 * needs numbers or times must parse them and handle a failed parse.
 */
package com.dranedor.cg.app.bean;

import java.util.List;

/** 活动详情。 Unlike the other answers, its code is read as a number. */
public class ParticularBean {
    /**
     * A primitive int, so an answer without a code leaves it at 0.
     */
    private int code;
    private String msg;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String userId; // 发起人id
        private String title;
        private String content;
        /**
         * One string holds all the images: "a.jpg,b.jpg" splits into two URLs, and a single image
         * has no comma at all.
         */
        private String imgPathUrl; // 多张以逗号分隔
        /**
         * Times are plain strings in the sender's format; nothing here parses or checks them.
         */
        private String startTime;
        private String endTime;
        private String site;
        /**
         * Both counts are strings, so "5" and "20" must be parsed before comparing; compared as
         * text, "5" sorts after "20".
         */
        private String applyPeopleNumber; // 已报名人数
        private String overallPeopleNumber; // 总人数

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
