/*
 * Wraps one page of team members together with its PageBean. Each ResultBean holds the member's
 * id, nickname, avatar path and masked phone, all as strings.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 团队成员（直推 / 间推用户）列表（分页）。 */
public class queryFriendBlockChainUser extends BaseResponse {
    private List<ResultBean> result;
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

    public static class ResultBean {
        /**
         * The id is a String here, while follow entries and orders keep user ids as int, so
         * compare or convert accordingly.
         */
        private String friendUserId; // 成员的用户id
        private String nickName;
        private String headPortraitPath; // 头像
        /**
         * Kept as given; this class does no masking itself.
         */
        private String anonymousPhone; // 打码后的手机号

        public String getFriendUserId() {
            return friendUserId;
        }

        public void setFriendUserId(String friendUserId) {
            this.friendUserId = friendUserId;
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

        public String getAnonymousPhone() {
            return anonymousPhone;
        }

        public void setAnonymousPhone(String anonymousPhone) {
            this.anonymousPhone = anonymousPhone;
        }
    }
}
