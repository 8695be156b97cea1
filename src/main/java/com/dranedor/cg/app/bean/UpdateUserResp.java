package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** Answer to a profile update; for an avatar change it returns the new image url. */
public class UpdateUserResp extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String headPortraitPathUrl;

        public String getHeadPortraitPathUrl() {
            return headPortraitPathUrl;
        }

        public void setHeadPortraitPathUrl(String headPortraitPathUrl) {
            this.headPortraitPathUrl = headPortraitPathUrl;
        }
    }
}
