/*
 * Carries the list of news categories, each a numeric id with its display name, on top of the base
 * response fields.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 资讯分类。 */
public class NewsInformationBean extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Key of the category; as a primitive int it stays 0 when the answer leaves it out, so 0
         * cannot be told apart from a missing id.
         */
        private int newsId;
        private String newsCategory; // 分类名

        public int getNewsId() {
            return newsId;
        }

        public void setNewsId(int newsId) {
            this.newsId = newsId;
        }

        public String getNewsCategory() {
            return newsCategory;
        }

        public void setNewsCategory(String newsCategory) {
            this.newsCategory = newsCategory;
        }
    }
}
