/*
 * Wraps a page of balance, points or withdrawal entries: result holds one ResultBean per entry
 * with its reason, time, direction and value. The entry fields are public and also have getters
 * and setters, so callers may read them either way.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 余额/积分/提现明细列表；条目字段由列表直接读取。 */
public class BalanceAndPointsDetailsListBean extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        public String reason; // 事由
        public String createTime;
        public int operationType; // 0 收入，其他支出
        /**
         * A double, so money amounts taken from it need formatting before display.
         */
        public double numericalValue; // 金额或积分

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getOperationType() {
            return operationType;
        }

        public void setOperationType(int operationType) {
            this.operationType = operationType;
        }

        public double getNumericalValue() {
            return numericalValue;
        }

        public void setNumericalValue(double numericalValue) {
            this.numericalValue = numericalValue;
        }
    }
}
