/*
 * Wraps one page of follow or fan entries together with its PageBean. Each Follow holds a user id,
 * a nickname, an avatar path and a mutual-follow flag, all kept exactly as set.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 关注 / 粉丝列表（分页）。 */
public class queryFollow extends BaseResponse {
    /**
     * Null until set, so an empty page can arrive as either null or a zero-size list.
     */
    private List<Follow> result;
    private BaseResponse.PageBean page;

    public List<Follow> getResult() {
        return result;
    }

    public void setResult(List<Follow> result) {
        this.result = result;
    }

    public BaseResponse.PageBean getPage() {
        return page;
    }

    public void setPage(BaseResponse.PageBean page) {
        this.page = page;
    }

    public static class Follow {
        private int userId;
        private String userNickName;
        private String userHeadPortraitPath; // 头像
        /**
         * Defaults to 0, which by the values noted here reads as already followed, so an entry
         * missing this value shows as followed.
         */
        private int isMutualFollow; // 0 已关注，1 未关注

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

        public String getUserHeadPortraitPath() {
            return userHeadPortraitPath;
        }

        public void setUserHeadPortraitPath(String userHeadPortraitPath) {
            this.userHeadPortraitPath = userHeadPortraitPath;
        }

        public int getIsMutualFollow() {
            return isMutualFollow;
        }

        public void setIsMutualFollow(int isMutualFollow) {
            this.isMutualFollow = isMutualFollow;
        }
    }
}
