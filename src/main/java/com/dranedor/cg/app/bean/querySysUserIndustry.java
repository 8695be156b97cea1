/*
 * Holds the industry tree. Each result entry pairs a version string with a list of top-level
 * nodes, and each ChildsBean node nests its children in childs to any depth.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 行业树及其版本号。整个应答会缓存在 DataKeeper 的 "Industry" 下，所以所有类都是 Serializable。
 */
public class querySysUserIndustry extends BaseResponse implements Serializable {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * No serialVersionUID is declared anywhere in this tree, so one is computed from each class's
     * members. After a field is added or removed, a copy cached by an older build fails to read
     * back with InvalidClassException.
     */
    public static class ResultBean implements Serializable {
        /**
         * Kept as text, so a plain string comparison orders "10" before "9" unless the value is
         * parsed first.
         */
        private String version; // 行业数据版本号
        private List<ChildsBean> data; // 一级行业

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public List<ChildsBean> getData() {
            return data;
        }

        public void setData(List<ChildsBean> data) {
            this.data = data;
        }

        /** One industry node; childs holds the next level. */
        public static class ChildsBean implements Serializable {
            private int id;
            private String name;
            /**
             * Null or empty at a leaf, so code walking the tree must stop on both.
             */
            private List<ChildsBean> childs;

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

            public List<ChildsBean> getChilds() {
                return childs;
            }

            public void setChilds(List<ChildsBean> childs) {
                this.childs = childs;
            }
        }
    }
}
