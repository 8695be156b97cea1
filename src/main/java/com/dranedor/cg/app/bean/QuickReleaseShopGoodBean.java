package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

/**
 * 快速发布商品
 */
public class QuickReleaseShopGoodBean extends BaseResponse {
}
