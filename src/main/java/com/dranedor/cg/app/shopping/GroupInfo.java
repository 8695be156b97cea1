/*
 * Shopping-cart group record that only adds constructors over BaseInfo's id and name.
 */
package com.dranedor.cg.app.shopping;

/**
 * 购物车组信息
 */
public class GroupInfo extends BaseInfo {
    public GroupInfo(){

    }

    public GroupInfo(String id,String name){
        super(id, name);
    }

}
