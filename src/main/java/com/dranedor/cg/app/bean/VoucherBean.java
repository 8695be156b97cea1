/*
 * Wraps a list of result entries, each holding an image URL and an id as strings.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

public class VoucherBean extends BaseResponse {

    private List<UpdateUserResult> result;

    public List<UpdateUserResult> getResult() {
        return result;
    }

    public void setResult(List<UpdateUserResult> result) {
        this.result = result;
    }

    /**
     * Declared as a non-static inner class, so each instance holds a hidden reference to an
     * enclosing VoucherBean. Code outside must create one as voucher.new UpdateUserResult().
     */
    public class UpdateUserResult {

        private String headPortraitPathUrl;
        private String id;
        public String getHeadPortraitPathUrl() {
            return headPortraitPathUrl;
        }

        public void setHeadPortraitPathUrl(String headPortraitPathUrl) {
            this.headPortraitPathUrl = headPortraitPathUrl;
        }
        public String getid() {
            return id;
        }

        public void setid(String id) {
            this.id = id;
        }
    }
}
