/*
 * Carries one page of log rows for an ad, plus the paging data in BaseResponse.PageBean. The rows
 * sit in a public field with no accessors, while page is private behind a getter and setter; both
 * read null until filled.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** A page of the log of one slide-screen ad (who was shown or clicked it, and the points paid). */
public class SlideScreenAdvLogBean extends BaseResponse {
    /**
     * Read directly as bean.result; it may be null or empty, so check it before indexing.
     */
    public List<ResultBean> result;
    private BaseResponse.PageBean page;

    public BaseResponse.PageBean getPage() {
        return page;
    }

    public void setPage(BaseResponse.PageBean page) {
        this.page = page;
    }

    /**
     * ResultBean does not implement Serializable, unlike the rows of SpecAddBean, so it cannot be
     * put into an Intent as a Serializable extra.
     */
    public static class ResultBean {
        private int id;
        private String nickName;
        private String headPortraitPath; // avatar url
        private String createTime; // when the ad was swiped

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadPortraitPath() {
            return headPortraitPath;
        }

        public void setHeadPortraitPath(String headPortraitPath) {
            this.headPortraitPath = headPortraitPath;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
