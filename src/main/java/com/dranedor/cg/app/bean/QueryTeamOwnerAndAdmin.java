/*
 * Carries a list of results, each pairing one owner with a list of admins. Both roles use the same
 * OwnerBean shape of user id, nickname and avatar URL, so one record type serves either role.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** A group's owner and its admins. */
public class QueryTeamOwnerAndAdmin extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private OwnerBean owner;
        /**
         * admin reuses OwnerBean and may be null or empty, so check it before iterating.
         */
        private List<OwnerBean> admin;

        public OwnerBean getOwner() {
            return owner;
        }

        public void setOwner(OwnerBean owner) {
            this.owner = owner;
        }

        public List<OwnerBean> getAdmin() {
            return admin;
        }

        public void setAdmin(List<OwnerBean> admin) {
            this.admin = admin;
        }

        public static class OwnerBean {
            /**
             * userId is an int and defaults to 0 when not set, so a missing id reads as 0.
             */
            private int userId;
            private String nickName;
            private String headPortraitPathUrl;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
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
