/*
 * Holds one page of reward tasks as a list of ResultBean. The outer response, ResultBean and the
 * nested UserBean all implement Serializable, so a whole task, including its participant list, can
 * be written into a Bundle. Each task holds a poster, status, content, place, count and price, a
 * validity window given as two strings, a participant count and list, and media given by imgType
 * plus a URL string.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** A page of reward tasks (任务赚赏); ResultBean travels in a Bundle to the detail screen. */
public class Rwzs extends BaseResponse implements Serializable {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Java serialization needs every field to be serializable. All fields here are primitives,
     * strings or lists of the Serializable UserBean, so a new field of a non-serializable type
     * would make putting the bean in a Bundle fail at runtime.
     */
    public static class ResultBean implements Serializable {
        private int id;
        private int userId; // poster
        private int status; // 0 open, 1 ended
        private int isParticipate; // 1 the viewer can still join, 0 joined
        private String content;
        private String address;
        /**
         * num is an int count. price is a double, so an amount such as 0.1 is held only
         * approximately.
         */
        private int num;
        private double price;
        /**
         * The validity dates are strings; nothing here parses them or checks that the start comes
         * before the end.
         */
        private String validityStartDate;
        private String validityEndDate;
        /**
         * participateNum is a separate field from the participate list, and nothing here keeps it
         * equal to participate.size().
         */
        private int participateNum;
        private List<UserBean> participate;
        private int imgType; // 0 images, 1 video
        private String imgPathUrl; // image urls joined by ',' or the video url
        /**
         * coverPathUrl is held apart from imgPathUrl as its own URL.
         */
        private String coverPathUrl;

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIsParticipate() {
            return isParticipate;
        }

        public void setIsParticipate(int isParticipate) {
            this.isParticipate = isParticipate;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public double getPrice() {
            return price;
        }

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

        public int getParticipateNum() {
            return participateNum;
        }

        public void setParticipateNum(int participateNum) {
            this.participateNum = participateNum;
        }

        public List<UserBean> getParticipate() {
            return participate;
        }

        public void setParticipate(List<UserBean> participate) {
            this.participate = participate;
        }

        public int getImgType() {
            return imgType;
        }

        public void setImgType(int imgType) {
            this.imgType = imgType;
        }

        /**
         * Returns the raw joined string. With imgType 0, split it on ',' (for example,
         * "a.jpg,b.jpg" gives two URLs); with imgType 1, use it whole as the video URL.
         */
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

        /**
         * UserBean is Serializable too, so the participant list survives being put in a Bundle
         * along with its task.
         */
        public static class UserBean implements Serializable {
            private int userId;
            private String userHeadPortraitPath;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserHeadPortraitPath() {
                return userHeadPortraitPath;
            }

            public void setUserHeadPortraitPath(String userHeadPortraitPath) {
                this.userHeadPortraitPath = userHeadPortraitPath;
            }
        }
    }
}
