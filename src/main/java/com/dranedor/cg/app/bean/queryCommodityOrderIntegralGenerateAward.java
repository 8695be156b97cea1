/*
 * Wraps the draw answer as a list of ResultBean. Each entry has a winning flag and its own list of
 * winner records, and each record is a nickname and a prize name.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 订单积分开奖结果：是否中奖及中奖记录。 */
public class queryCommodityOrderIntegralGenerateAward extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Defaults to 0, so an entry whose flag was never set reads as a win, and callers cannot
         * tell an unset flag from a real one.
         */
        private int isWinning; // 0 中奖
        /**
         * Null until set, even when isWinning is 0; check it before listing winners.
         */
        private List<WinningLogBean> winningLog; // 中奖记录

        public int getIsWinning() {
            return isWinning;
        }

        public void setIsWinning(int isWinning) {
            this.isWinning = isWinning;
        }

        public List<WinningLogBean> getWinningLog() {
            return winningLog;
        }

        public void setWinningLog(List<WinningLogBean> winningLog) {
            this.winningLog = winningLog;
        }

        /** One winner: nickname and prize name. */
        public static class WinningLogBean {
            private String nickName;
            private String name; // 奖品名称

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
