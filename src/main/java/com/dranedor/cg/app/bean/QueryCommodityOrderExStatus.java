/*
 * Carries the delivery state as a plain list of strings; result.get(0) is the value to test, and
 * an empty or null list has no value to read.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 物流状态查询：结果中的第一个值为 "0" 表示已签收。 */
public class QueryCommodityOrderExStatus extends BaseResponse {
    private List<String> result;

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
