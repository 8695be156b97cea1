/*
 * Result is a plain string list, so check that it is non-null and non-empty before reading item 0.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 参与任务（赴约领赏）：result 的第一项是本次领到的赏金金额。 */
public class addParticipateTask extends BaseResponse {
    private List<String> result;

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
