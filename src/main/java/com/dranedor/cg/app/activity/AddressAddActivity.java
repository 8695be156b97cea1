package com.dranedor.cg.app.activity;

/**
 * 添加收货地址, opened by UserAddressListActivity's add button without extras. It is the address
 * form of UserAddressEditActivity in its add mode (no "addressitem" extra): the region is picked
 * on the map, the community is recognised from it, and 保存 posts ADD_RECEIVING_ADDRESS and closes.
 */
public class AddressAddActivity extends UserAddressEditActivity {
}
