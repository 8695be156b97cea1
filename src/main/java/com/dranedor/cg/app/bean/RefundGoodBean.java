package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

/**
 * 创建退货申请
 *
 */
public class RefundGoodBean extends BaseResponse {
}
