/*
 * Carries the result of opening a red packet: a list of ResultBean, each with how it was paid,
 * when it was sent, its greeting, the amount taken, its state and the sender's profile. ResultBean
 * is Serializable, so one packet can be written out as a single object.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** 拆红包结果。 */
public class OpenRedPacket extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /** The packet; passed to the detail screens as a Serializable extra. */
    public static class ResultBean implements Serializable {
        private int payType; // 支付方式
        private String cha; // 红包发出时间，用于计算是否过期
        private String message; // 祝福语
        /**
         * A double, so an amount such as 0.1 is held as the nearest binary value; format it before
         * showing or comparing it.
         */
        private double price; // 领取金额
        private int status; // 0 / 1 红包状态
        /**
         * For the packet to serialize, this field's type must itself be serializable, because Java
         * serialization writes it out as part of the packet.
         */
        private User.ResultBean user; // 发红包的人

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getCha() {
            return cha;
        }

        public void setCha(String cha) {
            this.cha = cha;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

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

        public User.ResultBean getUser() {
            return user;
        }

        public void setUser(User.ResultBean user) {
            this.user = user;
        }
    }
}
