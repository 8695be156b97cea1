/*
 * Carries a list of request records. Each record has ids for the two sides, a status, a message,
 * and up to three User.ResultBean profiles. accUser and faccUser describe the two sides of a
 * request, while user is used where the list holds group members, so which profiles are set
 * depends on the call that produced the response.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** Friend requests (or group members) with the users on both sides. */
public class RequestAddFriend extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One request: accid asked faccid; status 0 is pending. user is the member record where the
     * list is a group.
     */
    public static class ResultBean {
        private int id;
        /**
         * accid and faccid are plain ints that default to 0. Comparing accid with the current
         * user's id tells an outgoing request from an incoming one.
         */
        private int accid;
        private int faccid;
        /**
         * Only 0 is given a meaning in the class comment; any other status value passes through
         * unchecked.
         */
        private int status;
        private String msg;
        /**
         * Any of the three profiles may be null when not set, so check each one before use.
         */
        private User.ResultBean accUser;
        private User.ResultBean faccUser;
        private User.ResultBean user;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAccid() {
            return accid;
        }

        public void setAccid(int accid) {
            this.accid = accid;
        }

        public int getFaccid() {
            return faccid;
        }

        public void setFaccid(int faccid) {
            this.faccid = faccid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public User.ResultBean getAccUser() {
            return accUser;
        }

        public void setAccUser(User.ResultBean accUser) {
            this.accUser = accUser;
        }

        public User.ResultBean getFaccUser() {
            return faccUser;
        }

        public void setFaccUser(User.ResultBean faccUser) {
            this.faccUser = faccUser;
        }

        public User.ResultBean getUser() {
            return user;
        }

        public void setUser(User.ResultBean user) {
            this.user = user;
        }
    }
}
