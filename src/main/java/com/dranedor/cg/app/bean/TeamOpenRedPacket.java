/*
 * Describes a group red packet: its message, expiry text, total amount, pay type, state and count,
 * the sender, and the list of shares already taken, each with its taker. The outer class and all
 * three nested classes implement Serializable, which lets a ResultBean and everything under it be
 * written into an Intent; removing it from any nested class would make that write fail. The same
 * UserBean type serves both the sender field and each DistBean's taker.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A group red packet with its sender and the shares already taken (dist); ResultBean travels in
 * Intents.
 */
public class TeamOpenRedPacket extends BaseResponse implements Serializable {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private String message;
        /**
         * validityTime is a String, so any expiry comparison needs parsing first; the bean itself
         * never checks it.
         */
        private String validityTime;
        /**
         * price is the packet's amount and each DistBean.price is one taken share; nothing here
         * checks that the shares add up to it.
         */
        private double price;
        private int payType; // 3 means TFOA, otherwise yuan
        /**
         * Any other value, including the default 0 when the field is absent, matches neither of
         * these two states.
         */
        private int status; // 1 all taken, 2 expired
        private int num;
        private UserBean user;
        /**
         * dist stays null until set, so treat null as an empty list when iterating over the
         * shares.
         */
        private List<DistBean> dist;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getValidityTime() {
            return validityTime;
        }

        public void setValidityTime(String validityTime) {
            this.validityTime = validityTime;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public List<DistBean> getDist() {
            return dist;
        }

        public void setDist(List<DistBean> dist) {
            this.dist = dist;
        }

        public static class DistBean implements Serializable {
            /**
             * userId carries the taker's id because the nested UserBean holds only a nickname and
             * an avatar url, with no id.
             */
            private int userId;
            private double price;
            private UserBean user;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }
        }

        public static class UserBean implements Serializable {
            private String nickName;
            private String headPortraitPathUrl;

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
