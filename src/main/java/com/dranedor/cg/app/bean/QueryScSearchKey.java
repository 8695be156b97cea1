/*
 * Holds search history under a BaseResponse. Each ResultBean carries two plain string lists:
 * keywords from goods searches and keywords from shop searches.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** 搜索历史关键字。 */
public class QueryScSearchKey extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Either list stays null until it is set, so check each one before iterating.
         */
        private List<String> commodity; // 商品关键字
        private List<String> shop; // 店铺关键字

        public List<String> getCommodity() {
            return commodity;
        }

        public void setCommodity(List<String> commodity) {
            this.commodity = commodity;
        }

        public List<String> getShop() {
            return shop;
        }

        public void setShop(List<String> shop) {
            this.shop = shop;
        }
    }
}
