/*
 * Holds the draw's prize list, in which each LuckItem gives a prize name and an image link. The
 * list keeps the order it is given, and nothing here picks a winner.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 抽奖奖品列表（转盘格子）。 */
public class LuckDarwResponseData extends BaseResponse {
    /**
     * Null until set.
     */
    private List<LuckItem> result;

    public List<LuckItem> getResult() {
        return result;
    }

    public void setResult(List<LuckItem> result) {
        this.result = result;
    }

    public static class LuckItem {
        private String quanName; // 奖品名
        private String pathUrl; // 奖品图片

        public String getQuanName() {
            return quanName;
        }

        public void setQuanName(String quanName) {
            this.quanName = quanName;
        }

        public String getPathUrl() {
            return pathUrl;
        }

        public void setPathUrl(String pathUrl) {
            this.pathUrl = pathUrl;
        }
    }
}
