/*
 * Models a spec tree with one self-referencing type: a node's childs list holds further
 * ShopCommoditySpeBean nodes, and the getter returns that list itself, so edits through it change
 * the tree.
 */
package com.dranedor.cg.app.bean;

import java.io.Serializable;
import java.util.List;

/** A spec group (parentId 0) or one of its values, listed in childs. */
public class ShopCommoditySpeBean implements Serializable {
    private int id;
    private int parentId;
    private String name;
    /**
     * childs stays null when never set, so a walk over the tree must treat null like an empty
     * list.
     */
    private List<ShopCommoditySpeBean> childs;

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

    public List<ShopCommoditySpeBean> getChilds() {
        return childs;
    }

    public void setChilds(List<ShopCommoditySpeBean> childs) {
        this.childs = childs;
    }
}
