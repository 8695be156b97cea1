package com.dranedor.cg.app.fight;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** A group buy's timing: server time now and the time the group opened, both epoch ms. */
public class FightInfoBean extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private long now;
        private long open;

        public long getNow() {
            return now;
        }

        public void setNow(long now) {
            this.now = now;
        }

        public long getOpen() {
            return open;
        }

        public void setOpen(long open) {
            this.open = open;
        }
    }
}
