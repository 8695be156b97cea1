/*
 * Holds red-packet greeting templates as a tree built from one self-referencing ResultBean type. A
 * group and a template have the same fields, so only parentId and childs tell them apart.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** Red-packet greeting templates: groups (parentId 0) holding their templates in childs. */
public class RedPacketTemplate extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private int parentId;
        private String name;
        /**
         * childs is typed as ResultBean itself, so the tree could nest deeper than two levels.
         * Code that walks it should stop on a null or empty childs list.
         */
        private List<ResultBean> childs;

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ResultBean> getChilds() {
            return childs;
        }

        public void setChilds(List<ResultBean> childs) {
            this.childs = childs;
        }
    }
}
