package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

/**
 * 删除购物车商品信息
 */
public class DeletShoppingCarGood extends BaseResponse {
}
