package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

/** Answer to a refund status change; only code and msg are read. */
public class UpdateCommodityRefundStatus extends BaseResponse {
}
