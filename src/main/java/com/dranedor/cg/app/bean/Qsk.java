/*
 * Carries a group's notice and its open collections: each ResultBean pairs the announcement text
 * with a list of ReceivablesBean that hold only an id.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 群信息：公告与进行中的群收款。 */
public class Qsk extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String announcement; // 群公告
        /**
         * Null when the answer leaves it out; an empty list and null both give no ids to read.
         */
        private List<ReceivablesBean> receivables; // 群收款

        public String getAnnouncement() {
            return announcement;
        }

        public void setAnnouncement(String announcement) {
            this.announcement = announcement;
        }

        public List<ReceivablesBean> getReceivables() {
            return receivables;
        }

        public void setReceivables(List<ReceivablesBean> receivables) {
            this.receivables = receivables;
        }

        public static class ReceivablesBean {
            /**
             * A primitive int, so it stays 0 when missing.
             */
            private int id; // 收款id

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
