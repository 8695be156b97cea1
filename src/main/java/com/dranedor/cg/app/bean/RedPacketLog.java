/*
 * Holds one page of red-packet records plus the shared paging data. result is a list of
 * ResultBeanX, each carrying two totals and its own nested list of ResultBean entries. Each entry
 * keeps an avatar, nickname, creation time, a price string and a payType code that sets which unit
 * the price is in.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** A page of the red packets a user received or sent, with their totals. */
public class RedPacketLog extends BaseResponse {
    /**
     * This is a list of summaries, not of packets; the individual packets sit one level down in
     * each ResultBeanX's own result list.
     */
    private List<ResultBeanX> result;
    private BaseResponse.PageBean page;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public void setResult(List<ResultBeanX> result) {
        this.result = result;
    }

    public BaseResponse.PageBean getPage() {
        return page;
    }

    public void setPage(BaseResponse.PageBean page) {
        this.page = page;
    }

    public static class ResultBeanX {
        private double allPirce; // total cash amount
        private double allTfoa; // total TFOA amount
        /**
         * This inner list shares the name result with the outer field but holds the per-packet
         * entries.
         */
        private List<ResultBean> result;

        public double getAllPirce() {
            return allPirce;
        }

        public void setAllPirce(double allPirce) {
            this.allPirce = allPirce;
        }

        public double getAllTfoa() {
            return allTfoa;
        }

        public void setAllTfoa(double allTfoa) {
            this.allTfoa = allTfoa;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        public static class ResultBean {
            private String headPortraitPathUrl;
            private String nickName;
            /**
             * createTime is kept as text, and its format is not checked here.
             */
            private String createTime;
            /**
             * price is a string while the totals above are doubles, so parse each entry before
             * comparing it with a total. Its unit follows payType.
             */
            private String price;
            private int payType; // 3 means TFOA, otherwise yuan

            public String getHeadPortraitPathUrl() {
                return headPortraitPathUrl;
            }

            public void setHeadPortraitPathUrl(String headPortraitPathUrl) {
                this.headPortraitPathUrl = headPortraitPathUrl;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getPayType() {
                return payType;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }
        }
    }
}
