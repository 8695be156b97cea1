/*
 * Models the post feed returned by the server: a list of ResultBean posts, each with its author,
 * text, creation time, media as ImgsBean items, likes as FavortItem and comments as CommentItem.
 * The outer response, the posts and the media items all implement Serializable. The FavortItem and
 * CommentItem elements reached through the lists must therefore be serializable too, or
 * serializing a post fails. Apart from one client-only flag, every field is a plain server value
 * with a getter and a setter.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.circle.bean.CommentItem;
import com.dranedor.cg.app.circle.bean.FavortItem;

import java.io.Serializable;
import java.util.List;

/** 社圈动态（帖子）列表。 */
public class Association extends BaseResponse implements Serializable {
    /**
     * Left null when the reply has no result list.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /** One post; passed in Intents, so it and its lists must stay Serializable. */
    public static class ResultBean implements Serializable {
        private int id; // 帖子id
        private int userId; // 发帖人id
        private String userNickName;
        private String userHeadPortraitPathUrl;
        private String content;
        private String createTime;
        /**
         * Check imgsType before reading imgs, because the same list holds either pictures or a
         * video.
         */
        private int imgsType; // -1 纯文字，0 图片，1 视频
        private List<ImgsBean> imgs;
        /**
         * fabNum is a counter kept apart from the fab list, so code that adds or removes a like
         * has to update both.
         */
        private int fabNum; // 点赞数
        /**
         * An int code rather than a boolean, so checks compare it against numeric values.
         */
        private int isUserFab; // 0 已点赞，1 未点赞
        private List<FavortItem> fab; // 点赞列表
        /**
         * evaluateNum and the evaluate list are separate, so adding a comment locally means
         * updating both.
         */
        private int evaluateNum; // 评论数
        private List<CommentItem> evaluate; // 评论列表
        /**
         * followed is text, so it is compared as a string.
         */
        private String followed; // "0" 未关注
        /**
         * Starts false for every parsed post. Because it is not transient, its value also travels
         * with the post when the post is serialized.
         */
        private boolean expand; // 正文是否展开（仅本地）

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

        public int getImgsType() {
            return imgsType;
        }

        public void setImgsType(int imgsType) {
            this.imgsType = imgsType;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }

        public int getFabNum() {
            return fabNum;
        }

        public void setFabNum(int fabNum) {
            this.fabNum = fabNum;
        }

        public int getIsUserFab() {
            return isUserFab;
        }

        public void setIsUserFab(int isUserFab) {
            this.isUserFab = isUserFab;
        }

        public List<FavortItem> getFab() {
            return fab;
        }

        public void setFab(List<FavortItem> fab) {
            this.fab = fab;
        }

        public int getEvaluateNum() {
            return evaluateNum;
        }

        public void setEvaluateNum(int evaluateNum) {
            this.evaluateNum = evaluateNum;
        }

        public List<CommentItem> getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(List<CommentItem> evaluate) {
            this.evaluate = evaluate;
        }

        public String getFollowed() {
            return followed;
        }

        public void setFollowed(String followed) {
            this.followed = followed;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        /**
         * The nested media model used for this feed's imgs list. AssociationImgBean has the same
         * two fields but is a separate class, so the two cannot be used in place of each other.
         */
        public static class ImgsBean implements Serializable {
            private String pathUrl; // 图片或视频地址
            private String coverPathUrl; // 视频封面

            public String getPathUrl() {
                return pathUrl;
            }

            public void setPathUrl(String pathUrl) {
                this.pathUrl = pathUrl;
            }

            public String getCoverPathUrl() {
                return coverPathUrl;
            }

            public void setCoverPathUrl(String coverPathUrl) {
                this.coverPathUrl = coverPathUrl;
            }
        }
    }
}
