/*
 * Wraps the bond account in a result list. Its ResultBean is Serializable, so one entry can be put
 * in an Intent or Bundle, while the outer response itself does not implement Serializable.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** The user's bond account; ResultBean is passed on to the top-up screen. */
public class QueryUserBond extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * bondBalance is a double and minAmount is a string, so parse minAmount before comparing
         * the two. A double holds amounts only approximately; for example, 0.1 is not exact.
         */
        private double bondBalance;
        private String minAmount; // smallest allowed bond, whole yuan

        public double getBondBalance() {
            return bondBalance;
        }

        public void setBondBalance(double bondBalance) {
            this.bondBalance = bondBalance;
        }

        public String getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(String minAmount) {
            this.minAmount = minAmount;
        }
    }
}
