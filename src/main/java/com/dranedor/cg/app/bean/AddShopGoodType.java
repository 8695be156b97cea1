/*
 * Holds one shop goods category as three plain fields with getters and setters. Nothing here
 * checks them, so a category's level is known only from its parentId.
 */
package com.dranedor.cg.app.bean;

/** 店铺商品分类（本地模型）：一级分类 parentId 为 0，二级分类的 parentId 为上级 id。 */
public class AddShopGoodType {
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
