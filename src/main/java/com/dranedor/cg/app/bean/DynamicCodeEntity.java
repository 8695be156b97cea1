/*
 * Response carrying one dynamic password together with its expiration time.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

public class DynamicCodeEntity extends BaseResponse {

    private DynamicCodeResult result;

    public DynamicCodeResult getResult() {
        return result;
    }

    public void setResult(DynamicCodeResult result) {
        this.result = result;
    }

    public static class DynamicCodeResult{
        /**
         * Boxed Long, so it stays null when absent instead of defaulting to 0.
         */
        public Long expirationTime;
        public String dynamicPassword;
    }
}
