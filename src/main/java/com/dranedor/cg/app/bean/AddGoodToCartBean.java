package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

/**
 * 加入购物车
 */
public class AddGoodToCartBean extends BaseResponse {
}
