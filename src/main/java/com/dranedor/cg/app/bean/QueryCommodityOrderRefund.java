/*
 * Carries the refund requests for an ordered item: each ResultBean has the request id, reason
 * code, amount and note, plus a list of ImgBean proof images, each given as a file name and a full
 * URL.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 订单商品的退款申请。 */
public class QueryCommodityOrderRefund extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private int id; // 退款申请id
        /**
         * Only 0 to 4 are listed; the 0 left by a missing field reads as the first reason.
         */
        private int type; // 退款原因：0 质量不行，1 服务不周，2 与宣传不符，3 存在欺诈行为，4 其它
        /**
         * Text, so "12.50" must be parsed before any arithmetic, and a malformed value fails at
         * that parse, not here.
         */
        private String price; // 退款金额
        private String remark; // 退款说明
        private List<ImgBean> img; // 凭证图片

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<ImgBean> getImg() {
            return img;
        }

        public void setImg(List<ImgBean> img) {
            this.img = img;
        }

        public static class ImgBean {
            /**
             * path and pathUrl are separate fields; nothing here derives one from the other.
             */
            private String path; // 文件名
            private String pathUrl;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getPathUrl() {
                return pathUrl;
            }

            public void setPathUrl(String pathUrl) {
                this.pathUrl = pathUrl;
            }
        }
    }
}
