/*
 * Wraps a list of time-slot entries in a BaseResponse subclass. The list is the only field it
 * adds.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** 抢购时段列表；整个列表会经 Bundle 传给抢购页，所以条目可序列化。 */
public class QueryReleaseTimelt extends BaseResponse {
    /**
     * Stays null until setResult is called.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
    }
}
