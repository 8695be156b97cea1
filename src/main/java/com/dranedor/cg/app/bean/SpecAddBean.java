/*
 * Holds a goods' spec groups, each with its list of values, and lets the whole structure be
 * serialized so it can be handed from screen to screen. The outer class and both nested classes
 * implement Serializable; if any one of them lacked it, serializing the bean would fail with
 * NotSerializableException. Besides the server fields, each group carries a local edit flag, and
 * that flag is serialized along with the group.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** A goods' spec groups with their values; passed between screens as "specCache". */
public class SpecAddBean extends BaseResponse implements Serializable {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private int id;
        private String name;
        private List<ChildsBean> childs;
        /**
         * Defaults to false, so a freshly built or received group stays out of edit mode until
         * setEdit(true) is called.
         */
        private boolean edit; // local UI state: group is in edit mode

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

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        /**
         * ChildsBean is a separate class from ResultBean and has no list of its own, so a value
         * cannot hold further values; the tree is exactly two levels deep.
         */
        public static class ChildsBean implements Serializable {
            private int id;
            private int parentId;
            private String name;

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
        }
    }
}
