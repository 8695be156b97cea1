/*
 * Carries a list of withdrawal-account records for a user. Each record pairs an account name and
 * number with a withdraw type given both as text and as a numeric id, plus the owner's user id, a
 * creation time and a default marker. The outer and nested classes both implement Serializable,
 * and the nested class is static, so a record serializes without an enclosing wrapper instance.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class WithdrawalsTypeBean extends BaseResponse implements Serializable {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable{

        private String createTime;
        /**
         * Held as a String rather than a boolean, so whatever text is set is kept as it is. This
         * class gives it no meaning and checks no values.
         */
        private String defaultType;
        private int userId;
        private String withdrawAccountName;
        private String withdrawAccountNumber;
        /**
         * withdrawType and withdrawTypeId are set independently, and nothing here keeps the text
         * and the numeric id in agreement.
         */
        private String withdrawType;
        private int withdrawTypeId;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDefaultType() {
            return defaultType;
        }

        public void setDefaultType(String defaultType) {
            this.defaultType = defaultType;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getWithdrawAccountName() {
            return withdrawAccountName;
        }

        public void setWithdrawAccountName(String withdrawAccountName) {
            this.withdrawAccountName = withdrawAccountName;
        }

        public String getWithdrawAccountNumber() {
            return withdrawAccountNumber;
        }

        public void setWithdrawAccountNumber(String withdrawAccountNumber) {
            this.withdrawAccountNumber = withdrawAccountNumber;
        }

        public String getWithdrawType() {
            return withdrawType;
        }

        public void setWithdrawType(String withdrawType) {
            this.withdrawType = withdrawType;
        }

        public int getWithdrawTypeId() {
            return withdrawTypeId;
        }

        public void setWithdrawTypeId(int withdrawTypeId) {
            this.withdrawTypeId = withdrawTypeId;
        }
    }
}
