/*
 * Holds one page of account entries from the server as a BaseResponse whose result list has one
 * ResultBean per entry. The beans have no logic. Grouping entries under a date header and deciding
 * whether an entry is income or expense are done by the code that reads the list.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 账户交易明细（用户或店铺），一页一个列表。 */
public class AccountDetail extends BaseResponse {
    /**
     * Left null when the reply has no result list, because nothing here initialises it.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One entry. price stays as the server's text, so it must be parsed before any arithmetic.
     */
    public static class ResultBean {
        private int id; // 明细id，用于打开账单详情
        private String createDate; // 日期，相同日期共用一个表头
        private String createTime; // 时间
        private String reason; // 事由
        private String type; // "0" 收入，其他支出
        private String price; // 金额

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
