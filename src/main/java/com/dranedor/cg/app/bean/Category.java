/*
 * Models the goods category tree: result is the list of top-level ChildsBean nodes, and each node
 * holds its sub-categories in childs, so the tree nests as deep as the server sends. Both the
 * response and the nodes implement Serializable, and every node reached through childs must be
 * serializable for the stored copy to be written. checked and countryNeed start false on any node
 * built without them, so a fresh copy begins with nothing selected.
 */
package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** 商品分类树（结果即一级分类列表）；整份对象会存入 DataKeeper，所以可序列化。 */
public class Category extends BaseResponse implements Serializable {
    private List<ChildsBean> result;

    public List<ChildsBean> getResult() {
        return result;
    }

    public void setResult(List<ChildsBean> result) {
        this.result = result;
    }

    /** One category; childs holds its sub-categories. checked / countryNeed are UI state only. */
    public static class ChildsBean implements Serializable {
        private int id; // -1 表示本地插入的“国家馆/全球购”
        private String name;
        private String iconPath;
        private String iconPathUrl;
        /**
         * May be null, so walks of the tree must check it before iterating.
         */
        private List<ChildsBean> childs; // 子分类
        private boolean checked; // 是否选中（界面状态）
        private boolean countryNeed; // 是否显示国家选择（界面状态）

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

        public String getIconPath() {
            return iconPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public String getIconPathUrl() {
            return iconPathUrl;
        }

        public void setIconPathUrl(String iconPathUrl) {
            this.iconPathUrl = iconPathUrl;
        }

        public List<ChildsBean> getChilds() {
            return childs;
        }

        public void setChilds(List<ChildsBean> childs) {
            this.childs = childs;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isCountryNeed() {
            return countryNeed;
        }

        public void setCountryNeed(boolean countryNeed) {
            this.countryNeed = countryNeed;
        }
    }
}
