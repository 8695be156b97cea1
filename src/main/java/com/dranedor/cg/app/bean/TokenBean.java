package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

/** An order-submit token; result is the token itself. */
public class TokenBean extends BaseResponse {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
