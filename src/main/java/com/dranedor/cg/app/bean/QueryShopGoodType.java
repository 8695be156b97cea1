/*
 * Holds a response that extends BaseResponse and carries a list of top-level categories, each with
 * its own list of child categories one level down. Nothing here checks or links the levels:
 * parentId is stored as given, and childs stays null until it is set.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.util.List;

/** A shop's own goods categories, two levels deep. */
public class QueryShopGoodType extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private int id;
        private int parentId;
        private String name;
        /**
         * Child entries keep only id and name, with no parentId or childs of their own, so these
         * types cannot hold a tree deeper than two levels.
         */
        private List<Childrens> childs;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public List<Childrens> getChilds() {
            return childs;
        }

        public void setChilds(List<Childrens> childs) {
            this.childs = childs;
        }

        public static class Childrens {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
