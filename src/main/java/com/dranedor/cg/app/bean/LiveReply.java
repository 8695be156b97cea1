/*
 * Holds live-stream comments, each with its text, its time in milliseconds and the User.ResultBean
 * of its author. Neither nested type is declared Serializable.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 直播评论列表。 */
public class LiveReply extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String content;
        /**
         * A long, because a millisecond count passes int's limit after about 24.8 days.
         */
        private long createTime; // 毫秒
        private User.ResultBean user; // 评论人

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public User.ResultBean getUser() {
            return user;
        }

        public void setUser(User.ResultBean user) {
            this.user = user;
        }
    }
}
