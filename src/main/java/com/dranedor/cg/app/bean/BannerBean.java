/*
 * Holds a banner reply: result lists banners, each with an image address and a link described by a
 * type and a target, all kept as strings with getters and setters only.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 轮播图。 */
public class BannerBean extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String pathUrl; // 图片
        /**
         * Kept as a string code; this class does not define what each value means.
         */
        private String linkType; // 跳转类型
        private String linkUrl; // 跳转地址

        public String getPathUrl() {
            return pathUrl;
        }

        public void setPathUrl(String pathUrl) {
            this.pathUrl = pathUrl;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
