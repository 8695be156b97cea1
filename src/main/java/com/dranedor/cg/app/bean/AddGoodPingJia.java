package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

/**
 * 发表商品评价
 */
public class AddGoodPingJia extends BaseResponse {
}
