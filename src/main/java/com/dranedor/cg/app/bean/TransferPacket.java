/*
 * Carries one transfer's detail: the amount, its state, a note, the receiver both as an id and as
 * a nested user, and two time strings. Fields are stored as given, and readers choose between
 * pending, received and returned from status alone.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** A transfer's details, for the transfer detail screen. */
public class TransferPacket extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private double price;
        /**
         * For example, status 1 reads as received, while 2 or any other non-zero value, even an
         * unexpected one, falls to returned.
         */
        private int status; // 0 pending, 1 received, otherwise returned
        private String extMessage;
        /**
         * toUserId repeats toUser.id, so the receiver's id is still available when toUser is null.
         */
        private int toUserId;
        private UserBean toUser;
        private String createTime;
        /**
         * Both times are Strings in whatever form the answer carries; succTime stays null until it
         * is set.
         */
        private String succTime;

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getExtMessage() {
            return extMessage;
        }

        public void setExtMessage(String extMessage) {
            this.extMessage = extMessage;
        }

        public int getToUserId() {
            return toUserId;
        }

        public void setToUserId(int toUserId) {
            this.toUserId = toUserId;
        }

        public UserBean getToUser() {
            return toUser;
        }

        public void setToUser(UserBean toUser) {
            this.toUser = toUser;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getSuccTime() {
            return succTime;
        }

        public void setSuccTime(String succTime) {
            this.succTime = succTime;
        }

        public static class UserBean {
            private int id;
            private String nickName;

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
        }
    }
}
