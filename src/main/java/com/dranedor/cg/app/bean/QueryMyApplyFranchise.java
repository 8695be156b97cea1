/*
 * Carries the franchise summary for the current user: today's turnover and profit, the commission
 * ratio, the shop count and a flag telling whether something can be claimed.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 我的加盟概况。 */
public class QueryMyApplyFranchise extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String turnover; // 今日营业额
        /**
         * A percentage as text, so "5" means 5 percent, or 0.05 as a fraction; parse it and divide
         * by 100 before using it in a sum.
         */
        private String ratio; // 佣金比例（百分数）
        private String profit; // 今日利润
        private int shopNum; // 店铺数量
        /**
         * Only 1 has a stated meaning; the 0 left when the field is missing is just another value
         * that is not 1.
         */
        private int isReceive; // 1 可领取（显示购买手机按钮）

        public String getTurnover() {
            return turnover;
        }

        public void setTurnover(String turnover) {
            this.turnover = turnover;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public int getShopNum() {
            return shopNum;
        }

        public void setShopNum(int shopNum) {
            this.shopNum = shopNum;
        }

        public int getIsReceive() {
            return isReceive;
        }

        public void setIsReceive(int isReceive) {
            this.isReceive = isReceive;
        }
    }
}
