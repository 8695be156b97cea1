/*
 * Holds one page of a recommended-video response: a list of posts and the paging data inherited
 * from the base response type. Each post has its text, the author's nick and avatar, and a list of
 * media entries, each pairing a video address with its cover image address. It is only a data
 * holder, with plain getters and setters and no checks.
 */
package com.dranedor.cg.app.liveing;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** A page of recommended video posts. */
public class PreferredVideoBean extends BaseResponse {
    /**
     * The posts on this page; it may be null when the response carries none.
     */
    private List<ResultBean> result;
    /**
     * Paging information used to request the next page.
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

    /**
     * One post: text content, author display data and attached media.
     */
    public static class ResultBean {
        private String content;
        private String userNickName;
        private String userHeadPortraitPathUrl;
        /**
         * The media entries of the post; each is a video with its cover image.
         */
        private List<ImgsBean> imgs;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }

        /**
         * One media entry, a video together with its cover image.
         */
        public static class ImgsBean {
            private String pathUrl; // the video
            /**
             * Address of the still image shown in place of the video.
             */
            private String coverPathUrl;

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
