/*
 * Holds the reviews for order items under a BaseResponse. Each ResultBean is one review: the
 * reviewer's nickname and avatar URL, the text, its creation time, the seller's reply, and any
 * attached images as ImgBean entries, each holding both a path and a pathUrl. None of these
 * classes implements Serializable, so they cannot go through Java serialization as they stand.
 * Adding that means marking both ResultBean and ImgBean.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 订单商品的评价。 */
public class QueryPingJiaInOrder extends BaseResponse {
    /**
     * Stays null until setResult is called.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private int id;
        private String userNickName;
        private String userHeadPortraitPathUrl;
        private String content;
        /**
         * Kept as text in whatever form it arrived. Parse it before sorting or comparing, because
         * string order matches time order only for fixed-width formats.
         */
        private String createTime;
        private String shopSeply; // 卖家回复
        /**
         * May be null when a review has no pictures. Check it before iterating.
         */
        private List<ImgBean> img;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public String getUserHeadPortraitPathUrl() {
            return userHeadPortraitPathUrl;
        }

        public void setUserHeadPortraitPathUrl(String userHeadPortraitPathUrl) {
            this.userHeadPortraitPathUrl = userHeadPortraitPathUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getShopSeply() {
            return shopSeply;
        }

        public void setShopSeply(String shopSeply) {
            this.shopSeply = shopSeply;
        }

        public List<ImgBean> getImg() {
            return img;
        }

        public void setImg(List<ImgBean> img) {
            this.img = img;
        }

        /**
         * Holds path and pathUrl side by side. Neither is computed from the other here, so set
         * both when changing an image.
         */
        public static class ImgBean {
            private String path;
            private String pathUrl;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getPathUrl() {
                return pathUrl;
            }

            public void setPathUrl(String pathUrl) {
                this.pathUrl = pathUrl;
            }
        }
    }
}
