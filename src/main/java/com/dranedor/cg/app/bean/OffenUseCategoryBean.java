/*
 * Serializable holder for a list of Category.ChildsBean entries. The list starts empty and
 * non-null, but setBeans can replace it with null.
 */
package com.dranedor.cg.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OffenUseCategoryBean implements Serializable{

    private List<Category.ChildsBean> beans = new ArrayList<>();

    public List<Category.ChildsBean> getBeans() {
        return beans;
    }

    public void setBeans(List<Category.ChildsBean> beans) {
        this.beans = beans;
    }
}
