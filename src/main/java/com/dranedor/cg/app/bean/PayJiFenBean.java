/*
 * Carries the base response fields plus a list of ResultBean entries that have no fields, so the
 * list's size is all that result can tell a reader.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 积分支付信息（目前调用方只声明了列表，未读取字段）。 */
public class PayJiFenBean extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
    }
}
