package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

/**
 * 添加、修改商品规格
 */
public class AddShopCommoditySpe extends BaseResponse {
}
