/*
 * Carries the signed data needed to start a payment. Each ResultBean holds either a ready-made
 * order string in sign or a PlayModelBean with the separate parameters of the other channel.
 * Nothing here ties the two together, and a field the answer leaves out stays null.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 支付签名：支付宝用 sign，微信用 playModel。 */
public class OrderPay extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String sign; // 支付宝订单串
        private PlayModelBean playModel; // 微信支付参数

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public PlayModelBean getPlayModel() {
            return playModel;
        }

        public void setPlayModel(PlayModelBean playModel) {
            this.playModel = playModel;
        }

        /**
         * All parameters are strings, timeStamp included, so its digits are kept exactly as sent
         * rather than parsed into a number.
         */
        public static class PlayModelBean {
            private String appId;
            private String partnerId;
            private String prepayId;
            private String nonceStr;
            private String timeStamp;
            /**
             * Not the same value as the outer ResultBean.sign: the two sit at different levels and
             * are read for different channels.
             */
            private String sign;

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public void setPartnerId(String partnerId) {
                this.partnerId = partnerId;
            }

            public String getPrepayId() {
                return prepayId;
            }

            public void setPrepayId(String prepayId) {
                this.prepayId = prepayId;
            }

            public String getNonceStr() {
                return nonceStr;
            }

            public void setNonceStr(String nonceStr) {
                this.nonceStr = nonceStr;
            }

            public String getTimeStamp() {
                return timeStamp;
            }

            public void setTimeStamp(String timeStamp) {
                this.timeStamp = timeStamp;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }
    }
}
