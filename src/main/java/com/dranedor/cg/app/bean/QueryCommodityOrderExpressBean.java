/*
 * Carries an order's tracking history as a list of ResultBean steps, each a time string and a text
 * line, kept in the order the answer gives them.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 订单物流轨迹。 */
public class QueryCommodityOrderExpressBean extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /** One tracking step. */
    public static class ResultBean {
        /**
         * Held as text; steps are not sorted here, so any ordering by time must parse it first.
         */
        private String time; // 时间
        private String context; // 物流描述

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }
}
