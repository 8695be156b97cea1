/*
 * Describes one page of live rooms and recorded videos: result holds the entries and page carries
 * paging data as a BaseResponse.PageBean. ResultBean is declared Serializable on its own, so a
 * single entry can be passed without its page wrapper. Most state fields are int codes rather than
 * booleans, and several use 0 for the positive case.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** 直播/视频列表（分页）。 */
public class DirectSeeding extends BaseResponse {
    private List<ResultBean> result;
    /**
     * Stays null if never set, so check it for null before reading paging data from it.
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

    /** One live room or recorded video; passed in Intents, hence Serializable. */
    public static class ResultBean implements Serializable {
        private int id; // 直播id
        private String roomId; // 聊天室id
        private int type; // 0 视频，1 图片
        private int seedingType; // 0 直播，1 录播
        /**
         * status, seedingType, isUserFab and isFollow all use 0 for the positive case (live, live
         * stream, liked, followed), so a test such as status == 0 means the room is live now.
         */
        private int status; // 0 直播中，1 未直播
        private String coverPathUrl; // 封面
        private String httpPullUrl; // 视频/录播地址
        private String rtmpPullUrl; // 直播拉流地址
        private String shopName;
        /**
         * Latitude and longitude arrive as Strings, so any distance math must parse them first,
         * and Double.parseDouble throws NumberFormatException on an empty or malformed value.
         */
        private String lat;
        private String lng;
        /**
         * Stored as a long because millisecond counts quickly pass int's limit: 2,147,483,647 ms
         * is only about 24.8 days.
         */
        private long createTime; // 毫秒
        /**
         * These counters are snapshots that change only through their setters, so after a like or
         * a comment the new value must be written here for the entry to stay current.
         */
        private int popleNum; // 观看人数
        private int fabNum; // 喜欢数
        private int evaluateNum; // 评论数
        /**
         * Reversed from a boolean reading: isUserFab == 0 means the current user has already liked
         * this entry, and 1 means they have not.
         */
        private int isUserFab; // 0 已点赞，1 未点赞
        private int isFollow; // 0 已关注主播，1 未关注
        /**
         * Java serialization of a ResultBean also writes this object, so the entry serializes only
         * if User.ResultBean supports it.
         */
        private User.ResultBean user; // 主播

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSeedingType() {
            return seedingType;
        }

        public void setSeedingType(int seedingType) {
            this.seedingType = seedingType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCoverPathUrl() {
            return coverPathUrl;
        }

        public void setCoverPathUrl(String coverPathUrl) {
            this.coverPathUrl = coverPathUrl;
        }

        public String getHttpPullUrl() {
            return httpPullUrl;
        }

        public void setHttpPullUrl(String httpPullUrl) {
            this.httpPullUrl = httpPullUrl;
        }

        public String getRtmpPullUrl() {
            return rtmpPullUrl;
        }

        public void setRtmpPullUrl(String rtmpPullUrl) {
            this.rtmpPullUrl = rtmpPullUrl;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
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

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getPopleNum() {
            return popleNum;
        }

        public void setPopleNum(int popleNum) {
            this.popleNum = popleNum;
        }

        public int getFabNum() {
            return fabNum;
        }

        public void setFabNum(int fabNum) {
            this.fabNum = fabNum;
        }

        public int getEvaluateNum() {
            return evaluateNum;
        }

        public void setEvaluateNum(int evaluateNum) {
            this.evaluateNum = evaluateNum;
        }

        public int getIsUserFab() {
            return isUserFab;
        }

        public void setIsUserFab(int isUserFab) {
            this.isUserFab = isUserFab;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public User.ResultBean getUser() {
            return user;
        }

        public void setUser(User.ResultBean user) {
            this.user = user;
        }
    }
}
