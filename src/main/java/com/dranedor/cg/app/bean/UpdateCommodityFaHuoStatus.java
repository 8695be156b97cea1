package com.dranedor.cg.app.bean;

import com.dranedor.cg.app.base.BaseResponse;

/** Answer to a shipping or receipt status change; only code and msg are read. */
public class UpdateCommodityFaHuoStatus extends BaseResponse {
}
