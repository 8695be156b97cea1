/*
 * Lists a group's members, each pairing two int role flags with the member's id, nickname and
 * avatar url. The flags use 0 to mean the role is held, so checks must compare against 0 rather
 * than treat a non-zero value as true.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** Members of a group with their roles. */
public class TeamUserBean extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Because ints default to 0, a flag left out of the answer reads as owner or admin, and
         * callers cannot tell that case apart here.
         */
        private int isOwner; // 0 owner
        private int isAdmin; // 0 admin
        private UserBean user;

        public int getIsOwner() {
            return isOwner;
        }

        public void setIsOwner(int isOwner) {
            this.isOwner = isOwner;
        }

        public int getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(int isAdmin) {
            this.isAdmin = isAdmin;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * This UserBean is a separate class from TeamOpenRedPacket's and is not Serializable, so
         * it cannot travel in an Intent as a Serializable extra.
         */
        public static class UserBean {
            private int id;
            private String nickName;
            private String headPortraitPathUrl;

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

            public String getHeadPortraitPathUrl() {
                return headPortraitPathUrl;
            }

            public void setHeadPortraitPathUrl(String headPortraitPathUrl) {
                this.headPortraitPathUrl = headPortraitPathUrl;
            }
        }
    }
}
