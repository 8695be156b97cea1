/*
 * Carries the answer to a lucky draw: the base response fields plus a list of ResultBean, each
 * holding one int index.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 抽奖结果：中奖奖品在奖品列表中的下标。 */
public class MyLuckDrawResponseData extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * A primitive int, so an answer that omits it reads the same as 0.
         */
        private int index;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
