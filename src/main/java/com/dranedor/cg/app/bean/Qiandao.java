/*
 * Carries a sign-in answer: a list of ResultBean, each giving the points earned as text.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 签到结果。 */
public class Qiandao extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Kept as a string, so "10" must be parsed before it is added to a running total.
         */
        private String integral; // 获得积分

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }
    }
}
