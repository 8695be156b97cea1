/*
 * Response whose result is a single QueryCommoditySeckill object, which is null until setResult is
 * called.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

public class QueryCommoditySeckillBean extends BaseResponse{
    private QueryCommoditySeckill result;

    public QueryCommoditySeckill getResult() {
        return result;
    }

    public void setResult(QueryCommoditySeckill result) {
        this.result = result;
    }
}
