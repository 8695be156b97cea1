/*
 * Carries one page of point entries: each TransactionLogBean has a type used as a list position,
 * the amount, an explanation and a time, and page holds the paging data as a
 * BaseResponse.PageBean.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 积分流水（分页）。 */
public class QueryIntegralTransactionLog extends BaseResponse {
    private List<TransactionLogBean> result;
    private BaseResponse.PageBean page;

    public List<TransactionLogBean> getResult() {
        return result;
    }

    public void setResult(List<TransactionLogBean> result) {
        this.result = result;
    }

    public BaseResponse.PageBean getPage() {
        return page;
    }

    public void setPage(BaseResponse.PageBean page) {
        this.page = page;
    }

    public static class TransactionLogBean {
        /**
         * Used as a position into a list of type labels, so it must be less than that list's size;
         * a missing value reads 0, the first label.
         */
        private int type; // 收支类型，下标
        private double integral;
        private String explain; // 说明
        /**
         * A string in the sender's format, shown or parsed by the reader.
         */
        private String createTime;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getIntegral() {
            return integral;
        }

        public void setIntegral(double integral) {
            this.integral = integral;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
